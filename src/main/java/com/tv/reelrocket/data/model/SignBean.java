/*
 * Holds sign-in data in public mutable fields, with the constants 0, 1 and 2 as state values. The
 * two-argument constructor leaves state at 0, equal to AFTER_SIGN, and needSign at false.
 */
package com.tv.reelrocket.data.model;

public class SignBean {
    public static final int AFTER_SIGN = 0;
    public static final int NEED_SIGN = 1;
    public static final int SIGNED = 2;
    public boolean needSign;
    public int rewardCount;
    public int day;
    public int signDay;
    public String signKey;
    public int signType;
    public String signValue;
    public int state;

    public SignBean(int state, int rewardCount, int day) {
        this.state = state;
        this.rewardCount = rewardCount;
        this.day = day;
    }

    public SignBean(int rewardCount, int day) {
        this.rewardCount = rewardCount;
        this.day = day;
    }
}
