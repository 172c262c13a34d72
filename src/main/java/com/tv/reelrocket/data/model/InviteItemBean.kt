package com.tv.reelrocket.data.model

/** The invite-a-friend row of the rewards task list; [coins] is the reward per invited friend. */
data class InviteItemBean(val coins: Int)
