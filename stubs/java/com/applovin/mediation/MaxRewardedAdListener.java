// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), written for this app from its callers:
// no ad network can be reached here, so ads load, show and pay on the main looper.
package com.applovin.mediation;

/** A rewarded ad's events: those of every full-screen ad and the reward. */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
