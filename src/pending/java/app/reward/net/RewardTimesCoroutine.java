/*
 * Coroutine body that copies the reward count from the captured ScenesBean into user preferences
 * through UserPrefs.setQianDaiAdRemindCount. create builds a fresh instance with the same bean,
 * invoke creates one and starts it, and invokeSuspend completes in a single step, returning u_2.a
 * without suspending.
 */
package app.reward.net;

import android.content.SharedPreferences;

import com.tv.reelrocket.data.model.ScenesBean;

import ae.h_2;

import app.prefs.UserPrefs;

import ge.p_2;

import ud.u_2;

import yd.d_2;

import y.g_2;

import app.coroutine.a_2;

public final class RewardTimesCoroutine extends h_2 implements p_2 {
    public final ScenesBean scenesBean;

    public RewardTimesCoroutine(ScenesBean scenesBean, d_2 completion) {
        super(2, completion);
        this.scenesBean = scenesBean;
    }

    @Override
    public final d_2 create(Object value, d_2 completion) {
        return new RewardTimesCoroutine(this.scenesBean, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RewardTimesCoroutine)this.create(p1, (d_2)p2)).invokeSuspend(u_2.a);
    }

    @Override
    public final Object invokeSuspend(Object it) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        g_2.g0(it);
        SharedPreferences preferences = UserPrefs.preferences;
        UserPrefs.setQianDaiAdRemindCount(this.scenesBean.getRewardTimes());
        return u_2.a;
    }

}
