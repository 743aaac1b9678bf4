/*
 * Shows one image full screen. startPreview puts a copy of the image list and a position into the
 * Intent. onCreate reads them back and loads that entry's path with Universal Image Loader into a
 * black, fit-center ImageView. A tap anywhere closes the preview.
 */
package com.renmedex.image.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmedex.image.model.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏预览 position 处的图片，点击关闭
 */
public class ImagePreviewActivity extends Activity {

    public static final int REQUEST_PREVIEW = 68;
    private static final String EXTRA_PREVIEW_LIST = "previewList";
    private static final String EXTRA_POSITION = "position";

    public static void startPreview(Activity context, List<LocalMedia> images, List<LocalMedia> selectImages,
                                    int maxSelectNum, int position, boolean isPreview) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Copied into an ArrayList so the extra is Serializable; LocalMedia elements are
        // Serializable as well.
        intent.putExtra(EXTRA_PREVIEW_LIST, new ArrayList<>(images));
        intent.putExtra(EXTRA_POSITION, position);
        // No result is ever set, so the caller receives RESULT_CANCELED under request code 68.
        context.startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LocalMedia> images = (List<LocalMedia>) getIntent().getSerializableExtra(EXTRA_PREVIEW_LIST);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        // The position defaults to 0 when the extra is absent, and an out-of-range position throws
        // IndexOutOfBoundsException. ImageLoader must be initialized before this runs.
        ImageLoader.getInstance().displayImage(images.get(getIntent().getIntExtra(EXTRA_POSITION, 0)).getPath(), imageView);
    }
}
