/*
 * Shows every path in the extraImages string list as a full-width image, one below another, in a
 * scrolling list built in code with no layout file.
 */
package com.elrilio.lequ.ui.activity.add;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 依次显示传入的图片（extra "extraImages"）
 */
public class SelectResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: iterating a null list throws NullPointerException.
        ArrayList<String> images = getIntent().getStringArrayListExtra("extraImages");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (String path : images) {
            ImageView imageView = new ImageView(this);
            // With adjustViewBounds and a wrap_content height, each image keeps its aspect ratio
            // at full width.
            imageView.setAdjustViewBounds(true);
            list.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // 本地路径补上 file://
            ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, imageView);
        }
        // ScrollView holds a single child, so the rows go into the LinearLayout first and that is
        // wrapped.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
