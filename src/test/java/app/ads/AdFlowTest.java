/*
 * Drives the interstitial and rewarded ad wrappers under Robolectric, calling their Unity and
 * AppLovin MAX listeners directly and counting the outcome callbacks of anonymous subclasses.
 * Loading shows a fixed wait dialog. A Unity load or show failure leaves a MAX ad object behind,
 * and each tested MAX callback hides the dialog before reporting. Interstitial paths end in
 * onAdFinished, and rewarded paths end in onRewardEarned or onRewardCancelled.
 */
package app.ads;

import static com.cyderia.dailyscratch.Screens.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Unity interstitial and rewarded ads, and their AppLovin MAX fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    /**
     * Passed to MAX callbacks; the tests never look inside it.
     */
    private static final MaxAd AD = () -> "unit";
    /**
     * A no-fill error for the MAX failure callbacks; only its message is supplied.
     */
    private static final MaxError ERROR = new MaxError() {
        @Override
        public String getMessage() {
            return "No fill";
        }
    };

    /**
     * Outcome counters bumped by the anonymous subclasses; JUnit makes a new instance for each
     * test method, so every test starts them at zero.
     */
    private int finished, earned, cancelled;

    private static Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        idle(0);
        return activity;
    }

    private InterstitialAdBase interstitial() {
        return new InterstitialAdBase(activity()) {
            @Override
            public void onAdFinished() {
                finished++;
            }
        };
    }

    private RewardedAdBase rewarded() {
        return new RewardedAdBase(activity()) {
            @Override
            public void onRewardCancelled() {
                cancelled++;
            }

            @Override
            public void onRewardEarned() {
                earned++;
            }
        };
    }

    /**
     * The loading state the tests expect: visible, with the exact text and not cancelable, so the
     * user cannot dismiss it while the ad loads.
     */
    private static void assertWaiting(ProgressDialog dialog) {
        assertTrue(dialog.isShowing());
        assertEquals("Please wait...", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    /** Runs main-thread tasks one by one until Unity's load callback hides the dialog. */
    private static void untilLoaded(ProgressDialog dialog) {
        // Capped at 20 tasks, so a load callback that never arrives ends the loop and fails the
        // assert below instead of spinning forever.
        for (int i = 0; i < 20 && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(dialog.isShowing());
    }

    /** Shows the dialog, runs one callback and checks that it hid the dialog. */
    private static void hides(ProgressDialog dialog, Runnable callback) {
        // Shown first so the assert proves that the callback itself hid it.
        dialog.show();
        callback.run();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialWaitsThenShowsUnityAdAndFinishes() {
        InterstitialAdBase ad = interstitial();
        ad.loadInterstitial();
        assertWaiting(ad.dialog);
        untilLoaded(ad.dialog);
        // Loaded but not yet shown: the ad plays only from work that idle(0) runs, and finishing
        // it counts once.
        assertEquals(0, finished);
        idle(0);
        assertEquals(1, finished);
        // Unity succeeded, so the MAX fallback was never created.
        assertNull(ad.interstitialAd);
    }

    @Test
    public void unityLoadOrShowFailureFallsBackToMaxInterstitial() {
        InterstitialAdBase ad = interstitial();
        ad.dialog.show();
        ad.unityLoadListener.onUnityAdsFailedToLoad("Interstitial_Id", UnityAds.UnityAdsLoadError.NO_FILL, "No fill");
        // The Unity load failure keeps the dialog up and creates the MAX interstitial; the dialog
        // hides and finished reaches 1 only after idle(0).
        assertTrue(ad.dialog.isShowing());
        assertNotNull(ad.interstitialAd);
        idle(0);
        assertFalse(ad.dialog.isShowing());
        assertEquals(1, finished);

        // A show failure takes the same fallback path and raises finished to 2.
        ad.unityShowListener.onUnityAdsShowFailure("Interstitial_Id", UnityAds.UnityAdsShowError.VIDEO_PLAYER_ERROR, "error");
        assertNotNull(ad.interstitialAd);
        idle(0);
        assertEquals(2, finished);
    }

    @Test
    public void maxInterstitialHiddenDisplayOrLoadFailureFinishes() {
        InterstitialAdBase ad = interstitial();
        MaxAdListener max = ad.applovinListener;
        // Hidden, display-failed and load-failed each end the interstitial, so finished climbs to
        // 1, then 2, then 3.
        hides(ad.dialog, () -> max.onAdHidden(AD));
        assertEquals(1, finished);
        hides(ad.dialog, () -> max.onAdDisplayFailed(AD, ERROR));
        assertEquals(2, finished);
        hides(ad.dialog, () -> max.onAdLoadFailed("unit", ERROR));
        assertEquals(3, finished);
    }

    @Test
    public void rewardedWaitsThenCompletedUnityAdEarnsReward() {
        RewardedAdBase ad = rewarded();
        ad.loadRewardedVideo();
        assertWaiting(ad.dialog);
        untilLoaded(ad.dialog);
        idle(0);
        assertEquals(1, earned);
        assertEquals(0, cancelled);
        // A completed Unity reward is earned once, nothing is cancelled and no MAX ad is made.
        assertNull(ad.rewardedAd);
    }

    @Test
    public void skippedUnityAdCancelsReward() {
        RewardedAdBase ad = rewarded();
        // Called directly without loading; SKIPPED counts as cancelled, not earned.
        ad.unityRewardShowListener.onUnityAdsShowComplete("rewardedVideo", UnityAds.UnityAdsShowCompletionState.SKIPPED);
        assertEquals(0, earned);
        assertEquals(1, cancelled);
    }

    @Test
    public void unityLoadOrShowFailureFallsBackToMaxRewarded() {
        RewardedAdBase ad = rewarded();
        ad.dialog.show();
        ad.unityRewardLoadListener.onUnityAdsFailedToLoad("rewardedVideo", UnityAds.UnityAdsLoadError.TIMEOUT, "timeout");
        assertNotNull(ad.rewardedAd);
        idle(0);
        assertFalse(ad.dialog.isShowing());
        assertEquals(1, earned);

        ad.unityRewardShowListener.onUnityAdsShowFailure("rewardedVideo", UnityAds.UnityAdsShowError.NOT_READY, "not ready");
        assertNotNull(ad.rewardedAd);
        idle(0);
        assertEquals(2, earned);
        assertEquals(0, cancelled);
        // rewardedAd is non-null straight after the show failure but null after idle(0), once the
        // second reward has been counted.
        assertNull(ad.rewardedAd);
    }

    @Test
    public void maxRewardedOutcomes() {
        RewardedAdBase ad = rewarded();
        MaxRewardedAdListener max = ad.applovinRewardListener;
        // Only onUserRewarded earns; hidden, load failure and display failure each cancel, giving
        // cancelled 1, 2, 3 and earned 1.
        hides(ad.dialog, () -> max.onAdHidden(AD));
        assertEquals(1, cancelled);
        hides(ad.dialog, () -> max.onUserRewarded(AD, new MaxReward() { }));
        assertEquals(1, earned);
        hides(ad.dialog, () -> max.onAdLoadFailed("unit", ERROR));
        assertEquals(2, cancelled);
        hides(ad.dialog, () -> max.onAdDisplayFailed(AD, ERROR));
        assertEquals(3, cancelled);
        assertEquals(1, earned);
    }
}
