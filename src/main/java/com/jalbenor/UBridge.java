/*
 * Static methods that forward each call to the single BaseActivity registered by Start. Start must
 * run first, because every other method dereferences sBaseActivity; BaseActivity.onCreate does
 * this before Init. AnalyticsCustom also unpacks a flat comma-separated string into a map before
 * tracking.
 */
package com.jalbenor;

import java.util.HashMap;

public class UBridge
{
	/**
	 * Holds the activity passed to the most recent Start call. A later call replaces it.
	 */
	static BaseActivity sBaseActivity;

	public static void Start(BaseActivity baseActivity) {
		sBaseActivity = baseActivity;
	}

	public static String GetChannel()
	{
		return sBaseActivity.GetChannel();
	}

	public static void QuitApp()
	{
		sBaseActivity.QuitApp();
	}

	public static void RateByUrl()
	{
		sBaseActivity.RateByUrl();
	}

	public static void Share(String path)
	{
		sBaseActivity.Share(path);
	}

	public static void SendEmail(String subject, String email, String text)
	{
		sBaseActivity.SendEmail(subject, email, text);
	}

	public static void AnalyticsCustomSingleParam(String eventName, String extendValue) {
		sBaseActivity.Track(eventName, extendValue);
	}

	/**
	 * A null or empty string tracks the bare event. Otherwise it reads "k1,v1,k2,v2" two tokens at
	 * a time. An odd token count gives the last key an empty value, so "a,1,b" becomes {a=1,
	 * b=""}. A repeated key keeps its later value, and values cannot contain commas.
	 */
	public static void AnalyticsCustom(String eventName, String extendDictionary) {
		if (extendDictionary == null || extendDictionary.isEmpty()) {
			sBaseActivity.Track(eventName);
		}
		else {
			// "key1,value1,key2,value2,..."
			HashMap<String, String> map = new HashMap<>();
			String []values = extendDictionary.split(",");

			for (int i = 0, len = values.length; i < len; i+=2) {
				map.put(values[i], i + 1 < len ? values[i + 1] : "");
			}

			sBaseActivity.Track(eventName, map);
		}
	}
	
	public static void ShowBanner(boolean showTop, String tag)
	{
		sBaseActivity.ShowBanner(showTop, tag);
	}

	public static void HideBanner()
	{
		sBaseActivity.HideBanner();
	}
	
	public static void ShowInterstitialAdForTag(String tag)
	{
		sBaseActivity.ShowInterstitialAdForTag(tag);
	}

	public static boolean IsInterstitialAdAvailableForTag(String tag)
	{
		return sBaseActivity.IsInterstitialAdAvailableForTag(tag);
	}

	public static void ShowStaticInterstitialAdForTag(String tag)
	{
		sBaseActivity.ShowStaticInterstitialAdForTag(tag);
	}

	public static boolean IsStaticInterstitialAdAvailableForTag(String tag)
	{
		return sBaseActivity.IsStaticInterstitialAdAvailableForTag(tag);
	}

	public static void ShowIncentivizedAdForTag(String tag)
	{
		sBaseActivity.ShowIncentivizedAdForTag(tag);
	}

	public static boolean IsIncentivizedAdAvailableForTag(String tag)
	{
		return sBaseActivity.IsIncentivizedAdAvailableForTag(tag);
	}

	public static String GetUDID()
	{
		return sBaseActivity.GetUDID();
	}

	public static void Login()
	{
		sBaseActivity.Login();
	}

	public static boolean IsLeaderboardSupported() {
		return sBaseActivity.IsLeaderboardSupported();
	}

	public static void ReportScoreToLeaderboard(long score, String leaderboardId)
	{
		sBaseActivity.ReportScoreToLeaderboard(score, leaderboardId);
	}
	
	public static void ShowLeaderboard()
	{
		sBaseActivity.ShowLeaderboard();
	}

	public static void RequestBuy(String productId) {
		sBaseActivity.RequestBuy(productId);
	}

	public static boolean IsIapSupported() {
		return sBaseActivity.IsIapSupported();
	}

	/**
	 * Types 0 to 2 select weak, medium and strong pulses. Other values use the default amplitude.
	 */
	public static void TapticImpact(int type) {
		sBaseActivity.TapticImpact(type);
	}
}
