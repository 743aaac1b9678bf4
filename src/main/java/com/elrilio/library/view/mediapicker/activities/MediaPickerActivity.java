/*
 * Picks an image through the system gallery by way of an intermediate activity. open starts this
 * activity for a result, onCreate launches ACTION_PICK on external images, and onActivityResult
 * passes the gallery's result code and intent straight back to the caller. The caller then reads
 * the picked data Uri through getMediaItemSelected as a one-element list.
 */
package com.elrilio.library.view.mediapicker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.elrilio.library.view.mediapicker.MediaItem;
import com.elrilio.library.view.mediapicker.MediaOptions;

import java.util.Collections;
import java.util.List;

/**
 * 选图：转给系统相册，选中图片的 Uri 放在结果 Intent 的 data 中返回
 */
public class MediaPickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class), requestCode);
    }

    public static List<MediaItem> getMediaItemSelected(Intent data) {
        if (data == null || data.getData() == null) {
            // Returns null rather than an empty list when no data Uri came back.
            return null;
        }
        return Collections.singletonList(new MediaItem(data.getData()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, so a recreated activity does not open a second gallery.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded as is, so the caller receives the gallery's RESULT_OK or
        // RESULT_CANCELED under its own request code.
        setResult(resultCode, data);
        finish();
    }
}
