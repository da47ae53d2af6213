/*
 * Checks what a launch alone sets up: the channel, meta strings, ready ads and a stable UDID. Each
 * test builds AppActivity with setup() and asserts on UBridge or the activity without idling.
 */
package com.jalbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchRegistersTheBridgeAndLoadsTheAds() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertEquals("android_cjmChina", UBridge.GetChannel());
        assertEquals("945000001", activity.GetMetaString("csjFullVideoId"));
        // Both ad types are expected ready right after setup, with no idle, even for an empty tag.
        assertTrue(UBridge.IsInterstitialAdAvailableForTag(""));
        assertTrue(UBridge.IsIncentivizedAdAvailableForTag(""));
    }

    @Test
    public void sessionPausesAndResumes() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();

        // Passes as long as pausing and resuming throw nothing.
        controller.pause().resume();
    }

    @Test
    public void metaStringReadsStringsNumbersAndMissingKeys() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertEquals("af-dev-key", activity.GetMetaString("AF_DEV_KEY"));
        // A key that is not there is expected to read as "0", not null.
        assertEquals("0", activity.GetMetaString("noSuchKey"));
    }

    @Test
    public void udidStaysAcrossCallsAndLaunches() {
        Robolectric.buildActivity(AppActivity.class).setup();
        String udid = UBridge.GetUDID();
        assertEquals(udid, UBridge.GetUDID());

        // A second launch must not make a new UDID.
        Robolectric.buildActivity(AppActivity.class).setup();

        assertEquals(udid, UBridge.GetUDID());
    }
}
