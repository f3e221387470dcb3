/*
 * Hosts the Capacitor bridge and paints the window, system bars and content root one dark color.
 * It reapplies the WebView settings on create, start and resume, so they take effect whenever the
 * bridge's WebView exists. onPause records a timestamp that onResume uses to reload the page after
 * a long absence.
 */
package com.pelnerex.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    /**
     * Zero until the first pause, which stops onResume from reloading on the initial launch.
     */
    private long pausedAt = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        int appColor = Color.parseColor("#0F141B");
        window.setStatusBarColor(appColor);
        window.setNavigationBarColor(appColor);
        window.getDecorView().setBackgroundColor(appColor);
        View rootContent = findViewById(android.R.id.content);
        if (rootContent != null) {
            rootContent.setBackgroundColor(appColor);
        }

        applyWebViewPolicy();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWebViewPolicy();
    }

    @Override
    public void onPause() {
        pausedAt = System.currentTimeMillis();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyWebViewPolicy();

        // Reload the WebView if the activity was paused for over a minute.
        if (pausedAt > 0 && (System.currentTimeMillis() - pausedAt) > 60000) {
            // Example: paused at 1,000 ms and resumed at 62,000 ms gives 61,000, which exceeds
            // 60,000, so the page reloads.
            WebView wv = getBridge() != null ? getBridge().getWebView() : null;
            if (wv != null) wv.reload();
        }
    }

    private void applyWebViewPolicy() {
        // Returns quietly when the bridge or WebView is not ready; a later lifecycle call applies
        // the settings.
        if (getBridge() == null) return;
        WebView webView = getBridge().getWebView();
        if (webView == null) return;

        WebSettings s = webView.getSettings();
        s.setSupportMultipleWindows(false);
        s.setJavaScriptCanOpenWindowsAutomatically(false);
        s.setDomStorageEnabled(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
