// Stand-in for the ad SDK (an ad service, not served): an ad network that always has an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    public static TTAdManager init(Context context, TTAdConfig config) {
        return new TTAdManager();
    }

    // Every answer of the network reaches the app later, on the main looper.
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
