// Stand-in for the AppLovin MAX SDK's reward description; the app only logs it.
package com.applovin.mediation;

public interface MaxReward {
}
