// The start: plays the Unity game's part under Robolectric. It launches AppActivity as Android does,
// then calls UBridge's static methods by name, as Unity's AndroidJavaClass.CallStatic does, one a line
// of a calls file: the method name, then its arguments, separated by '|'.
// Run: mvn -q test -Dtest=UnityExample [-Dcalls=path/to/calls.txt]   (default: example/calls.txt)
package com.jalbenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * setup() runs create, start and resume, so every call below meets a running activity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The path comes from the system property calls, else example/calls.txt relative to the
        // working directory.
        List<String> calls = Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")));
        // ShadowLog keeps every Unity message of the run; heard counts those already printed, so
        // each call prints only its own.
        int heard = 0;
        // getLatestAlertDialog keeps returning an old dialog; comparing with the last printed one
        // shows each dialog once.
        AlertDialog shownDialog = null;
        for (String line : calls) {
            if (line.trim().isEmpty()) continue;
            // The limit -1 keeps trailing empty fields: "Share|" gives one empty argument, and a
            // line with no bar gives none.
            String[] parts = line.split("\\|", -1);
            // Name and argument count alone pick the method, so overloads of equal count cannot be
            // told apart.
            Method method = find(parts[0], parts.length - 1);
            Object[] args = new Object[parts.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(parts[i + 1], method.getParameterTypes()[i]);
            }
            // Clearing the shadow first makes the vibrations printed below belong to this call
            // alone.
            ShadowVibrator.reset();
            // The receiver is null since the bridge methods are static; an exception inside comes
            // back as InvocationTargetException and stops the run.
            Object result = method.invoke(null, args);
            // Runs what the call posted to the main looper, such as ad callbacks, before its
            // effects are printed.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("> " + line + (method.getReturnType() == void.class ? "" : "  returns " + result));
            List<ShadowLog.LogItem> toUnity = ShadowLog.getLogsForTag(UnityPlayer.TAG);
            for (; heard < toUnity.size(); heard++) {
                System.out.println("    Unity gets: " + toUnity.get(heard).msg);
            }
            Intent started;
            // Each getNextStartedActivity call removes the intent it returns, so the loop drains
            // them all.
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("    Android starts: " + describe(started));
            }
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != shownDialog) {
                shownDialog = dialog;
                System.out.println("    Android shows a dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                        + " [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText()
                        + "] [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
            }
            for (Object vibration : Vibrations.recorded()) {
                System.out.println("    Android vibrates: " + vibration);
            }
        }
    }

    // What the shadow vibrator records: the segments of each VibrationEffect.
    private static class Vibrations extends ShadowVibrator {
        static List<Object> recorded() {
            return vibrationEffectSegments;
        }
    }

    /**
     * The first match in the unspecified order of getMethods wins; no match ends the run.
     */
    private static Method find(String name, int argumentCount) {
        for (Method method : UBridge.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argumentCount) return method;
        }
        throw new IllegalArgumentException("UBridge has no " + name + " with " + argumentCount + " arguments");
    }

    /**
     * "TapticImpact|2" passes the int 2; parseBoolean gives false for anything but "true" in any
     * case; other types get the text as is.
     */
    private static Object convert(String value, Class<?> type) {
        if (type == boolean.class) return Boolean.parseBoolean(value);
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        return value;
    }

    /**
     * Recurses into an Intent extra, such as a chooser's wrapped intent, and prints String[]
     * extras element by element.
     */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder("{action=" + intent.getAction());
        if (intent.getType() != null) text.append(", type=").append(intent.getType());
        if (intent.getData() != null) text.append(", data=").append(intent.getData());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(", ").append(key).append('=').append(value instanceof Intent ? describe((Intent) value)
                        : value instanceof String[] ? Arrays.toString((String[]) value) : String.valueOf(value));
            }
        }
        return text.append('}').toString();
    }
}
