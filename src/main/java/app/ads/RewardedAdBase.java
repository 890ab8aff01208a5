/*
 * Shows a rewarded video from the Unity Ads placement first and falls back to an AppLovin MAX
 * rewarded ad when Unity fails to load or to show. loadRewardedVideo opens a progress dialog and
 * starts the Unity load, and the load listener shows the ad when it arrives. The result reaches
 * the subclass through onRewardEarned or onRewardCancelled. On the Unity path it depends on the
 * completion state. On the MAX path, onUserRewarded sets the shared rewarded flag, which
 * onAdHidden reads. For example, a MAX ad that grants its reward calls onRewardEarned and then
 * closes without a cancel. If it is closed before the reward, onAdHidden sees false and reports
 * onRewardCancelled. The context must be an Activity, because both paths cast it.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import app.util.text.StringHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public abstract class RewardedAdBase {
    public Context context;
    public ProgressDialog dialog;
    public MaxRewardedAd rewardedAd;
    /**
     * False by default. It is set only in onUserRewarded and read in onAdHidden.
     */
    public boolean rewarded;

    public RewardedAdBase(Context context) {
        this.context = context;
        dialog = new ProgressDialog(context);
    }

    /**
     * Called when the Unity ad ends without COMPLETED, or when the MAX ad fails to load or
     * display, or is closed without onUserRewarded.
     */
    public abstract void onRewardCancelled();

    /**
     * Called when a Unity show completes with COMPLETED, or from MAX onUserRewarded.
     */
    public abstract void onRewardEarned();

    public static void hideProgressDialog(RewardedAdBase base) {
        if (base.dialog != null && base.dialog.isShowing()) {
            base.dialog.dismiss();
        }
    }

    // Fallback when the Unity ad cannot be loaded or shown
    public static void loadApplovinRewardedAd(RewardedAdBase base) {
        // The MAX ad is obtained through getInstance rather than a constructor, and its reference
        // is kept for onAdLoaded.
        base.rewardedAd = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", (Activity) base.context);
        // The listener must be set before loadAd so that the load callbacks arrive.
        base.rewardedAd.setListener(base.applovinRewardListener);
        base.rewardedAd.loadAd();
    }

    public void loadRewardedVideo() {
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        // The dialog stays visible during a MAX fallback until a MAX callback dismisses it.
        dialog.show();
        UnityAds.load("rewardedVideo", unityRewardLoadListener);
    }

    public IUnityAdsLoadListener unityRewardLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            Log.e("UnityVideoAds", "onUnityAdsAdLoaded: " + placementId);
            hideProgressDialog(RewardedAdBase.this);
            // Uses the same placement id as the load, and shows immediately after loading
            // succeeds.
            UnityAds.show((Activity) context, "rewardedVideo", new UnityAdsShowOptions(), unityRewardShowListener);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            Log.e("UnityVideoAds", "Unity Ads failed to load ad for " + placementId + " with error: [" + unityAdsLoadError + "] " + message);
            loadApplovinRewardedAd(RewardedAdBase.this);
        }
    };
    public IUnityAdsShowListener unityRewardShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.e("UnityVideoAds", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            Log.e("UnityVideoAds", "onUnityAdsShowComplete: " + placementId);
            hideProgressDialog(RewardedAdBase.this);
            // Only COMPLETED earns the reward; any other state, such as SKIPPED, leads to
            // onRewardCancelled.
            if (unityAdsShowCompletionState.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                onRewardEarned();
            } else {
                onRewardCancelled();
            }
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            Log.e("UnityVideoAds", "Unity Ads failed to show ad for " + placementId + " with error: [" + unityAdsShowError + "] " + message);
            // A show failure reports no cancel yet; the MAX fallback decides the outcome.
            loadApplovinRewardedAd(RewardedAdBase.this);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.e("UnityVideoAds", "onUnityAdsShowStart: " + placementId);
            hideProgressDialog(RewardedAdBase.this);
        }
    };
    public MaxRewardedAdListener applovinRewardListener = new MaxRewardedAdListener() {
        @Override
        public void onAdClicked(MaxAd maxAd) {
            Log.e("UnityVideoAds", StringHelper.newBuilder("onAdClicked: ").append(maxAd.getAdUnitId()).toString());
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            Log.e("UnityVideoAds", StringHelper.newBuilder("onAdLoadFailed: ").append(maxAd.getAdUnitId()).append(" MaxError: ").append(maxError.getMessage()).toString());
            hideProgressDialog(RewardedAdBase.this);
            // A MAX display failure counts as a cancel.
            onRewardCancelled();
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            Log.e("UnityVideoAds", StringHelper.newBuilder("onAdDisplayed: ").append(maxAd.getAdUnitId()).toString());
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            Log.e("UnityVideoAds", StringHelper.newBuilder("onAdHidden: ").append(maxAd.getAdUnitId()).toString());
            hideProgressDialog(RewardedAdBase.this);
            // The reward comes only from onUserRewarded, so a MAX ad closed without it is cancelled.
            if (!rewarded) {
                onRewardCancelled();
            }
            // Dropping the reference after close means onAdLoaded will not show a stale instance.
            if (rewardedAd != null) {
                rewardedAd = null;
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            Log.e("UnityVideoAds", StringHelper.newBuilderWithParts("onAdLoadFailed: ", adUnitId, " MaxError: ").append(maxError.getMessage()).toString());
            hideProgressDialog(RewardedAdBase.this);
            // A MAX load failure is the last fallback and ends with a cancel.
            onRewardCancelled();
        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            Log.e("UnityVideoAds", StringHelper.newBuilder("onAdLoaded: ").append(maxAd.getAdUnitId()).toString());
            hideProgressDialog(RewardedAdBase.this);
            // showAd runs only on a non-null instance that reports ready.
            if (rewardedAd != null && rewardedAd.isReady()) {
                rewardedAd.showAd();
            }
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd maxAd) {
            Log.e("UnityVideoAds", StringHelper.newBuilder("onRewardedVideoCompleted: ").append(maxAd.getAdUnitId()).toString());
            hideProgressDialog(RewardedAdBase.this);
        }

        @Override
        public void onRewardedVideoStarted(MaxAd maxAd) {
            Log.e("UnityVideoAds", StringHelper.newBuilder("onRewardedVideoStarted: ").append(maxAd.getAdUnitId()).toString());
            // The video start also closes the dialog if no earlier callback did.
            hideProgressDialog(RewardedAdBase.this);
        }

        @Override
        public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
            Log.e("UnityVideoAds", StringHelper.newBuilder("onUserRewarded: ").append(maxAd.getAdUnitId()).append(" MaxReward: ").append(maxReward).toString());
            hideProgressDialog(RewardedAdBase.this);
            // Fires whenever MAX grants the reward, before the ad is hidden.
            rewarded = true;
            onRewardEarned();
        }
    };
}
