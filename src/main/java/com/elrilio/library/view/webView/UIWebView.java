/*
 * A WebView that turns on JavaScript in its settings when it is created. The one-argument
 * constructor delegates to the two-argument one, so both enable it.
 */
package com.elrilio.library.view.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 开启 JavaScript 的 WebView
 */
public class UIWebView extends WebView {

    public UIWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public UIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
