/*
 * Shows a web page full screen. A WebView built in code is the whole content, and it loads the URL
 * given in the intent's "uri" extra.
 */
package com.dalbevo.vpnfaster.vpnhello.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.dalbevo.vpnfaster.vpnhello.BaseActivity;

/**
 * Shows the page named by the "uri" extra.
 */
public class PrivacyActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("uri"));
    }
}
