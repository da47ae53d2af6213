package com.jalbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchRegistersTheBridgeAndLoadsTheAds() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertEquals("android_cjmChina", UBridge.GetChannel());
        assertEquals("945000001", activity.GetMetaString("csjFullVideoId"));
        assertTrue(UBridge.IsInterstitialAdAvailableForTag(""));
        assertTrue(UBridge.IsIncentivizedAdAvailableForTag(""));
    }
}
