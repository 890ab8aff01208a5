/*
 * Initialises both ad SDKs once per process, before any activity starts. Unity Ads starts with
 * test mode off and reports its result to this class, and AppLovin starts with the max mediation
 * provider. The results are only logged; nothing waits for either SDK to be ready.
 */
package com.cyderia.dailyscratch;

import android.app.Application;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class MyApp extends Application implements IUnityAdsInitializationListener {

    @Override
    public void onCreate() {
        super.onCreate();
        // The false argument turns test mode off; the two listener methods below receive the
        // outcome.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false, this);
        // The mediation provider is set before initializeSdk so that it applies to that
        // initialisation.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized
            }
        });


    }

    @Override
    public void onInitializationComplete() {
        Log.e("UnityAdsExample", "Unity Ads initialization successfully");

    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);

    }
}
