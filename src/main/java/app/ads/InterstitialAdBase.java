/*
 * Shows an interstitial ad. It tries the Unity Ads placement first and falls back to an AppLovin
 * MAX interstitial when the Unity ad fails to load or to show. loadInterstitial shows a progress
 * dialog and starts the Unity load. The load listener then shows the ad, and the show listener
 * reports the end through the abstract onAdFinished. The MAX listener reports onAdFinished when
 * the ad is hidden or fails to load or display. The context is cast to Activity on both paths, so
 * it must be an Activity.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import app.util.text.StringHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public abstract class InterstitialAdBase {
    public Context context;
    public ProgressDialog dialog;
    public MaxInterstitialAd interstitialAd;

    public InterstitialAdBase(Context context) {
        this.context = context;
        // A single dialog is created per instance and reused by every load and every listener.
        dialog = new ProgressDialog(context);
    }

    /**
     * Dismisses only while the dialog is showing, so the many callbacks that call this can do so
     * repeatedly without effect.
     */
    public static void hideProgressDialog(InterstitialAdBase base) {
        if (base.dialog != null && base.dialog.isShowing()) {
            base.dialog.dismiss();
        }
    }

    // Fallback when the Unity ad cannot be loaded or shown
    public static void loadApplovinInterstitial(InterstitialAdBase base) {
        // Each fallback builds a new MaxInterstitialAd, replacing any earlier reference held in
        // interstitialAd.
        base.interstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", (Activity) base.context);
        // The listener is attached before loadAd so that the load result reaches applovinListener.
        base.interstitialAd.setListener(base.applovinListener);
        base.interstitialAd.loadAd();
    }

    public void loadInterstitial() {
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        // The dialog stays up until a Unity or MAX callback dismisses it. After a Unity load
        // failure it remains visible through the whole MAX load.
        dialog.show();
        // This placement id must match the one passed to UnityAds.show in the load listener.
        UnityAds.load("Interstitial_Id", unityLoadListener);
    }

    public IUnityAdsLoadListener unityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            Log.e("UnityInterstitialAds", "onUnityAdsAdLoaded: " + placementId);
            hideProgressDialog(InterstitialAdBase.this);
            // Shows as soon as loading succeeds, so a single loadInterstitial call both loads and
            // shows.
            UnityAds.show((Activity) context, "Interstitial_Id", new UnityAdsShowOptions(), unityShowListener);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            Log.e("UnityInterstitialAds", "Unity Ads failed to load ad for " + placementId + " with error: [" + unityAdsLoadError + "] " + message);
            // The dialog is left open here and is closed by the MAX listener once that load
            // succeeds or fails.
            loadApplovinInterstitial(InterstitialAdBase.this);
        }
    };
    public IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.e("UnityInterstitialAds", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            Log.e("UnityInterstitialAds", "onUnityAdsShowComplete: " + placementId);
            // onAdFinished is reported for any completion state, not only for a fully watched ad.
            hideProgressDialog(InterstitialAdBase.this);
            onAdFinished();
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            Log.e("UnityInterstitialAds", "Unity Ads failed to show ad for " + placementId + " with error: [" + unityAdsShowError + "] " + message);
            loadApplovinInterstitial(InterstitialAdBase.this);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.e("UnityInterstitialAds", "onUnityAdsShowStart: " + placementId);
            // Hides the dialog at show start in case no earlier callback closed it.
            hideProgressDialog(InterstitialAdBase.this);
        }
    };
    public MaxAdListener applovinListener = new MaxAdListener() {
        @Override
        public void onAdClicked(MaxAd maxAd) {
            Log.e("UnityInterstitialAds", "onAdClicked: " + maxAd);
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            Log.e("UnityInterstitialAds", "onAdDisplayFailed: " + maxAd + " MaxError: " + maxError.getMessage());
            hideProgressDialog(InterstitialAdBase.this);
            // A display failure ends the flow like a normal close, with no further fallback.
            onAdFinished();
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            Log.e("UnityInterstitialAds", "onAdDisplayed: " + maxAd);
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            Log.e("UnityInterstitialAds", "onAdHidden: " + maxAd);
            hideProgressDialog(InterstitialAdBase.this);
            onAdFinished();
            // Clearing the reference after close makes the next fallback start from a new
            // instance. onAdLoaded checks for null.
            if (interstitialAd != null) {
                interstitialAd = null;
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            Log.e("UnityInterstitialAds", StringHelper.newBuilderWithParts("onAdLoadFailed: ", adUnitId, " MaxError: ").append(maxError.getMessage()).toString());
            hideProgressDialog(InterstitialAdBase.this);
            // A MAX load failure is the last step and ends the flow with onAdFinished.
            onAdFinished();
        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            Log.e("UnityInterstitialAds", "onAdLoaded: " + maxAd);
            hideProgressDialog(InterstitialAdBase.this);
            // showAd is called only on a live, ready instance.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
        }
    };

    public abstract void onAdFinished();
}
