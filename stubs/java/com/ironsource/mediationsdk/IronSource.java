package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ad SDK: only what IronSourceActivity calls. It keeps and logs what it is given;
 * a banner loads only after init with a non-empty app key and the BANNER unit.
 */
public class IronSource {

    public enum AD_UNIT { INTERSTITIAL, BANNER }

    private static final String TAG = "IronSourceSDK";

    public static boolean adaptersDebug;
    public static boolean trackNetworkState;
    public static RewardedVideoListener rewardedVideoListener;
    public static InterstitialListener interstitialListener;
    public static final Map<String, String> metaData = new HashMap<>();
    public static String userId;
    public static String appKey;
    public static List<AD_UNIT> adUnits;
    public static Activity resumed;

    private static String advertiserId;

    public static void setAdaptersDebug(boolean enabled) {
        Log.d(TAG, "setAdaptersDebug " + enabled);
        adaptersDebug = enabled;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        Log.d(TAG, "shouldTrackNetworkState " + track);
        trackNetworkState = track;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        Log.d(TAG, "setRewardedVideoListener " + listener);
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        Log.d(TAG, "setInterstitialListener " + listener);
        interstitialListener = listener;
    }

    public static void setMetaData(String key, String value) {
        Log.d(TAG, "setMetaData " + key + "=" + value);
        metaData.put(key, value);
    }

    public static void setUserId(String id) {
        Log.d(TAG, "setUserId " + id);
        userId = id;
    }

    public static synchronized String getAdvertiserId(Context context) {
        // The real SDK returns the device's advertising ID; this makes one random UUID per process
        // and returns it on every later call.
        if (advertiserId == null) {
            advertiserId = UUID.randomUUID().toString();
        }
        return advertiserId;
    }

    public static void init(Activity activity, String key, AD_UNIT... units) {
        Log.d(TAG, "init appKey: " + key + " adUnits: " + Arrays.toString(units));
        appKey = key;
        adUnits = Arrays.asList(units);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
        resumed = null;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        Log.d(TAG, "createBanner " + size);
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        // Unlike the real SDK, which loads over the network and reports later, this calls the
        // listener at once, on the calling thread.
        if (appKey != null && !appKey.isEmpty() && adUnits.contains(AD_UNIT.BANNER)) {
            Log.d(TAG, "loadBanner " + banner.size + ": loaded");
            banner.bannerListener.onBannerAdLoaded();
        } else {
            IronSourceError error = new IronSourceError(508, "init was not given an app key and the BANNER unit");
            Log.d(TAG, "loadBanner " + banner.size + ": " + error);
            banner.bannerListener.onBannerAdLoadFailed(error);
        }
    }
}
