/*
 * Shared base of the Unity host activity: it implements the device features every channel uses and
 * declares the ad, analytics and login hooks that a subclass fills in. onCreate registers this
 * instance with UBridge before it calls Init, so static bridge calls reach the activity and the
 * subclass can start its SDKs. Results go back to Unity through SendMessageToUnity, which
 * addresses one fixed game object. Purchase and leaderboard support default to false, and the
 * leaderboard calls default to no-ops.
 */
package com.jalbenor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.megatouch.spy.R;
import com.megatouch.spy.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.UUID;

public abstract class BaseActivity extends UnityPlayerActivity {

    /**
     * Cached device id. It is null until the first GetUDID call and holds the stored value after
     * that.
     */
    String identity = null;

    /**
     * UBridge.Start must come before Init, so that bridge calls made while Init runs already find
     * this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UBridge.Start(this);
        Init();
    }

    /**
     * Reports the purchase to Unity as completed right away, with the same productId. No store
     * call is made here.
     */
    public void RequestBuy(String productId) {
        SendMessageToUnity("callback_completeTransaction", productId);
    }

    public void QuitApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.mt_title_message));
        builder.setMessage(getString(R.string.mt_title_quit));
        builder.setNegativeButton(getString(R.string.mt_title_cancel), null);
        // Only the confirm button finishes the activity. Cancel has no listener, so it just closes
        // the dialog.
        builder.setPositiveButton(getString(R.string.mt_title_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finish();
                }
            }
        });
        builder.show();
    }

    public void RateByUrl() {
        String url = getString(R.string.app_rate_url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void Share(String path) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The path is parsed as a URI as given, so Unity must pass a URI string that the receiving
        // app can read.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, getString(R.string.mt_title_share)));
    }

    public void SendEmail(String subject, String email, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("text/plain");

        startActivity(Intent.createChooser(intent, getString(R.string.mt_title_mail)));
    }

    /**
     * Reads manifest application meta-data. A numeric value is stored as an int, so getString
     * returns null and the int is converted instead: 12345 becomes "12345". A key that is absent
     * falls through to getInt's default and gives "0". Any exception, such as null metaData,
     * returns "not found!".
     */
    public String GetMetaString(String key) {
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String result = appInfo.metaData.getString(key);
            if (result == null) {
                result = String.valueOf(appInfo.metaData.getInt(key));
            }

            return result;
        }
        catch (Exception e) {
            return "not found!";
        }
    }

    public void SendMessageToUnity(String methodName, String message) {
        // Every callback targets the game object named "__mtapplication__". The Unity scene must
        // contain it, with a method for each callback name used.
        UnityPlayer.UnitySendMessage("__mtapplication__", methodName, message);
    }

    /**
     * Looks in the memory cache first, then shared preferences, and only then creates a random
     * UUID. commit writes the new id synchronously, so later launches read the same value.
     */
    public String GetUDID() {
        if (identity == null) {
            final SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
            identity = preference.getString("_mtudid_", null);
            if (identity == null) {
                identity = UUID.randomUUID().toString();

                SharedPreferences.Editor editor = preference.edit();
                editor.putString("_mtudid_", identity);
                editor.commit();
            }
        }

        return identity;
    }

    /**
     * Types 0, 1 and 2 map to amplitudes 50, 150 and 255. Any other type keeps DEFAULT_AMPLITUDE.
     * Every pulse lasts 20 ms.
     */
    public void TapticImpact(int type) {
        int effect = VibrationEffect.DEFAULT_AMPLITUDE;

        // 震动强度: 0 弱, 1 中, 2 强
        if (type == 0) {
            effect = 50;
        }
        else if (type == 1) {
            effect = 150;
        }
        else if (type == 2) {
            effect = 255;
        }

        Vibrator  vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Devices without a vibrator return here before any vibrate call.
        if (!vibrator.hasVibrator()) return;

        // 运行以下代码最好先判断 VERSION.SDK_INT 以确定设备不以低于 API 26 的版本运行。
        // 否则需要改用 vibrate(long) 方法。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(20, effect));
        }
        else {
            vibrator.vibrate(20);  //震动20ms
        }
    }

    /**
     * Called from onCreate once UBridge already points at this activity. Subclasses start their
     * SDKs here.
     */
    protected abstract void Init();

    public abstract String GetChannel();

    public abstract void HideBanner();

    /**
     * Default is a no-op, together with ShowLeaderboard, for channels without leaderboards.
     */
    public void ReportScoreToLeaderboard(long score, String leaderboardId) {}

    public void ShowLeaderboard() {}

    public abstract void ShowBanner(boolean showTop, String tag);

    public abstract void ShowIncentivizedAdForTag(String tag);

    public abstract void ShowInterstitialAdForTag(String tag);

    public abstract void ShowStaticInterstitialAdForTag(String tag);

    public abstract boolean IsIncentivizedAdAvailableForTag(String tag);

    public abstract boolean IsInterstitialAdAvailableForTag(String tag);

    public abstract boolean IsStaticInterstitialAdAvailableForTag(String tag);

    public abstract void Login();

    public abstract void Track(String eventName);

    public abstract void Track(String eventName, String extendValue);

    public abstract void Track(String eventName, HashMap<String, String> extendDictionary);

    public boolean IsIapSupported() {
        return false;
    }

    public boolean IsLeaderboardSupported() {
        return false;
    }
}
