/*
 * Hosts the Unity game for one channel: it starts the AppsFlyer, Flurry, UMeng and TTAdSdk SDKs
 * and answers the ad, analytics and channel calls that BaseActivity declares. Init runs from
 * BaseActivity.onCreate; it builds the shared TTAdNative loader and preloads a full-screen video
 * and a reward video. Each ad kind holds at most one loaded ad in a field. A Load method fills
 * that field asynchronously, a Show method plays the ad on the UI thread and clears the field, and
 * an IsAvailable method starts a load before reporting whether an ad is held. Ad events reach
 * Unity as callback messages through SendMessageToUnity.
 */
package com.jalbenor;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.os.UnityPlayerup;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class AppActivity extends BaseActivity {
    static final String TAG = "cjmChinaAppActivity";

    /**
     * Reward video ready to show. Null means none is held, which is also the only state in which
     * LoadRewardVideoAd sends a new request.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Full-screen video ready to show. ShowInterstitialAdForTag sets it back to null, and only
     * then can LoadFullScreenVideoAd fetch the next one.
     */
    private TTFullScreenVideoAd mttFullVideoAd = null;
    /**
     * Interaction ad held for ShowStaticInterstitialAdForTag. Unlike the two video ads, it is
     * loaded only on demand and never in Init.
     */
    private TTInteractionAd mttInteractionAd;

    /**
     * Loader created in Init. Every Load method dereferences it, so none of them may run before
     * Init.
     */
    private TTAdNative mTTAdNative;

    @Override
    protected void onPause() {
        super.onPause();
        // UMeng session tracking needs onPause and onResume to be reported as a pair for every
        // activity pause and resume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Runs once from BaseActivity.onCreate, after UBridge.Start. The ad loader must be assigned
     * before the two preload calls at the end, because both of them use mTTAdNative.
     */
    @Override
    protected void Init() {

        // AppsFlyer
        String afDevKey = GetMetaString("AF_DEV_KEY");
        // The key comes from manifest meta-data. A missing key reaches the SDK as the string "not
        // found!" from GetMetaString, not as null.
        AppsFlyerLib.getInstance().init(afDevKey, null, getApplicationContext());
        // IMEI and Android ID collection are switched off before startTracking, so tracking begins
        // with these settings already in place.
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setCollectAndroidID(false);
        AppsFlyerLib.getInstance().startTracking(this.getApplication());

        // Flurry
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10 * 1000)
                .withLogLevel(Log.VERBOSE)
                .build(this, GetMetaString("flurryKey"));

        //穿山甲
        String csjAppId = GetMetaString("csjAppId");
        // The returned manager is used twice below: it requests permissions and it creates the ad
        // loader.
        TTAdManager ttAdManager = TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId(csjAppId)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName("jalbenor")
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                        .supportMultiProcess(false) //是否支持多进程，true支持
                        .build());

        //申请广告所需的权限
        ttAdManager.requestPermissionIfNecessary(this);
        // The loader is built from the application context and is then shared by all three ad
        // kinds.
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        LoadFullScreenVideoAd();
        LoadRewardVideoAd();

        //UMeng
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

    }

    /**
     * Returns at once while a full-screen ad is held, so repeated calls never replace an ad that
     * is ready.
     */
    void LoadFullScreenVideoAd() {
        if (mttFullVideoAd != null)
            return;

        // Only exact SCREEN_ORIENTATION_LANDSCAPE counts as landscape. Any other requested
        // orientation, including the sensor landscape variants, is sent as portrait (1).
        boolean landscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // 2 横屏, 1 竖屏
        int orientation = landscape ? 2 : 1;
        AdSlot adSlot =
                new AdSlot.Builder().setCodeId(GetMetaString("csjFullVideoId"))
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(orientation)
                        .build();
        // On error it only logs and the field stays null, so the next
        // IsInterstitialAdAvailableForTag or ShowInterstitialAdForTag call retries the load.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "LoadFullScreenVideoAd Error:" + code + " " + message);
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onFullScreenVideoCached() {
            }

            //视频广告素材加载完毕，比如视频url等
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is stored as soon as its material loads, before onFullScreenVideoCached.
                // From this point, availability checks report true.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "FullScreenVideo onAdShow");
                        // 显示广告
                        SendMessageToUnity("callback_didShowAdWithTag", "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // 广告点击
                        Log.d(TAG, "FullScreenVideo onAdVideoBarClick");
                        SendMessageToUnity("callback_didClickAdWithTag", "");
                    }

                    // The Show call has already set mttFullVideoAd to null, so the reload below
                    // passes its guard and fetches the next ad.
                    @Override
                    public void onAdClose() {
                        // 关闭广告
                        Log.d(TAG, "FullScreenVideo onAdClose");
                        SendMessageToUnity("callback_didHideAdWithTag", "");
                        //预加载下一次
                        LoadFullScreenVideoAd();
                    }

                    @Override
                    public void onVideoComplete() {
                        //广告视频播放完成
                        Log.d(TAG, "FullScreenVideo onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        //跳过广告
                        Log.d(TAG, "FullScreenVideo onVideoComplete");
                    }
                });
            }
        });
    }

    /**
     * Same single-ad guard as LoadFullScreenVideoAd. A request is only sent while no reward video
     * is held.
     */
    void LoadRewardVideoAd() {
        if (mttRewardVideoAd != null)
            return;
        //创建广告请求参数AdSlot
        boolean landscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // 2 横屏, 1 竖屏
        int orientation = landscape ? 2 : 1;
        // The reward name "coin" with an amount of 1 and an empty user id go with the request.
        // They are echoed back in onRewardVerify.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GetMetaString("csjRewardId")) //广告位id,广告位代码
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("coin") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("") //用户id
                .setOrientation(orientation) //设置横竖屏
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Failures are silent. The field stays null and the next availability or show call
            // retries.
            @Override
            public void onError(int code, String message) {
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告的素材加载完毕，比如视频url等
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "RewardVideo onAdShow");
                        SendMessageToUnity("callback_didShowAdWithTag", "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "RewardVideo onAdVideoBarClick");
                        SendMessageToUnity("callback_didClickAdWithTag", "");
                    }

                    // Nothing is reloaded here. The next reward video is fetched only when Unity
                    // calls IsIncentivizedAdAvailableForTag or ShowIncentivizedAdForTag.
                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "RewardVideo onAdClose");
                        SendMessageToUnity("callback_didHideAdWithTag", "");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "RewardVideo onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.d(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                        // Completion goes to Unity only when rewardVerify is true. A close without
                        // verification yields only callback_didHideAdWithTag.
                        if (rewardVerify)
                            SendMessageToUnity("callback_didCompleteAdWithTag", "");
                    }

                });
            }
        });
    }

    /**
     * Requests a 900x600 interaction ad with no orientation setting. The same guard skips the
     * request while an ad is held.
     */
    void LoadInteractionAd() {
        if (mttInteractionAd != null)
            return;

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GetMetaString("csjInteractionId"))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(900, 600)
                .build();
        //请求广告
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError code: " + code + "  message: " + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                // No reload happens on dismiss. The next interaction ad is fetched by the next
                // Show or IsAvailable call.
                mttInteractionAd = ad;
                //设置插屏广告的互动回调
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "onInteractionAdLoad onAdClicked");
                        SendMessageToUnity("callback_didClickAdWithTag", "");
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onInteractionAdLoad onAdShow");
                        SendMessageToUnity("callback_didShowAdWithTag", "");
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.d(TAG, "onInteractionAdLoad onAdDismiss");
                        SendMessageToUnity("callback_didHideAdWithTag", "");
                    }
                });
            }
        });
    }

    /**
     * The tag is ignored. With no ad held, this only starts a load and shows nothing, so Unity
     * must ask again later. The field is checked again inside the Runnable because it can become
     * null between posting and running. Clearing it after the show lets the next load proceed.
     */
    @Override
    public void ShowInterstitialAdForTag(String tag) {

        if (mttFullVideoAd != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mttFullVideoAd == null)
                        return;
                    //在获取到广告后展示
                    mttFullVideoAd.showFullScreenVideoAd(AppActivity.this);
                    mttFullVideoAd = null;
                }
            });
        } else {
            LoadFullScreenVideoAd();
        }
    }

    /**
     * Has a side effect: it starts a load when none is held. The first call usually returns false,
     * and a later call returns true once onFullScreenVideoAdLoad has run.
     */
    @Override
    public boolean IsInterstitialAdAvailableForTag(String tag) {
        //如果没有广告了，再次加载下一个广告
        LoadFullScreenVideoAd();
        return mttFullVideoAd != null;
    }

    /**
     * Banners are accepted and do nothing in this channel. The same holds for HideBanner.
     */
    @Override
    public void ShowBanner(boolean isTop, String tag) {
    }

    @Override
    public void HideBanner() {
    }

    @Override
    public boolean IsLeaderboardSupported() {
        return false;
    }

    @Override
    public void ShowIncentivizedAdForTag(String tag) {
        if (mttRewardVideoAd != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mttRewardVideoAd == null)
                        return;
                    //在获取到广告后展示
                    mttRewardVideoAd.showRewardVideoAd(AppActivity.this);
                    mttRewardVideoAd = null;
                }
            });
        } else {
            LoadRewardVideoAd();
        }
    }

    @Override
    public boolean IsIncentivizedAdAvailableForTag(String tag) {
        //如果mttRewardVideoAd没有值，尝试手动加载
        LoadRewardVideoAd();
        return mttRewardVideoAd != null;
    }

    @Override
    public void Login() {

    }

    /**
     * Fixed channel name that UBridge.GetChannel returns to Unity.
     */
    @Override
    public String GetChannel() {
        return "android_cjmChina";
    }

    /**
     * Each event goes to both analytics SDKs under the same name.
     */
    @Override
    public void Track(String eventName) {

        // Flurry
        FlurryAgent.logEvent(eventName);
        // UMeng
        MobclickAgent.onEvent(this, eventName);
    }

    /**
     * UMeng receives extendValue as its label. Flurry receives only the event name.
     */
    @Override
    public void Track(String eventName, String extendValue) {

        // Flurry
        FlurryAgent.logEvent(eventName);
        // UMeng
        MobclickAgent.onEvent(this, eventName, extendValue);
    }
    /**
     * Both SDKs receive the same map. UBridge.AnalyticsCustom builds it from a comma-separated
     * string.
     */
    @Override
    public void Track(String eventName, HashMap<String, String> extendDictionary) {
        // Flurry
        FlurryAgent.logEvent(eventName, extendDictionary);
        // UMeng
        MobclickAgent.onEvent(this, eventName, extendDictionary);
    }

    /**
     * super.onCreate runs BaseActivity.onCreate, and therefore UBridge.Start and Init, before the
     * call that follows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayerup.c(this, 26911);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Same post-and-clear pattern as ShowInterstitialAdForTag, applied to the interaction ad.
     */
    @Override
    public void ShowStaticInterstitialAdForTag(String tag) {

        if(mttInteractionAd != null){
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mttInteractionAd == null)
                        return;
                    // 在获取到广告后展示
                    mttInteractionAd.showInteractionAd(AppActivity.this);
                    mttInteractionAd = null;
                }
            });
        }
        else {
            LoadInteractionAd();
        }
    }

    /**
     * Starts a load when no interaction ad is held. An ad therefore becomes available only after
     * an earlier call has triggered the request.
     */
    @Override
    public boolean IsStaticInterstitialAdAvailableForTag(String tag) {
        //如果mttInteractionAd没有值，再次加载
        LoadInteractionAd();
        return mttInteractionAd != null;
    }
}
