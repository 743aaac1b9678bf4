/*
 * A WebViewClient subclass that overrides nothing and keeps the default behavior.
 */
package com.elrilio.library.view.webView;

import android.webkit.WebViewClient;

/**
 * UIWebView 的 WebViewClient，调用方按需重写 shouldOverrideUrlLoading
 */
public class UIWebViewClient extends WebViewClient {

    public UIWebViewClient() {
    }
}
