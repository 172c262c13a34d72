package com.tv.reelrocket;

/**
 * Layout resource IDs used for inflation. The fields are static but not final, so they are not
 * compile-time constants and cannot be used as switch case labels, and code reads their values at
 * run time. The numbers are assigned when resources are built, so never store them or send them
 * off the device: a later build may give the same layout a different number.
 */
public final class R$layout {
  /**
   * Each ID packs package, type and entry as 0xPPTTEEEE. For example, 2131558428 is 0x7F0D001C:
   * package 0x7F, type 0x0D (shared by every layout here), entry 28.
   */
  public static int activity_coins_record = 2131558428;

  public static int activity_feed_back = 2131558429;

  public static int activity_feedback_reply_list = 2131558430;

  public static int activity_feedback_submit = 2131558431;

  public static int activity_feedback_submit_list = 2131558432;

  public static int activity_jo_video_detail = 2131558433;

  public static int activity_language = 2131558434;

  public static int activity_login = 2131558435;

  public static int activity_main = 2131558436;

  public static int activity_my_reeels = 2131558437;

  public static int activity_native_list = 2131558438;

  public static int activity_rewards = 2131558439;

  public static int activity_search = 2131558440;

  public static int activity_setting = 2131558441;

  public static int activity_splash = 2131558442;

  public static int activity_upload_data = 2131558443;

  public static int activity_video_detail = 2131558444;

  public static int activity_video_youtube_player_detail = 2131558445;

  public static int activity_webview = 2131558446;

  /**
   * Entries are numbered across the whole layout table, not only the fields listed, so the step
   * from 2131558446 (entry 46) to 2131558481 (entry 81) is expected. Never derive one layout ID by
   * adding an offset to another.
   */
  public static int dialog_hot_drama_recommend = 2131558481;

  public static int dialog_loading = 2131558482;

  public static int dialog_loading_ad = 2131558483;

  public static int dialog_log_out = 2131558484;

  public static int dialog_new_user_reward = 2131558485;

  public static int dialog_new_user_reward_coins = 2131558486;

  public static int dialog_not_available = 2131558487;

  public static int dialog_notice_login = 2131558488;

  public static int dialog_offer_recommend = 2131558489;

  public static int dialog_reward_coins = 2131558490;

  public static int dialog_sign_in = 2131558491;

  public static int dialog_unlock_tips = 2131558492;

  public static int empty_search = 2131558493;

  public static int empty_video = 2131558494;

  public static int error_layout = 2131558495;

  public static int foot_view = 2131558496;

  public static int fragment_container = 2131558497;

  public static int fragment_home = 2131558498;

  public static int fragment_me = 2131558499;

  public static int fragment_recycler = 2131558500;

  public static int fragment_recycler_status = 2131558501;

  public static int fragment_rewards = 2131558502;

  public static int fragment_video = 2131558503;

  public static int fragment_video_list_bottom = 2131558504;

  public static int fragment_video_native_ad = 2131558505;

  public static int fragment_video_unlock_bottom = 2131558506;

  public static int fragment_video_youtube_player_list = 2131558507;

  public static int fragment_viewpager_video = 2131558508;

  public static int item_category_title = 2131558511;

  public static int item_coins_record = 2131558512;

  public static int item_feedback_reply = 2131558513;

  public static int item_feedback_reply_admin = 2131558514;

  public static int item_feedback_requestion = 2131558515;

  public static int item_feedback_upload_image = 2131558516;

  public static int item_home_all = 2131558517;

  public static int item_home_video_record = 2131558518;

  public static int item_invite = 2131558519;

  public static int item_language = 2131558520;

  public static int item_my_reels = 2131558521;

  public static int item_offer = 2131558522;

  public static int item_question = 2131558523;

  public static int item_question_sub = 2131558524;

  public static int item_recommend = 2131558525;

  public static int item_record_category = 2131558526;

  public static int item_record_title = 2131558527;

  public static int item_recycler = 2131558528;

  public static int item_recycler_recommend = 2131558529;

  public static int item_recycler_record = 2131558530;

  public static int item_resolution = 2131558531;

  public static int item_search_category_title = 2131558532;

  public static int item_sign = 2131558533;

  public static int item_task_config = 2131558534;

  public static int item_title = 2131558535;

  public static int item_video_banner = 2131558536;

  public static int item_video_des = 2131558537;

  public static int item_video_des1 = 2131558538;

  public static int item_video_select = 2131558539;

  public static int layout_click_toast = 2131558540;

  public static int layout_default_native_admob = 2131558541;

  public static int layout_default_native_max = 2131558542;

  public static int layout_fullscreen_ad_item = 2131558543;

  public static int layout_preferred_item = 2131558544;

  public static int layout_push_content = 2131558545;

  public static int layout_push_content_reward = 2131558546;

  public static int layout_push_content_reward1 = 2131558547;

  public static int layout_push_content_reward_fcm = 2131558548;

  public static int layout_push_small_content = 2131558549;

  public static int layout_push_small_content_reward = 2131558550;

  public static int layout_push_small_content_reward1 = 2131558551;

  public static int layout_push_small_content_reward_fcm = 2131558552;

  public static int layout_reward_count_down = 2131558553;

  public static int layout_reward_share_app = 2131558554;

  public static int layout_reward_share_video = 2131558555;

  public static int layout_video_pause = 2131558556;

  public static int loading_layout = 2131558558;

  public static int pop_agree_policy = 2131558686;

  public static int pop_coins_retain = 2131558687;

  public static int pop_network_error = 2131558688;

  public static int pop_preferred_type = 2131558689;

  public static int pop_resolution = 2131558690;

  public static int tab_home = 2131558721;

  public static int tab_me = 2131558722;

  public static int tab_rewards = 2131558723;

  public static int tab_video = 2131558724;
}
