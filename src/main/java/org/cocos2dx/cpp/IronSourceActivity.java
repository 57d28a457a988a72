/*
 * Bridges the IronSource ad SDK to the native game layer through IronSourceJNI, which is handed
 * this activity in onCreate. The native side calls initIronSource with an app key. A background
 * task then fetches the advertiser id, and on the UI thread the SDK is set up with this activity
 * as rewarded-video and interstitial listener, and a bottom banner is optionally loaded. SDK ad
 * events are forwarded to IronSourceJNI native callbacks, and showBanner and hideBanner toggle the
 * banner container's visibility on the UI thread.
 */
package org.cocos2dx.cpp;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.sdkbox.plugin.SDKBoxActivity;
import com.evvovan.KrealX.IronSourceJNI;

/**
 * Only the rewarded-video and interstitial listeners are implemented here; banner events go to an
 * anonymous listener created in createAndLoadBanner.
 */
public class IronSourceActivity extends SDKBoxActivity implements RewardedVideoListener, InterstitialListener {

    private final String TAG = "IronSourceActivity";

    /**
     * Holds the placement from the latest reward callback until the rewarded video is closed.
     */
    private Placement mPlacement;
    private FrameLayout mBannerContainer = null;
    /**
     * Becomes true only after the background advertiser-id lookup finishes and the SDK init call
     * has run, not when initIronSource returns.
     */
    private boolean mIsIronSourceReady = false;
    /**
     * Guards against starting a second init task when initIronSource is called more than once.
     */
    private boolean mInitIronSource = false;

    public void initIronSource(String IS_AppKey) {

        // A repeat call returns here even if the first init task has not finished yet.
        if (mInitIronSource) {
            return;
        }

        IronSource.setAdaptersDebug(false);

        startIronSourceInitTask(IS_AppKey);

        // Set the IS connectivity listener according to the IS activity life cycle
        IronSource.shouldTrackNetworkState(this, true);

        // Set right after the task is started, so isIronSourceReady can still be false while this
        // is true.
        mInitIronSource = true;
    }

    public boolean isIronSourceReady() {
        return mIsIronSourceReady;
    }

