// Stand-in for an outside class whose source is not to be had; its one caller uses no result.
package android.support.v4.os;

import android.app.Activity;

public class UnityPlayerup {
    public static void c(Activity activity, int value) {
    }
}
