// Stand-in for the Unity engine's player view (the engine is not rebuilt here).
// UnitySendMessage writes each message to the Android log under the tag "Unity",
// where a run or a test reads what the game would receive.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + " " + method + " " + message);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
