/*
 * Declarations only: every body comes from the native library, which has to be loaded before any
 * of these is called or the JVM throws UnsatisfiedLinkError; in unit tests ShadowIronSourceJNI
 * supplies the bodies instead.
 */
package com.evvovan.KrealX;

import android.app.Activity;

/**
 * The two-way bridge to the game's native code, which implements every method here. init hands it
 * the activity, whose public initIronSource, isIronSourceReady, showBanner and hideBanner it then
 * calls; the others are the ad SDK's events passed on to it.
 */
public class IronSourceJNI {

    public static native void init(Activity activity);

    public static native void onIronSourceInitNative();

    public static native void onRewardedVideoAdOpenedNative();

    public static native void onRewardedVideoAdClosedNative();

    public static native void onRewardedVideoAvailabilityChangedNative(boolean available);

    public static native void onRewardedVideoAdStartedNative();

    public static native void onRewardedVideoAdEndedNative();

    /**
     * The tests expect a null placement or reward name to arrive here as an empty string, and a
     * null placement to send nothing at all.
     */
    public static native void onRewardedVideoAdRewardedNative(int placementId, String placementName, boolean isDefault, String rewardName, int rewardAmount);

    public static native void onRewardedVideoAdShowFailedNative(int errorCode, String errorMessage);

    public static native void onInterstitialAdClosedNative();

    public static native void onInterstitialAdShowFailedNative(int errorCode, String errorMessage);
}