    /**
     * The banner container is created once and reused; createAndLoadBanner depends on it existing,
     * otherwise no banner is created.
     */
    void initBannerLayout() {

        // mFrameLayout is inherited; without it there is nowhere to attach the banner, so no
        // container is made.
        if (mFrameLayout == null) {
            return;
        }

        if (mBannerContainer == null) {
            FrameLayout.LayoutParams bannerContainerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerContainerLayoutParams.gravity = Gravity.BOTTOM;

            mBannerContainer = new FrameLayout(this);
            // The parent layout is made visible so the bottom-aligned, full-width, wrap-content
            // container can show.
            mFrameLayout.setVisibility(View.VISIBLE);
            mFrameLayout.addView(mBannerContainer, bannerContainerLayoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate BEGIN");
        super.onCreate(savedInstanceState);

        // Banner setup and JNI registration happen only when this activity is the root of its
        // task.
        if (isTaskRoot()) {
            // No banner container on KitKat
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
                initBannerLayout();
            }

            // Registers this activity with the JNI bridge so native code can call back into it,
            // for example to start initIronSource.
            IronSourceJNI.init(this);
        }

        Log.d(TAG, "onCreate END");
    }

    // The key has the form "appKey" or "appKey|F"; "F" turns the banner off
    private void startIronSourceInitTask(final String IS_AppKey) {

        final String appKey = IS_AppKey.split("\\|")[0];
        // For example, "abc|F" gives appKey "abc" and no banner, "abc|T" or "abc" give a banner;
        // the check is case-sensitive, so "abc|f" still loads one.
        final Boolean initBanner = (IS_AppKey.split("\\|").length > 1) ? (!IS_AppKey.split("\\|")[1].equals("F")) : true;

        Log.d(TAG, "startIronSourceInitTask" + " appKey: " + appKey + " initBanner: " + (initBanner ? "TRUE" : "FALSE"));

        // The advertiser id is looked up off the main thread, and the SDK is then set up in
        // onPostExecute on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The returned id becomes the IronSource user id in initIronSource.
                return IronSource.getAdvertiserId(IronSourceActivity.this);
            }
            @Override
            protected void onPostExecute(String advertisingId) {
                //you can get the adId here.
                initIronSource(appKey, advertisingId, initBanner);
                // Marked ready only after the SDK init and optional banner load have been started.
                mIsIronSourceReady = true;
            }
        }.execute();
    }

    /**
     * Listeners and metadata are set before IronSource.init so they apply from the start of
     * initialization.
     */
    private void initIronSource(String IS_AppKey, String dynamicUserId, Boolean initBanner) {
        Log.d(TAG, "initIronSource BEGIN");

        // Rewarded video is not among the ad units passed to init below; only its listener is set
        // here.
        IronSource.setRewardedVideoListener(this);

        // Set the interstitial listener
        IronSource.setInterstitialListener(this);

        // Set the facebook cache flag
        IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

        // The advertiser id fetched in the background task is used as the user id.
        IronSource.setUserId(dynamicUserId);

        //IS initialization
        IronSource.init(this, IS_AppKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);

        // The banner still needs a container built in onCreate; on KitKat or non-root tasks
        // createAndLoadBanner returns without a banner.
        if (initBanner) {
            // Create and load banner
            createAndLoadBanner();
        }

        // Tells native code that setup calls are done; it does not wait for ads to load.
        IronSourceJNI.onIronSourceInitNative();

        Log.d(TAG, "initIronSource END");
    }

    //Life Cycle
    @Override
    protected void onResume() {
        // Forwarding resume and pause keeps the SDK in step with the activity lifecycle.
        super.onResume();
        // Resume the IronSource SDK
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause the IronSource SDK
        IronSource.onPause(this);
    }

    ////////////////////////////////////////////////////////////// Banner //////////////////////////////////////////////////////////////

    private void createAndLoadBanner() {

        // No container means no banner on KitKat, in non-root tasks, or without a parent layout.
        if (mBannerContainer == null) {
            return;
        }

        Log.d(TAG, "createAndLoadBanner");

        // Create banner
        IronSourceBannerLayout bannerLayout = IronSource.createBanner(this, ISBannerSize.SMART);

        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Inserted at index 0, so the banner sits beneath any later children of the container.
        mBannerContainer.addView(bannerLayout, 0, bannerLayoutParams);

        // Set banner listener
        bannerLayout.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // Called after a banner ad has been successfully loaded
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                // Called after a banner has attempted to load an ad but failed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a failed load the banner view is removed, leaving an empty container,
                        // so showBanner then reveals nothing.
                        if (mBannerContainer != null) {
                            mBannerContainer.removeAllViews();
                        }
                    }
                });
            }

            @Override
            public void onBannerAdClicked() {
                // Called after a banner has been clicked.
            }

            @Override
            public void onBannerAdScreenPresented() {
                // Called when a banner is about to present a full screen content.
            }

            @Override
            public void onBannerAdScreenDismissed() {
                // Called after a full screen content has been dismissed
            }

            @Override
            public void onBannerAdLeftApplication() {
                // Called when a user would be taken out of the application context.
            }
        });

        // Load banner
        IronSource.loadBanner(bannerLayout);
    }

    /**
     * Visibility is changed on the UI thread, so this can be called from other threads such as
     * native code.
     */
    public void showBanner() {

        try {
            Log.d(TAG, "showBanner ENTER");
            if (mBannerContainer != null) {
                Log.d(TAG, "showBanner mBannerContainer NOT NULL");
                // The null check runs on the calling thread, before the Runnable reaches the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "showBanner DONE");
                        mBannerContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception ex) {
            Log.d(TAG, "showBanner Exception");
        }

    }

    /**
     * Uses INVISIBLE, which keeps the container's layout space, unlike GONE.
     */
    public void hideBanner() {

        try {
            Log.d(TAG, "hideBanner ENTER");
            if (mBannerContainer != null) {
                Log.d(TAG, "hideBanner mBannerContainer NOT NULL");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "hideBanner DONE");
                        // The banner keeps its loaded content while hidden, so showBanner can
                        // reveal it again without reloading.
                        mBannerContainer.setVisibility(View.INVISIBLE);
                    }
                });
            }
        } catch (Exception ex) {
            Log.d(TAG, "hideBanner Exception");
        }
    }

    // IronSource RewardedVideo listener
    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG, "onRewardedVideoAdOpened");
        IronSourceJNI.onRewardedVideoAdOpenedNative();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed");
        IronSourceJNI.onRewardedVideoAdClosedNative();
        // Clearing on close ends the placement's lifetime, which runs from the reward callback to
        // close.
        mPlacement = null;
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.d(TAG, "onRewardedVideoAvailabilityChanged " + available);
        IronSourceJNI.onRewardedVideoAvailabilityChangedNative(available);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.d(TAG, "onRewardedVideoAdStarted");
        IronSourceJNI.onRewardedVideoAdStartedNative();
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.d(TAG, "onRewardedVideoAdEnded");
        IronSourceJNI.onRewardedVideoAdEndedNative();
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d(TAG, "onRewardedVideoAdRewarded " + placement);

        // Stored before the null check, so a null placement also clears the previous value.
        mPlacement = placement;

        // Null names are sent as empty strings, so the native call always gets non-null text; a
        // null placement sends nothing.
        if (placement != null) {
            IronSourceJNI.onRewardedVideoAdRewardedNative(placement.getPlacementId(),
                    placement.getPlacementName() != null ? placement.getPlacementName() : "",
                    placement.isDefault(),
                    placement.getRewardName() != null ? placement.getRewardName() : "",
                    placement.getRewardAmount());
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onRewardedVideoAdShowFailed " + ironSourceError);
        // Code and message go to native code; load failures for interstitials are only logged.
        IronSourceJNI.onRewardedVideoAdShowFailedNative(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Log.d(TAG, "onRewardedVideoAdClicked " + placement.getRewardName());
    }

    // IronSource Interstitial video listener
    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
    }

    /**
     * Only closed and show-failed interstitial events reach native code; the others are only
     * logged.
     */
    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");
        IronSourceJNI.onInterstitialAdClosedNative();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdShowFailed " + ironSourceError);
        IronSourceJNI.onInterstitialAdShowFailedNative(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");
    }
}
