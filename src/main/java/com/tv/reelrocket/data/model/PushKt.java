/*
 * Holds a topic name and eight type strings as compile-time constants, so other classes compile
 * their values in directly, and changing a value means rebuilding those classes too.
 */
package com.tv.reelrocket.data.model;

public final class PushKt {
    public static final String TOPIC = "REEL_ROCKET";
    public static final String TYPE_CHECK_IN = "check_in";
    public static final String TYPE_INVITE_REWARD = "invite_reward";
    public static final String TYPE_LOCAL_RESIDENT_PUSH = "local_resident_push";
    public static final String TYPE_LOCAL_REWARD_FCM = "local_reward_push_fcm";
    public static final String TYPE_LOCAL_REWARD_MOVE_BACK = "local_reward_push_move_back";
    public static final String TYPE_LOCAL_REWARD_RESIDENT = "local_reward_push_resident";
    public static final String TYPE_LOCAL_TIMED_PUSH = "local_timed_push";
    public static final String TYPE_ELLATIA = "ellatia_recommend";
}
