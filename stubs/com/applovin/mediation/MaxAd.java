// Stand-in for the AppLovin MAX SDK's ad description.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
