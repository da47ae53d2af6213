/*
 * Checks the bridge's non-ad calls against what Robolectric records on Android: dialogs, started
 * intents, logged Unity messages, vibrations and Track calls. Each test launches a fresh
 * AppActivity, or TrackingActivity where Track must be watched, calls UBridge statically and
 * inspects the shadows right after. Only the quit test idles, since its outcome follows a dialog
 * click. TrackingActivity records each Track call before passing it on, and Vibrations reads the
 * shadow vibrator's protected segment list.
 */
package com.jalbenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.vibrator.StepSegment;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AndroidCallsTest {

    // Records what reaches Track, then hands it on to the SDKs.
    public static class TrackingActivity extends AppActivity {
        /**
         * One entry per Track call: the event name, then the value or map if one was given, so
         * entries also tell the overloads apart.
         */
        final List<List<Object>> tracked = new ArrayList<>();

        @Override
        public void Track(String eventName) {
            tracked.add(Arrays.asList(eventName));
            super.Track(eventName);
        }

        @Override
        public void Track(String eventName, String extendValue) {
            tracked.add(Arrays.asList(eventName, extendValue));
            super.Track(eventName, extendValue);
        }

        @Override
        public void Track(String eventName, HashMap<String, String> extendDictionary) {
            tracked.add(Arrays.asList(eventName, extendDictionary));
            super.Track(eventName, extendDictionary);
        }
    }

    // What the shadow vibrator records: the segments of each VibrationEffect.
    static class Vibrations extends ShadowVibrator {
        static StepSegment last() {
            // Casts the newest segment; a vibration that is not one step, or none at all, makes it
            // throw.
            return (StepSegment) vibrationEffectSegments.get(vibrationEffectSegments.size() - 1);
        }
    }

    static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void quitAppAsksAndOnlyConfirmFinishes() {
        AppActivity activity = launch();

        UBridge.QuitApp();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Message", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to quit the game?", shadowOf(dialog).getMessage().toString());
        // Cancel must leave the activity running, checked after the looper has run whatever the
        // click posted.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AdsTest.idle();
        assertFalse(activity.isFinishing());

        UBridge.QuitApp();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AdsTest.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateByUrlViewsTheStorePage() {
        AppActivity activity = launch();

        UBridge.RateByUrl();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is expected to be a market URI for the app's package.
        assertEquals(Uri.parse("market://details?id=com.megatouch.spy"), intent.getData());
    }

    @Test
    public void shareSendsTheImageThroughAChooser() {
        AppActivity activity = launch();

        UBridge.Share("file:///sdcard/shot.png");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("file:///sdcard/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void sendEmailSendsTheMailThroughAChooser() {
        AppActivity activity = launch();

        UBridge.SendEmail("Feedback", "support@example.com", "Hello");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Send mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertArrayEquals(new String[]{"support@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void analyticsReachTrack() {
        // Built as TrackingActivity so the bridge's Track calls land on the recording overrides.
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class).setup().get();
        Map<String, String> map = new HashMap<>();
        map.put("level", "3");
        map.put("result", "win");

        // "level,3,result,win" pairs alternate fields into {level=3, result=win}.
        UBridge.AnalyticsCustom("level_end", "level,3,result,win");
        // An empty last value and a missing one both give result="", the noResult map below.
        UBridge.AnalyticsCustom("level_end", "level,3,result,");
        UBridge.AnalyticsCustom("level_end", "level,3,result");
        // An empty or null list calls the one-argument Track with no map.
        UBridge.AnalyticsCustom("game_open", "");
        UBridge.AnalyticsCustom("game_close", null);
        // A single parameter goes to the two-argument Track as the value.
        UBridge.AnalyticsCustomSingleParam("level_start", "3");

        Map<String, String> noResult = new HashMap<>(map);
        noResult.put("result", "");
        assertEquals(Arrays.asList(Arrays.asList("level_end", map), Arrays.asList("level_end", noResult),
                Arrays.asList("level_end", noResult), Arrays.asList("game_open"),
                Arrays.asList("game_close"), Arrays.asList("level_start", "3")), activity.tracked);
    }

    @Test
    public void requestBuyCompletesTheTransaction() {
        launch();

        UBridge.RequestBuy("com.megatouch.spy.noads");

        // The purchase completes at once, with no idle, and Unity hears the product id back.
        assertEquals("__mtapplication__ callback_completeTransaction com.megatouch.spy.noads",
                ShadowLog.getLogsForTag(UnityPlayer.TAG).get(0).msg);
        assertFalse(UBridge.IsIapSupported());
    }

    @Test
    public void tapticImpactVibratesByStrength() {
        launch();
        // Pairs of impact type and expected amplitude out of 255; type 3 expects the system
        // default.
        int[][] amplitudes = {{0, 50}, {1, 150}, {2, 255}, {3, VibrationEffect.DEFAULT_AMPLITUDE}};

        for (int[] typeAndAmplitude : amplitudes) {
            UBridge.TapticImpact(typeAndAmplitude[0]);

            StepSegment vibration = Vibrations.last();
            // Every impact is expected to last 20 ms.
            assertEquals(20, vibration.getDuration());
            // StepSegment keeps amplitude as a fraction: 150 becomes 150/255 ≈ 0.588, while
            // DEFAULT_AMPLITUDE is kept as -1.
            float amplitude = typeAndAmplitude[1] == VibrationEffect.DEFAULT_AMPLITUDE ? -1f : typeAndAmplitude[1] / 255f;
            assertEquals(amplitude, vibration.getAmplitude(), 0.001f);
        }
    }
}
