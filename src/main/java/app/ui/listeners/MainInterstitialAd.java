/*
 * Interstitial ad for the main activity whose onAdFinished is empty, so a finished ad triggers no
 * further action.
 */
package app.ui.listeners;

import android.content.Context;

import app.ads.InterstitialAdBase;

import com.cyderia.dailyscratch.MainActivity;

public class MainInterstitialAd extends InterstitialAdBase {
    public MainInterstitialAd(final MainActivity.InterstitialCallback callback, Context context) {
        super(context);
    }

    @Override
    public void onAdFinished() {
    }
}
