/*
 * Checks under Robolectric that MainActivity colours its bars and window, reapplies its WebView
 * settings on start and resume, and reloads the page only after a long pause. JUnit builds a new
 * test instance per test, so each test gets a fresh, already resumed activity from the field
 * initializers. The tests then drive the lifecycle through the controller and read the bridge's
 * WebView settings or its shadow's reload count.
 */
package com.pelnerex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelnerex.app")
public class MainActivityTest {
    /**
     * The expected policy() string, in the same field order: multiple windows off, scripts may not
     * open windows, DOM storage on, default cache mode.
     */
    private static final String POLICY = "false false true " + WebSettings.LOAD_DEFAULT;
    /**
     * setup() takes the activity through create, start and resume, so every test begins in the
     * resumed state.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final WebView webView = activity.getBridge().getWebView();

    @Test
    public void startColoursBarsWindowAndContent() {
        int appColor = Color.parseColor("#0F141B");
        assertEquals(34, activity.getApplicationInfo().targetSdkVersion);
        assertEquals(appColor, activity.getWindow().getStatusBarColor());
        assertEquals(appColor, activity.getWindow().getNavigationBarColor());
        // The cast throws ClassCastException if the background is anything other than a
        // ColorDrawable.
        assertEquals(appColor, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(appColor, ((ColorDrawable) activity.findViewById(android.R.id.content).getBackground()).getColor());
    }

    @Test
    public void webViewPolicyIsReappliedOnStartAndResume() {
        assertEquals(POLICY, policy());
        // Sets all four settings opposite to POLICY, so the next assert passes only if the
        // activity reset each of them.
        loosenPolicy();
        // This path reaches onRestart and onStart without resuming, so it checks the start path on
        // its own.
        controller.pause().stop().restart();
        assertEquals(POLICY, policy());
        loosenPolicy();
        controller.resume();
        assertEquals(POLICY, policy());
    }

    @Test
    public void resumeReloadsOnlyAfterMoreThanAMinutePaused() {
        controller.pause();
        SystemClock.sleep(60000); // Robolectric's clock moves on at once.
        controller.resume();
        // A pause of exactly 60000 ms is not more than a minute, so no reload happens.
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        controller.pause();
        SystemClock.sleep(60001);
        controller.resume();
        // The count is cumulative, so 1 means only the second resume (60001 ms) reloaded.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    private void loosenPolicy() {
        WebSettings s = webView.getSettings();
        s.setSupportMultipleWindows(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setDomStorageEnabled(false);
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private String policy() {
        WebSettings s = webView.getSettings();
        return s.supportMultipleWindows() + " " + s.getJavaScriptCanOpenWindowsAutomatically() + " "
                + s.getDomStorageEnabled() + " " + s.getCacheMode();
    }
}
