package com.tv.reelrocket;

/**
 * String resource IDs. Like the other tables, these fields are static but not final, so they
 * cannot be switch case labels. One ID covers every translation: the text returned depends on the
 * device locale at lookup time, so the ID never changes per language.
 */
public final class R$string {
  /**
   * Type byte 0x13 marks strings. For example, 2131951644 is 0x7F13001C: package 0x7F, entry 28.
   */
  public static int add = 2131951644;

  public static int add_coins = 2131951645;

  public static int add_str = 2131951646;

  public static int agree = 2131951647;

  public static int app_name = 2131951703;

  public static int are_you_sure_you_want_to_log_out_of_your_account = 2131951716;

  public static int auto_check_in_successful = 2131951717;

  public static int auto_unlock_next_ep = 2131951718;

  public static int back_to_reelrocket = 2131951719;

  public static int back_toast = 2131951720;

  public static int by_continuing_you_agree_to_the_user_agreement_and_privacy_policy = 2131951738;

  public static int cancel = 2131951749;

  public static int check_in = 2131951753;

  public static int click_here_to_save_this_series_to_my_list = 2131951755;

  public static int click_to_get_reward = 2131951756;

  public static int coins = 2131951757;

  public static int coins_not_enough_go_get_coins_first = 2131951758;

  public static int coins_record = 2131951759;

  /**
   * Crashlytics looks this resource up by name to match crash reports with the right mapping file,
   * so the name must stay exactly as written.
   */
  public static int com_google_firebase_crashlytics_mapping_file_id = 2131951760;

  public static int common_task = 2131951779;

  public static int confirm = 2131951780;

  public static int congratulations = 2131951781;

  public static int congratulations_on_completing_the_task = 2131951782;

  public static int day = 2131951784;

  public static int dear_please_describe_your_problem_again = 2131951785;

  public static int default_push_desc = 2131951786;

  public static int default_push_image = 2131951787;

  public static int default_push_title = 2131951788;

  public static int default_web_client_id = 2131951789;

  public static int detail = 2131951791;

  public static int disable_screenshots = 2131951792;

  public static int enjoy_personalized_content_conveniently = 2131951810;

  public static int enter_short_play_name = 2131951811;

  public static int episodes_require_coins_or_ads_to_unlock = 2131951812;

  public static int exit = 2131951815;

  public static int extra_coins = 2131951817;

  public static int fcm_notification_channel = 2131951824;

  public static int fcm_notification_channel_id = 2131951825;

  public static int feedback = 2131951826;

  public static int fill_in_feedback = 2131951827;

  public static int finish = 2131951828;

  public static int first_login_get_50_bonus = 2131951829;

  public static int free_coins_great_episode_keep_watching = 2131951830;

  public static int free_gift_of_100_coins_for_you = 2131951831;

  public static int fullscreen_ad_countdown = 2131951832;

  public static int fullscreen_ad_countdown_finished = 2131951833;

  /**
   * Firebase initialization (FirebaseOptions.fromResource) looks up gcm_defaultSenderId,
   * google_api_key, google_app_id, google_storage_bucket and project_id by resource name. Renaming
   * any of them means Firebase cannot find its configuration. google_app_id is required: without
   * it no options are built and default initialization yields no app.
   */
  public static int gcm_defaultSenderId = 2131951834;

  public static int get = 2131951835;

  public static int get_coins = 2131951836;

  public static int get_coins_and_watch_the_drama = 2131951837;

  public static int get_coins_success = 2131951838;

  public static int get_double = 2131951839;

  public static int get_our_latest_recommendations_as_soon_as_possible = 2131951840;

  public static int gift = 2131951841;

  public static int gift_double_des = 2131951842;

  public static int go = 2131951843;

  /**
   * Read by name alongside gcm_defaultSenderId, so keep this resource name unchanged.
   */
  public static int google_api_key = 2131951844;

  public static int google_app_id = 2131951845;

  public static int google_crash_reporting_api_key = 2131951846;

  public static int google_storage_bucket = 2131951847;

  public static int high_reward = 2131951849;

  public static int home = 2131951850;

  public static int invite_friends = 2131951853;

  public static int language = 2131951855;

  public static int limited_gift_unlock_2_episodes_at_a_time = 2131951856;

  public static int limited_time_surprise = 2131951857;

  public static int list = 2131951858;

