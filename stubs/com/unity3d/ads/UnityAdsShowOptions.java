// Stand-in for the Unity Ads SDK's show options; the stand-in SDK reads none.
package com.unity3d.ads;

public class UnityAdsShowOptions {
    public UnityAdsShowOptions() {
    }
}
