// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), written for this app from its callers:
// no ad network can be reached here, so ads load, show and pay on the main looper.
package com.applovin.mediation;

/** The reward a rewarded ad grants. */
public interface MaxReward {
    String getLabel();

    int getAmount();
}
