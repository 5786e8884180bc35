/*
 * Fills the screen with a WebView that opens the build's privacy policy URL.
 */
package com.dalterix.dravirex.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalterix.dravirex.BuildConfig;

/** Shows the privacy policy page. */
public class PrivacyPolicyActivity extends BaseLocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // links open inside this screen
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The address comes from BuildConfig, so it is set per build rather than in code.
        webView.loadUrl(BuildConfig.SK_PRIVACY_POLICY_URL);
    }
}
