/*
 * Activity whose whole content is a WebView built in code. It loads the URL read from a string
 * extra of the launching Intent.
 */
package com.obraren.sceneadsdk.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import strings.codec.runtime.StringDecoder;

/**
 * 通用网页：在 WebView 中打开启动参数里的地址
 */
public class CommonWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(StringDecoder.decode("")));
    }
}
