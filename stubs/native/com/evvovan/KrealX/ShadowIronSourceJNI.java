package com.evvovan.KrealX;

import android.app.Activity;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the game's native library (the C++ game and its engine), which is not rebuilt. A
 * Robolectric shadow of IronSourceJNI, registered in robolectric.properties: it logs each native
 * call with its arguments and keeps it, as [method, arguments...], in the order received.
 */
@Implements(IronSourceJNI.class)
public class ShadowIronSourceJNI {

    public static final List<List<Object>> calls = new ArrayList<>();

    /**
     * Where the native methods run game code, these run none: each only logs and stores the call,
     * so nothing calls the activity back and the tests call initIronSource, showBanner and
     * hideBanner themselves.
     */
    private static void receive(Object... call) {
        List<Object> received = Arrays.asList(call);
        Log.d("NativeLibrary", "received " + received);
        calls.add(received);
    }

    @Implementation
    protected static void init(Activity activity) {
        receive("init", activity);
    }

    @Implementation
    protected static void onIronSourceInitNative() {
        receive("onIronSourceInitNative");
    }

    @Implementation
    protected static void onRewardedVideoAdOpenedNative() {
        receive("onRewardedVideoAdOpenedNative");
    }

    @Implementation
    protected static void onRewardedVideoAdClosedNative() {
        receive("onRewardedVideoAdClosedNative");
    }

    @Implementation
    protected static void onRewardedVideoAvailabilityChangedNative(boolean available) {
        receive("onRewardedVideoAvailabilityChangedNative", available);
    }

    @Implementation
    protected static void onRewardedVideoAdStartedNative() {
        receive("onRewardedVideoAdStartedNative");
    }

    @Implementation
    protected static void onRewardedVideoAdEndedNative() {
        receive("onRewardedVideoAdEndedNative");
    }

    @Implementation
    protected static void onRewardedVideoAdRewardedNative(int placementId, String placementName, boolean isDefault, String rewardName, int rewardAmount) {
        receive("onRewardedVideoAdRewardedNative", placementId, placementName, isDefault, rewardName, rewardAmount);
    }

    @Implementation
    protected static void onRewardedVideoAdShowFailedNative(int errorCode, String errorMessage) {
        receive("onRewardedVideoAdShowFailedNative", errorCode, errorMessage);
    }

    @Implementation
    protected static void onInterstitialAdClosedNative() {
        receive("onInterstitialAdClosedNative");
    }

    @Implementation
    protected static void onInterstitialAdShowFailedNative(int errorCode, String errorMessage) {
        receive("onInterstitialAdShowFailedNative", errorCode, errorMessage);
    }
}
