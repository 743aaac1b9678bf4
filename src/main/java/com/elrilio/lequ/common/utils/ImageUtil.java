/*
 * Launches the system camera and the image crop activity for a result, each writing its image to a
 * new JPEG file in the app's external cache directory. Before launching, each method stores the
 * target Uri in a public static field, so code handling request 5001 or 5003 can find the file. A
 * second call before the result arrives overwrites the field, so only the newest file stays
 * referenced.
 */
package com.elrilio.lequ.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照（结果 5001）与裁剪（结果 5003），图片存在应用的外部缓存目录
 */
public class ImageUtil {

    /* 拍照图片 */
    public static Uri cameraUri;
    /* 裁剪结果 */
    public static Uri cropImageUri;

    public static void openCameraImage(Activity activity) {
        cameraUri = newImageUri(activity, "camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Intent.setClipData exists only from API 16 on, so older versions get only EXTRA_OUTPUT
        // and no explicit write grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 自带 ClipData 授权写入，系统便不再把 file:// 转成媒体库的 Uri
            intent.setClipData(ClipData.newRawUri("", cameraUri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, 5001);
    }

    /**
     * uri is the source image; aspectX:aspectY fixes the crop box ratio and outputX by outputY the
     * result size, e.g. 1, 1, 300, 300 for a square 300-pixel image. return-data false asks for
     * the result in the cropImageUri file rather than as a bitmap inside the result intent.
     */
    public static void cropImage(Activity activity, Uri uri, int outputX, int outputY, int aspectX, int aspectY) {
        cropImageUri = newImageUri(activity, "crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 5003);
    }

    /**
     * The name is prefix, current milliseconds, then .jpg, e.g. crop_ at 123 gives crop_123.jpg,
     * so calls in different milliseconds get different files.
     */
    private static Uri newImageUri(Activity activity, String prefix) {
        return Uri.fromFile(new File(activity.getExternalCacheDir(), prefix + System.currentTimeMillis() + ".jpg"));
    }
}
