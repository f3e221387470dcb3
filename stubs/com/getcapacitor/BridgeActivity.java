// Stand-in for Capacitor's BridgeActivity (served by no registry): it shows one WebView in a Bridge.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {
    private Bridge bridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is loaded here, unlike Capacitor, which serves the app's web assets.
        WebView webView = new WebView(this);
        setContentView(webView);
        bridge = new Bridge(webView);
    }

    public Bridge getBridge() {
        return bridge;
    }
}
