/*
 * Launches IronSourceActivity under Robolectric against IronSource classes that only store what
 * they get, and checks three things: the views the activity adds, the static fields IronSource
 * keeps, and the ordered native calls ShadowIronSourceJNI records. Each test starts a fresh
 * activity through launch, makes its calls and then runs idle, so that work the activity hands to
 * the main thread takes effect before the asserts. The recorded calls are static, so setUp clears
 * them. Tests that check only later calls clear them again after launch to drop the init call.
 */
package org.cocos2dx.cpp;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvovan.KrealX.ShadowIronSourceJNI;
import com.evvovan.dth2.BuildConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IronSourceActivityTest {

    /**
     * This is the same static list the shadow appends to, so it outlives each test.
     */
    private final List<List<Object>> nativeCalls = ShadowIronSourceJNI.calls;

    @Before
    public void setUp() {
        nativeCalls.clear();
        // The advertiser-id task runs at once; its onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the launcher activity as Android does, from the manifest's launcher intent. */
    @SuppressWarnings("unchecked")
    private ActivityController<IronSourceActivity> launch(boolean taskRoot) throws Exception {
        // Taking the class from the launch intent tests whichever activity the manifest declares
        // as launcher; if that is not an IronSourceActivity, the tests fail with
        // ClassCastException when they read controller.get().
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        ActivityController<IronSourceActivity> controller = (ActivityController<IronSourceActivity>) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        // This is set before setup because the activity acts on it during setup: false leaves out
        // both the banner container and the init call.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        return controller.setup();
    }

    private static FrameLayout bannerContainer(Activity activity) {
        // The content view's first child is the frame layout SDKBoxActivity sets. Its first child
        // is the banner container, or null when the activity added none.
        ViewGroup frameLayout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (FrameLayout) frameLayout.getChildAt(0);
    }

    private static void idle() {
        // Runs every task due on the main looper, where the work of initIronSource, showBanner and
        // hideBanner lands; asserts made before this see the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchAsTaskRoot() throws Exception {
        IronSourceActivity activity = launch(true).get();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerContainer(activity).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.BOTTOM, params.gravity);
        // Launch sends exactly one native call, init with this activity.
        assertEquals(asList(asList("init", activity)), nativeCalls);
    }

    @Test
    public void notTaskRootHasNoContainerNorBridge() throws Exception {
        IronSourceActivity activity = launch(false).get();
        // Neither call may throw when there is no container, and the SDK init result still reaches
        // native even though init never did.
        activity.showBanner();
        activity.initIronSource("key");
        idle();

        assertNull(bannerContainer(activity));
        assertEquals(asList(asList("onIronSourceInitNative")), nativeCalls);
    }

    @Test
    public void initIronSourceOnce() throws Exception {
        IronSourceActivity activity = launch(true).get();
        nativeCalls.clear();
        FrameLayout container = bannerContainer(activity);
        // A view already in the container shows that the banner is inserted at index 0, ahead of
        // existing children, rather than appended.
        container.addView(new View(activity));

        activity.initIronSource("key");
        // This second call is ignored: it changes neither the key nor the banner, though its F
        // suffix would turn the banner off.
        activity.initIronSource("other|F");
        assertFalse(activity.isIronSourceReady());
        assertTrue(nativeCalls.isEmpty());
        idle();

        assertSame(activity, IronSource.rewardedVideoListener);
        assertSame(activity, IronSource.interstitialListener);
        assertEquals("IMAGE", IronSource.metaData.get("Facebook_IS_CacheFlag"));
        // The user ID is the advertiser ID, which IronSource caches, so reading it again here
        // returns the same value.
        assertEquals(IronSource.getAdvertiserId(activity), IronSource.userId);
        assertEquals("key", IronSource.appKey);
        // Rewarded video is not among the units passed to init, although its listener is set.
        assertEquals(asList(IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER), IronSource.adUnits);
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
        assertEquals(asList(asList("onIronSourceInitNative")), nativeCalls);
        assertTrue(activity.isIronSourceReady());
    }

    @Test
    public void onlyKeyEndingInFTurnsBannerOff() throws Exception {
        // Everything from '|' on is cut from the app key, and only a final F drops the banner, so
        // "key|T" and "key|" keep it; each key gets a fresh activity.
        for (String key : new String[] {"key|F", "key", "key|T", "key|"}) {
            IronSourceActivity activity = launch(true).get();
            activity.initIronSource(key);
            idle();
            assertEquals("key", IronSource.appKey);
            assertEquals(key, key.endsWith("F") ? 0 : 1, bannerContainer(activity).getChildCount());
        }
    }

    @Test
    public void bannerThatFailsToLoadEmptiesContainer() throws Exception {
        IronSourceActivity activity = launch(true).get();
        // An empty key makes loadBanner fail, and the activity then removes the banner it had
        // added.
        activity.initIronSource("");
        idle();
        assertEquals(0, bannerContainer(activity).getChildCount());
    }

    @Test
    public void showAndHideBannerFromAnotherThread() throws Exception {
        IronSourceActivity activity = launch(true).get();
        for (boolean show : new boolean[] {false, true}) {
            // Called off the main thread, the change shows only after idle, and hiding makes the
            // container INVISIBLE rather than GONE.
            Thread thread = new Thread(show ? activity::showBanner : activity::hideBanner);
            thread.start();
            thread.join();
            idle();
            assertEquals(show ? View.VISIBLE : View.INVISIBLE, bannerContainer(activity).getVisibility());
        }
    }

    @Test
    public void pauseAndResumeReachSdk() throws Exception {
        ActivityController<IronSourceActivity> controller = launch(true);
        assertSame(controller.get(), IronSource.resumed);
        controller.pause();
        assertNull(IronSource.resumed);
    }

    @Test
    public void rewardedVideoEventsReachNative() throws Exception {
        IronSourceActivity activity = launch(true).get();
        nativeCalls.clear();
        activity.onRewardedVideoAdOpened();
        activity.onRewardedVideoAdStarted();
        activity.onRewardedVideoAdEnded();
        activity.onRewardedVideoAvailabilityChanged(true);
        activity.onRewardedVideoAdShowFailed(new IronSourceError(520, "no fill"));
        activity.onRewardedVideoAdRewarded(new Placement(7, "level end", true, "coins", 50));
        activity.onRewardedVideoAdRewarded(new Placement(8, null, false, null, 5));
        // A null placement must not crash and sends nothing. The null names of placement 8 arrive
        // as empty strings, and the click on the next line is not forwarded.
        activity.onRewardedVideoAdRewarded(null);
        activity.onRewardedVideoAdClicked(new Placement(7, "level end", true, "coins", 50));
        activity.onRewardedVideoAdClosed();

        assertEquals(asList(asList("onRewardedVideoAdOpenedNative"), asList("onRewardedVideoAdStartedNative"),
                asList("onRewardedVideoAdEndedNative"), asList("onRewardedVideoAvailabilityChangedNative", true),
                asList("onRewardedVideoAdShowFailedNative", 520, "no fill"),
                asList("onRewardedVideoAdRewardedNative", 7, "level end", true, "coins", 50),
                asList("onRewardedVideoAdRewardedNative", 8, "", false, "", 5),
                asList("onRewardedVideoAdClosedNative")), nativeCalls);
    }

    @Test
    public void interstitialClosedAndShowFailedReachNative() throws Exception {
        IronSourceActivity activity = launch(true).get();
        nativeCalls.clear();
        activity.onInterstitialAdReady();
        activity.onInterstitialAdLoadFailed(new IronSourceError(509, "no ads"));
        activity.onInterstitialAdOpened();
        activity.onInterstitialAdShowSucceeded();
        activity.onInterstitialAdClicked();
        activity.onInterstitialAdShowFailed(new IronSourceError(520, "no fill"));
        activity.onInterstitialAdClosed();

        // Of the interstitial events only show-failed and closed reach native; ready, load-failed,
        // opened, show-succeeded and clicked are dropped.
        assertEquals(asList(asList("onInterstitialAdShowFailedNative", 520, "no fill"),
                asList("onInterstitialAdClosedNative")), nativeCalls);
    }
}
