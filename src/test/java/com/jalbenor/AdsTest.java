/*
 * Checks, through UBridge's static calls, which ad callbacks Unity hears and when each ad type is
 * ready again. Each test launches AppActivity, makes calls, idles the main looper so posted ad
 * answers run, then compares the method names logged under the Unity tag. Interstitials are
 * expected ready at launch, while the static interstitial and the rewarded video expect their load
 * to start at an availability check.
 */
package com.jalbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    // The methods Unity was called with, in order.
    static List<String> unityHeard() {
        // Each entry reads "gameObject method message", so field 1 is the method:
        // "__mtapplication__ callback_completeTransaction com.megatouch.spy.noads" gives
        // callback_completeTransaction.
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream()
                .map(item -> item.msg.split(" ")[1]).collect(Collectors.toList());
    }

    /**
     * Ad answers are posted to the main looper and reach the app only when it idles.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsHidesAndLoadsTheNext() {
        assertTrue(UBridge.IsInterstitialAdAvailableForTag("menu"));

        UBridge.ShowInterstitialAdForTag("menu");
        idle();

        assertEquals(Arrays.asList("callback_didShowAdWithTag", "callback_didHideAdWithTag"), unityHeard());
        // Still true after the show, so another interstitial is expected loaded by the same idle.
        assertTrue(UBridge.IsInterstitialAdAvailableForTag("menu"));
    }

    @Test
    public void adsShownTwiceFromTheGameThreadShowOnce() throws InterruptedException {
        // The static interstitial loads only at a check, so this check and idle make it ready
        // first.
        UBridge.IsStaticInterstitialAdAvailableForTag("pause");
        idle();
        Thread game = new Thread(() -> {
            UBridge.ShowInterstitialAdForTag("menu");
            UBridge.ShowInterstitialAdForTag("menu");
            UBridge.ShowIncentivizedAdForTag("revive");
            UBridge.ShowIncentivizedAdForTag("revive");
            UBridge.ShowStaticInterstitialAdForTag("pause");
            UBridge.ShowStaticInterstitialAdForTag("pause");
        });
        game.start();
        // join makes all six calls finish before the idle runs their posted work.
        game.join();
        idle();

        // Each pair yields one show; only the rewarded video adds a complete callback.
        assertEquals(Arrays.asList("callback_didShowAdWithTag", "callback_didHideAdWithTag",
                "callback_didShowAdWithTag", "callback_didCompleteAdWithTag", "callback_didHideAdWithTag",
                "callback_didShowAdWithTag", "callback_didHideAdWithTag"), unityHeard());
    }

    @Test
    public void staticInterstitialLoadsAtTheFirstCheck() {
        assertFalse(UBridge.IsStaticInterstitialAdAvailableForTag("pause"));
        idle();
        assertTrue(UBridge.IsStaticInterstitialAdAvailableForTag("pause"));

        UBridge.ShowStaticInterstitialAdForTag("pause");
        idle();

        assertEquals(Arrays.asList("callback_didShowAdWithTag", "callback_didHideAdWithTag"), unityHeard());
    }

    @Test
    public void rewardedVideoRewardsAndLoadsAtTheNextCheck() {
        UBridge.ShowIncentivizedAdForTag("revive");
        idle();

        assertEquals(Arrays.asList("callback_didShowAdWithTag", "callback_didCompleteAdWithTag",
                "callback_didHideAdWithTag"), unityHeard());
        assertFalse(UBridge.IsIncentivizedAdAvailableForTag("revive"));
        idle();
        assertTrue(UBridge.IsIncentivizedAdAvailableForTag("revive"));
    }
}