  public static int log_in_with_google = 2131951859;

  public static int log_out = 2131951860;

  public static int login_facebook_successful = 2131951861;

  public static int login_successful = 2131951862;

  public static int me = 2131951933;

  public static int more = 2131951934;

  public static int my_balance = 2131951997;

  public static int my_list = 2131951998;

  public static int net_dialog_msg = 2131952004;

  public static int network_abnormality_please_check_and_try_again = 2131952015;

  public static int network_error = 2131952016;

  public static int new_user_task = 2131952017;

  public static int no_reply = 2131952019;

  public static int no_results = 2131952020;

  public static int not_available_country_tips = 2131952021;

  public static int notice = 2131952022;

  public static int ok = 2131952034;

  public static int phone_number_email_or_other = 2131952047;

  public static int please_enter_feedback_description = 2131952052;

  public static int please_select_your_problem = 2131952053;

  public static int preferred_other = 2131952054;

  public static int preferred_title = 2131952055;

  public static int privacy_policy = 2131952056;

  public static int privacy_policy_des = 2131952057;

  public static int privacy_policy_privacy_span = 2131952058;

  public static int privacy_policy_terms_span = 2131952059;

  public static int project_id = 2131952060;

  public static int push_action = 2131952144;

  public static int push_check_in_content = 2131952145;

  public static int push_check_in_title = 2131952146;

  public static int push_playet_title = 2131952147;

  public static int push_reward_str1 = 2131952148;

  public static int push_reward_str2 = 2131952149;

  public static int push_reward_str3 = 2131952150;

  public static int push_reward_str4 = 2131952151;

  public static int push_reward_str5 = 2131952152;

  public static int push_reward_str6 = 2131952153;

  public static int read_it_later = 2131952154;

  public static int record = 2131952155;

  public static int replied = 2131952156;

  public static int result = 2131952158;

  public static int reward_ad_is_not_ready_yet = 2131952159;

  public static int reward_loading = 2131952160;

  public static int reward_loading_failed = 2131952161;

  public static int rewards = 2131952162;

  public static int save_your_usage_records_for_easy_reading_or_viewing_next_time = 2131952170;

  public static int setting = 2131952175;

  public static int share = 2131952176;

  public static int share_app_rewarded_tip = 2131952177;

  public static int share_app_rewarded_tip_2 = 2131952178;

  public static int share_success = 2131952179;

  public static int share_text = 2131952180;

  public static int share_video_rewarded_tip = 2131952181;

  public static int share_video_rewarded_tip_2 = 2131952182;

  public static int share_video_view_it = 2131952183;

  public static int shortt = 2131952184;

  public static int sign_in = 2131952187;

  public static int start = 2131952197;

  public static int stay_logged_in_and_you_can = 2131952199;

  public static int stay_push_title = 2131952200;

  public static int submit = 2131952201;

  public static int success = 2131952202;

  public static int surprise_rewards_get_lots_of_coins = 2131952203;

  public static int surprise_unlock = 2131952204;

  public static int task_reward_received = 2131952205;

  public static int terms_of_service_privacy_policy = 2131952206;

  public static int there_is_no_record_yet_to_watch_the_drama_now = 2131952207;

  public static int timed_push_title1 = 2131952208;

  public static int timed_push_title2 = 2131952209;

  public static int to_protect_your_property_please_log_in = 2131952210;

  public static int trending_search = 2131952211;

  public static int try_again = 2131952212;

  public static int unlock_ep = 2131952326;

  public static int unlock_now = 2131952327;

  public static int unlock_previous = 2131952328;

  public static int unlock_successfully_next_auto_unlock = 2131952329;

  public static int unlocked_successfully = 2131952330;

  public static int unlocking_required = 2131952331;

  public static int upload = 2131952332;

  public static int user_agreement = 2131952333;

  public static int version = 2131952334;

  public static int watch_ad_to_unlock_for_free = 2131952335;

  public static int watch_ad_to_unlock_for_free1 = 2131952336;

  public static int watch_now = 2131952337;

  public static int watch_the_full_episode = 2131952338;

  public static int welcome = 2131952340;

  public static int welcome_to = 2131952341;

  public static int write_reply = 2131952342;

  public static int you_have_signed_in_for_1_day_in_total = 2131952343;

  public static int you_may_also_like = 2131952344;

  public static int you_may_like = 2131952345;
}
