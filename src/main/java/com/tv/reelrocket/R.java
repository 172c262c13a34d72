package com.tv.reelrocket;

public final class R {

    private R() {}

    public static final class anim {
        public static int page_fade_in = 0x7f010031;
        public static int page_fade_out = 0x7f010032;
    }

    public static final class attr {
        public static int bottomLeftRadius = 0x7f0400be;
        public static int bottomRightRadius = 0x7f0400c0;
        public static int clipBackground = 0x7f040123;
        public static int cpb_background_progressbar_color = 0x7f0401a8;
        public static int cpb_background_progressbar_color_direction = 0x7f0401a9;
        public static int cpb_background_progressbar_color_end = 0x7f0401aa;
        public static int cpb_background_progressbar_color_start = 0x7f0401ab;
        public static int cpb_background_progressbar_width = 0x7f0401ac;
        public static int cpb_indeterminate_mode = 0x7f0401ad;
        public static int cpb_progress = 0x7f0401ae;
        public static int cpb_progress_direction = 0x7f0401af;
        public static int cpb_progress_max = 0x7f0401b0;
        public static int cpb_progressbar_color = 0x7f0401b1;
        public static int cpb_progressbar_color_direction = 0x7f0401b2;
        public static int cpb_progressbar_color_end = 0x7f0401b3;
        public static int cpb_progressbar_color_start = 0x7f0401b4;
        public static int cpb_progressbar_width = 0x7f0401b5;
        public static int cpb_round_border = 0x7f0401b6;
        public static int cpb_start_angle = 0x7f0401b7;
        public static int gradient_angle = 0x7f040274;
        public static int gradient_centerColor = 0x7f040275;
        public static int gradient_endColor = 0x7f040276;
        public static int gradient_rtl_angle = 0x7f040277;
        public static int gradient_startColor = 0x7f040278;
        public static int gradient_stroke_angle = 0x7f040279;
        public static int gradient_stroke_centerColor = 0x7f04027a;
        public static int gradient_stroke_endColor = 0x7f04027b;
        public static int gradient_stroke_join = 0x7f04027c;
        public static int gradient_stroke_rtl_angle = 0x7f04027d;
        public static int gradient_stroke_startColor = 0x7f04027e;
        public static int gradient_stroke_strokeWidth = 0x7f04027f;
        public static int gradient_stroke_textColor = 0x7f040280;
        public static int minTextSize = 0x7f0403c4;
        public static int perfect_drawableBottom_height = 0x7f04042d;
        public static int perfect_drawableBottom_padding = 0x7f04042e;
        public static int perfect_drawableBottom_width = 0x7f04042f;
        public static int perfect_drawableEnd_height = 0x7f040430;
        public static int perfect_drawableEnd_padding = 0x7f040431;
        public static int perfect_drawableEnd_width = 0x7f040432;
        public static int perfect_drawableLeft_height = 0x7f040433;
        public static int perfect_drawableLeft_padding = 0x7f040434;
        public static int perfect_drawableLeft_width = 0x7f040435;
        public static int perfect_drawableRight_height = 0x7f040436;
        public static int perfect_drawableRight_padding = 0x7f040437;
        public static int perfect_drawableRight_width = 0x7f040438;
        public static int perfect_drawableStart_height = 0x7f040439;
        public static int perfect_drawableStart_padding = 0x7f04043a;
        public static int perfect_drawableStart_width = 0x7f04043b;
        public static int perfect_drawableTop_height = 0x7f04043c;
        public static int perfect_drawableTop_padding = 0x7f04043d;
        public static int perfect_drawableTop_width = 0x7f04043e;
        public static int perfect_selected_hint = 0x7f04043f;
        public static int perfect_selected_text = 0x7f040440;
        public static int perfect_text_background = 0x7f040441;
        public static int perfect_text_background_scope = 0x7f040442;
        public static int precision = 0x7f04044e;
        public static int radius = 0x7f040461;
        public static int shapeMode = 0x7f040492;
        public static int sizeToFit = 0x7f0404ab;
        public static int strokeColor = 0x7f04050e;
        public static int strokeWidth = 0x7f04050f;
        public static int topLeftRadius = 0x7f040631;
        public static int topRightRadius = 0x7f040632;
    }

    public static final class color {
        public static int bg = 0x7f06003f;
        public static int black = 0x7f060040;
        public static int black_2a2a2a = 0x7f060041;
        public static int ic_launcher_background = 0x7f06008f;
        public static int selector_ffffff_00c2ff = 0x7f060395;
        public static int selector_ffffff_e0e0e0 = 0x7f060396;
        public static int status_bar_color = 0x7f060397;
        public static int tab_home_text_color = 0x7f06039e;
        public static int text_color = 0x7f06039f;
        public static int text_color1 = 0x7f0603a0;
        public static int text_preferred_color = 0x7f0603a1;
        public static int transparent = 0x7f0603a4;
        public static int white = 0x7f0603b4;
    }

    public static final class drawable {
        public static int bg_ad_action = 0x7f080107;
        public static int bg_clickable_toast = 0x7f080108;
        public static int bg_preferred_item = 0x7f080109;
        public static int bg_splash_progress = 0x7f08010a;
        public static int circle_ee0000 = 0x7f080113;
        public static int color_3c3c3c_12 = 0x7f080114;
        public static int color_3e3e3e_20 = 0x7f080115;
        public static int divider_select_video = 0x7f08012e;
        public static int drawable_countdown_bg = 0x7f08012f;
        public static int ic_ad_close = 0x7f080135;
        public static int ic_item_delete = 0x7f08013f;
        public static int ic_launcher_background = 0x7f080141;
        public static int ic_push_invite = 0x7f08014a;
        public static int icon_1 = 0x7f08014d;
        public static int icon_2 = 0x7f08014e;
        public static int icon_3 = 0x7f08014f;
        public static int icon_ad = 0x7f080150;
        public static int icon_ad1 = 0x7f080151;
        public static int icon_ad2 = 0x7f080152;
        public static int icon_ad3 = 0x7f080153;
        public static int icon_app_name = 0x7f080154;
        public static int icon_app_name_2 = 0x7f080155;
        public static int icon_back_white = 0x7f080156;
        public static int icon_banner = 0x7f080157;
        public static int icon_bg_top = 0x7f080158;
        public static int icon_check_box1 = 0x7f080159;
        public static int icon_close = 0x7f08015a;
        public static int icon_coins = 0x7f08015b;
        public static int icon_coins_20 = 0x7f08015c;
        public static int icon_coins_bg = 0x7f08015d;
        public static int icon_coins_big = 0x7f08015e;
        public static int icon_collect = 0x7f08015f;
        public static int icon_collect_un = 0x7f080160;
        public static int icon_complete = 0x7f080161;
        public static int icon_congratulations = 0x7f080162;
        public static int icon_congratulations1 = 0x7f080163;
        public static int icon_default_avatar = 0x7f080164;
        public static int icon_empty = 0x7f080165;
        public static int icon_empty_1 = 0x7f080166;
        public static int icon_facebook = 0x7f080167;
        public static int icon_feedback_select = 0x7f080168;
        public static int icon_float_bg = 0x7f080169;
        public static int icon_float_play = 0x7f08016a;
        public static int icon_gift = 0x7f08016b;
        public static int icon_gift_1 = 0x7f08016c;
        public static int icon_gift_sign = 0x7f08016d;
        public static int icon_google = 0x7f08016e;
        public static int icon_guide1 = 0x7f08016f;
        public static int icon_invite = 0x7f080170;
        public static int icon_language = 0x7f080171;
        public static int icon_like_it = 0x7f080172;
        public static int icon_like_un = 0x7f080173;
        public static int icon_lingdang = 0x7f080174;
        public static int icon_list = 0x7f080175;
        public static int icon_lock = 0x7f080176;
        public static int icon_lock1 = 0x7f080177;
        public static int icon_log_out_logo = 0x7f080178;
        public static int icon_logo = 0x7f080179;
        public static int icon_logo_round = 0x7f08017a;
        public static int icon_me_logo = 0x7f08017b;
        public static int icon_network_error = 0x7f08017c;
        public static int icon_new_user_bg = 0x7f08017d;
        public static int icon_notice = 0x7f08017e;
        public static int icon_off = 0x7f08017f;
        public static int icon_on = 0x7f080180;
        public static int icon_play = 0x7f080181;
        public static int icon_playing = 0x7f080182;
        public static int icon_policy = 0x7f080183;
        public static int icon_resolution = 0x7f080184;
        public static int icon_reward_bg_top = 0x7f080185;
        public static int icon_reward_top = 0x7f080186;
        public static int icon_reward_top1 = 0x7f080187;
        public static int icon_right = 0x7f080188;
        public static int icon_sanjiao = 0x7f080189;
        public static int icon_sanjiao1 = 0x7f08018a;
        public static int icon_sanjiao2 = 0x7f08018b;
        public static int icon_search = 0x7f08018c;
        public static int icon_select_item = 0x7f08018d;
        public static int icon_send_message = 0x7f08018e;
        public static int icon_send_message_empty = 0x7f08018f;
        public static int icon_setting = 0x7f080190;
        public static int icon_sign = 0x7f080191;
        public static int icon_sign_bg = 0x7f080192;
        public static int icon_splash_bg = 0x7f080193;
        public static int icon_star = 0x7f080194;
        public static int icon_surprise = 0x7f080195;
        public static int icon_top_recommend = 0x7f080196;
        public static int icon_upload_image_bg = 0x7f080197;
        public static int icon_user_protocal = 0x7f080198;
        public static int icon_user_protocal1 = 0x7f080199;
        public static int icon_user_protocal2 = 0x7f08019a;
        public static int in_add = 0x7f0801a6;
        public static int incent_ic_phone_collect = 0x7f0801a7;
        public static int pic_icon_error = 0x7f080290;
        public static int pic_pop_btn = 0x7f080291;
        public static int pic_pop_congratulation_bg = 0x7f080292;
        public static int pic_push_btn = 0x7f080293;
        public static int pic_push_reward_1 = 0x7f080294;
        public static int pic_push_reward_bg = 0x7f080295;
        public static int pic_push_reward_big_bg = 0x7f080296;
        public static int pic_push_reward_btn = 0x7f080297;
        public static int pic_push_reward_fcm = 0x7f080298;
        public static int pic_share_video_bg = 0x7f080299;
        public static int pic_share_video_fg = 0x7f08029a;
        public static int rect_2d2d2d = 0x7f0802e9;
        public static int round_00c2ff_18 = 0x7f0802ea;
        public static int round_00c2ff_2 = 0x7f0802eb;
        public static int round_1b1b1b_8 = 0x7f0802ec;
        public static int round_323232_4 = 0x7f0802ed;
        public static int round_333333_8 = 0x7f0802ee;
        public static int round_343434_4 = 0x7f0802ef;
        public static int round_3d3d3d_4 = 0x7f0802f0;
        public static int round_3e3e3e_10 = 0x7f0802f1;
        public static int round_404040_12 = 0x7f0802f2;
        public static int round_404040_16 = 0x7f0802f3;
        public static int round_404040_20 = 0x7f0802f4;
        public static int round_404040_8 = 0x7f0802f5;
        public static int round_505050_4 = 0x7f0802f6;
        public static int round_595959_4 = 0x7f0802f7;
        public static int round_595959_8 = 0x7f0802f8;
        public static int round_674fff_14 = 0x7f0802f9;
        public static int round_674fff_20 = 0x7f0802fa;
        public static int round_6951ff_20 = 0x7f0802fb;
        public static int round_6951ff_8 = 0x7f0802fc;
        public static int round_80000000_6 = 0x7f0802fd;
        public static int round_f4f5f7_10 = 0x7f0802fe;
        public static int round_ffffff_2 = 0x7f0802ff;
        public static int round_sign_1 = 0x7f080300;
        public static int round_sign_2 = 0x7f080301;
        public static int round_sign_3 = 0x7f080302;
        public static int search_bg = 0x7f080303;
        public static int sel_check_box = 0x7f080304;
        public static int sel_collect = 0x7f080305;
        public static int sel_like = 0x7f080306;
        public static int sel_switch = 0x7f080307;
        public static int sel_tab_home = 0x7f080308;
        public static int sel_tab_me = 0x7f080309;
        public static int sel_tab_record = 0x7f08030a;
        public static int sel_tab_video = 0x7f08030b;
        public static int selector_feedback = 0x7f08030c;
        public static int selector_feedback1 = 0x7f08030d;
        public static int selector_feedback_check = 0x7f08030e;
        public static int selector_feedback_check1 = 0x7f08030f;
        public static int shape_1 = 0x7f080310;
        public static int shape_10 = 0x7f080311;
        public static int shape_10_1 = 0x7f080312;
        public static int shape_11 = 0x7f080313;
        public static int shape_11_1 = 0x7f080314;
        public static int shape_12 = 0x7f080315;
        public static int shape_13 = 0x7f080316;
        public static int shape_14 = 0x7f080317;
        public static int shape_15 = 0x7f080318;
        public static int shape_16 = 0x7f080319;
        public static int shape_17 = 0x7f08031a;
        public static int shape_18 = 0x7f08031b;
        public static int shape_19 = 0x7f08031c;
        public static int shape_2 = 0x7f08031d;
        public static int shape_20 = 0x7f08031e;
        public static int shape_21 = 0x7f08031f;
        public static int shape_22 = 0x7f080320;
        public static int shape_23 = 0x7f080321;
        public static int shape_23_1 = 0x7f080322;
        public static int shape_24 = 0x7f080323;
        public static int shape_24_1 = 0x7f080324;
        public static int shape_25 = 0x7f080325;
        public static int shape_26 = 0x7f080326;
        public static int shape_27 = 0x7f080327;
        public static int shape_3 = 0x7f080328;
        public static int shape_4 = 0x7f080329;
        public static int shape_5 = 0x7f08032a;
        public static int shape_6 = 0x7f08032b;
        public static int shape_7 = 0x7f08032c;
        public static int shape_8 = 0x7f08032d;
        public static int shape_9 = 0x7f08032e;
        public static int shape_ad = 0x7f08032f;
        public static int shape_check_box2 = 0x7f080330;
        public static int shape_facebook_login_bg = 0x7f080331;
        public static int shape_google_login_bg = 0x7f080332;
        public static int shape_gradient_btn = 0x7f080333;
        public static int shape_more1 = 0x7f080334;
        public static int shape_more2 = 0x7f080335;
        public static int shape_more3 = 0x7f080336;
        public static int shape_reward_finish = 0x7f080337;
        public static int shape_reward_get = 0x7f080338;
        public static int shape_reward_go = 0x7f080339;
        public static int shape_trans = 0x7f08033a;
        public static int shape_white_10 = 0x7f08033b;
        public static int shape_white_12 = 0x7f08033c;
        public static int shape_white_8 = 0x7f08033d;
        public static int share = 0x7f08033e;
        public static int tab_home_select = 0x7f08033f;
        public static int tab_home_un = 0x7f080340;
        public static int tab_me_select = 0x7f080341;
        public static int tab_me_un = 0x7f080342;
        public static int tab_record_select = 0x7f080343;
        public static int tab_record_un = 0x7f080344;
        public static int tab_video_select = 0x7f080345;
        public static int tab_video_un = 0x7f080346;
    }

    public static final class id {
        public static int AlreadyCheckIn = 0x7f0a0001;
        public static int banner = 0x7f0a00bc;
        public static int bevel = 0x7f0a00c9;
        public static int bg = 0x7f0a00ca;
        public static int bgMore1 = 0x7f0a00cb;
        public static int bgMore2 = 0x7f0a00cc;
        public static int bgTop = 0x7f0a00cd;
        public static int btn1 = 0x7f0a00dc;
        public static int btn2 = 0x7f0a00dd;
        public static int btn3 = 0x7f0a00de;
        public static int btn4 = 0x7f0a00df;
        public static int btn5 = 0x7f0a00e0;
        public static int btn6 = 0x7f0a00e1;
        public static int btn7 = 0x7f0a00e2;
        public static int btnAgree = 0x7f0a00e3;
        public static int btnCheckIn = 0x7f0a00e5;
        public static int btnClose = 0x7f0a00e6;
        public static int btnExit = 0x7f0a00e7;
        public static int btnFeedBack = 0x7f0a00e8;
        public static int btnGet = 0x7f0a00e9;
        public static int btnGetCoins = 0x7f0a00ea;
        public static int btnGift = 0x7f0a00eb;
        public static int btnGiftNow = 0x7f0a00ec;
        public static int btnHaha = 0x7f0a00ed;
        public static int btnJo1 = 0x7f0a00ee;
        public static int btnJo2 = 0x7f0a00ef;
        public static int btnJo3 = 0x7f0a00f0;
        public static int btnLanguage = 0x7f0a00f1;
        public static int btnLikeIt = 0x7f0a00f2;
        public static int btnList = 0x7f0a00f3;
        public static int btnLogin = 0x7f0a00f4;
        public static int btnMyReels = 0x7f0a00f5;
        public static int btnOk = 0x7f0a00f6;
        public static int btnPrivacyPolicy = 0x7f0a00f7;
        public static int btnReply = 0x7f0a00f8;
        public static int btnResolution = 0x7f0a00f9;
        public static int btnRight = 0x7f0a00fa;
        public static int btnSettings = 0x7f0a00fb;
        public static int btnSignIn = 0x7f0a00fc;
        public static int btnSignOut = 0x7f0a00fd;
        public static int btnSubmit = 0x7f0a00fe;
        public static int btnTermsOfService = 0x7f0a00ff;
        public static int btnTest = 0x7f0a0100;
        public static int btnTryAgain = 0x7f0a0101;
        public static int btnView = 0x7f0a0102;
        public static int btnWatchAd = 0x7f0a0103;
        public static int btnWatchAll = 0x7f0a0104;
        public static int cardTaskLogo = 0x7f0a0112;
        public static int card_id_icon = 0x7f0a0113;
        public static int checkBoxAutoUnlock = 0x7f0a011e;
        public static int circle = 0x7f0a0122;
        public static int circularProgressBar = 0x7f0a0124;
        public static int containerFg = 0x7f0a0133;
        public static int countDownReward = 0x7f0a013a;
        public static int dot = 0x7f0a015b;
        public static int editText = 0x7f0a016a;
        public static int emptyLayout = 0x7f0a0170;
        public static int etContact = 0x7f0a0176;
        public static int etFeedback = 0x7f0a0177;
        public static int etProblemDetail = 0x7f0a0178;
        public static int etReply = 0x7f0a0179;
        public static int facebookLogin = 0x7f0a0184;
        public static int feedbackDot = 0x7f0a0186;
        public static int fg = 0x7f0a0187;
        public static int fitDrawablePadding = 0x7f0a0192;
        public static int flCheckIn = 0x7f0a019a;
        public static int flContainer = 0x7f0a019b;
        public static int flLogo = 0x7f0a019c;
        public static int flReply = 0x7f0a019d;
        public static int floatPlayBg = 0x7f0a01a1;
        public static int floatPlayDes = 0x7f0a01a2;
        public static int floatPlayImage = 0x7f0a01a3;
        public static int floatPlayRightPlay = 0x7f0a01a4;
        public static int floatPlayTitle = 0x7f0a01a5;
        public static int googleBg = 0x7f0a01b2;
        public static int groupBtn = 0x7f0a01b5;
        public static int haha = 0x7f0a01b9;
        public static int item = 0x7f0a01d8;
        public static int itemBg = 0x7f0a01d9;
        public static int itemInvite = 0x7f0a01da;
        public static int itemLanguage = 0x7f0a01db;
        public static int itemOffer = 0x7f0a01dc;
        public static int itemRecommend = 0x7f0a01dd;
        public static int itemRecordVideo = 0x7f0a01de;
        public static int itemSign = 0x7f0a01df;
        public static int itemTask = 0x7f0a01e0;
        public static int itemVideo = 0x7f0a01e1;
        public static int ivAd = 0x7f0a01e3;
        public static int ivAuto = 0x7f0a01e4;
        public static int ivAvatar = 0x7f0a01e5;
        public static int ivBack = 0x7f0a01e6;
        public static int ivBg = 0x7f0a01e7;
        public static int ivCheck = 0x7f0a01e8;
        public static int ivClear = 0x7f0a01e9;
        public static int ivClose = 0x7f0a01ea;
        public static int ivCoins = 0x7f0a01eb;
        public static int ivDelete = 0x7f0a01ec;
        public static int ivEmpty = 0x7f0a01ee;
        public static int ivFacebook = 0x7f0a01ef;
        public static int ivImage = 0x7f0a01f0;
        public static int ivLock = 0x7f0a01f1;
        public static int ivLogo = 0x7f0a01f2;
        public static int ivOfferImage = 0x7f0a01f3;
        public static int ivPlay = 0x7f0a01f5;
        public static int ivPlaying = 0x7f0a01f6;
        public static int ivPreview = 0x7f0a01f7;
        public static int ivPreviewForeground = 0x7f0a01f8;
        public static int ivQianDaiTips = 0x7f0a01f9;
        public static int ivSearch = 0x7f0a01fa;
        public static int ivSelect = 0x7f0a01fb;
        public static int ivSelectImage = 0x7f0a01fc;
        public static int ivSing = 0x7f0a01fd;
        public static int ivSingGift = 0x7f0a01fe;
        public static int ivSinged = 0x7f0a01ff;
        public static int ivTaskLogo = 0x7f0a0200;
        public static int ivVideo = 0x7f0a0201;
        public static int ivVideoImage = 0x7f0a0202;
        public static int iv_ad_close = 0x7f0a0203;
        public static int iv_close = 0x7f0a0207;
        public static int iv_ellatia_thumb = 0x7f0a020c;
        public static int iv_push_image = 0x7f0a020d;
        public static int iv_toast_icon = 0x7f0a020e;
        public static int layoutSign = 0x7f0a0213;
        public static int layout_ad_container = 0x7f0a0215;
        public static int lineBottom = 0x7f0a0221;
        public static int llBg = 0x7f0a0226;
        public static int llWatchAll = 0x7f0a0227;
        public static int logoName = 0x7f0a022a;
        public static int lottieFinger = 0x7f0a022b;
        public static int miter = 0x7f0a0305;
        public static int nativeLayout = 0x7f0a0329;
        public static int nativeLayout1 = 0x7f0a032a;
        public static int nativeLayout2 = 0x7f0a032b;
        public static int nativeLayout3 = 0x7f0a032c;
        public static int page = 0x7f0a0362;
        public static int pb = 0x7f0a036b;
        public static int progressBar = 0x7f0a037c;
        public static int recycler = 0x7f0a03a0;
        public static int recyclerDrama = 0x7f0a03a1;
        public static int recyclerImage = 0x7f0a03a2;
        public static int recyclerQuestion = 0x7f0a03a3;
        public static int recyclerSign = 0x7f0a03a4;
        public static int recyclerSub = 0x7f0a03a5;
        public static int recyclerTag = 0x7f0a03a6;
        public static int recycler_ad_view = 0x7f0a03a7;
        public static int recycler_view = 0x7f0a03a8;
        public static int refreshPage = 0x7f0a03a9;
        public static int rlTitle = 0x7f0a03b8;
        public static int root_view = 0x7f0a03bc;
        public static int round = 0x7f0a03bd;
        public static int roundRect = 0x7f0a03be;
        public static int searchBg = 0x7f0a03ce;
        public static int seekbar = 0x7f0a03d9;
        public static int splash_pb = 0x7f0a03f6;
        public static int stateLayout = 0x7f0a0409;
        public static int subBg = 0x7f0a040f;
        public static int swipe = 0x7f0a0415;
        public static int tabLayout = 0x7f0a0416;
        public static int tab_name = 0x7f0a0418;
        public static int tab_pic = 0x7f0a0419;
        public static int tag_video_cover_image = 0x7f0a0426;
        public static int tag_video_current = 0x7f0a0427;
        public static int tag_video_id = 0x7f0a0428;
        public static int tag_video_sdk_type = 0x7f0a0429;
        public static int tv1 = 0x7f0a045c;
        public static int tvAd = 0x7f0a045d;
        public static int tvAdd = 0x7f0a045e;
        public static int tvCategory = 0x7f0a0460;
        public static int tvCheckIn = 0x7f0a0462;
        public static int tvCoins = 0x7f0a0463;
        public static int tvCoins1 = 0x7f0a0464;
        public static int tvCongratulation = 0x7f0a0465;
        public static int tvCountdownInst = 0x7f0a0466;
        public static int tvCountdownReward = 0x7f0a0467;
        public static int tvDes = 0x7f0a0468;
        public static int tvDouble = 0x7f0a0469;
        public static int tvEmpty = 0x7f0a046a;
        public static int tvEp = 0x7f0a046b;
        public static int tvError = 0x7f0a046c;
        public static int tvError1 = 0x7f0a046d;
        public static int tvFacebook = 0x7f0a046e;
        public static int tvFacebookLoginRewardCoins = 0x7f0a046f;
        public static int tvFeedback = 0x7f0a0470;
        public static int tvGet = 0x7f0a0471;
        public static int tvIndex = 0x7f0a0472;
        public static int tvLanguage = 0x7f0a0473;
        public static int tvLikeIt = 0x7f0a0474;
        public static int tvList = 0x7f0a0475;
        public static int tvMaxCountEp = 0x7f0a0476;
        public static int tvMore = 0x7f0a0477;
        public static int tvName = 0x7f0a0478;
        public static int tvNoReply = 0x7f0a0479;
        public static int tvOfferName = 0x7f0a047a;
        public static int tvPrivacyPolicy = 0x7f0a047b;
        public static int tvProgressDes = 0x7f0a047c;
        public static int tvQianDaiTips = 0x7f0a047d;
        public static int tvReplied = 0x7f0a047e;
        public static int tvReply = 0x7f0a047f;
        public static int tvResolution = 0x7f0a0480;
        public static int tvRewardCoins = 0x7f0a0481;
        public static int tvSignedDays = 0x7f0a0482;
        public static int tvTaskName = 0x7f0a0483;
        public static int tvTime = 0x7f0a0484;
        public static int tvTips = 0x7f0a0485;
        public static int tvTitle = 0x7f0a0486;
        public static int tvType = 0x7f0a0487;
        public static int tvUnlockNow = 0x7f0a0488;
        public static int tvUserCoins = 0x7f0a0489;
        public static int tvUserId = 0x7f0a048a;
        public static int tvVersion = 0x7f0a048b;
        public static int tvVideoCoins = 0x7f0a048c;
        public static int tvVideoDes = 0x7f0a048d;
        public static int tvVideoName = 0x7f0a048e;
        public static int tvVideoNumber = 0x7f0a048f;
        public static int tvWatchVideoForFree = 0x7f0a0490;
        public static int tvWelcomeTo = 0x7f0a0491;
        public static int tv_choose_progress = 0x7f0a0496;
        public static int tv_choose_title = 0x7f0a0497;
        public static int tv_content = 0x7f0a049c;
        public static int tv_days = 0x7f0a04a0;
        public static int tv_loading = 0x7f0a04a3;
        public static int tv_push_action = 0x7f0a04a6;
        public static int tv_push_content = 0x7f0a04a7;
        public static int tv_push_title = 0x7f0a04a8;
        public static int tv_start = 0x7f0a04aa;
        public static int tv_toast_content = 0x7f0a04ab;
        public static int tv_welcome = 0x7f0a04ad;
        public static int videoContainer = 0x7f0a04b5;
        public static int viewCoinsBg = 0x7f0a04bb;
        public static int viewPager = 0x7f0a04bc;
        public static int view_anim = 0x7f0a04bd;
        public static int view_id_action = 0x7f0a04be;
        public static int view_id_advertise = 0x7f0a04bf;
        public static int view_id_content = 0x7f0a04c0;
        public static int view_id_icon = 0x7f0a04c1;
        public static int view_id_media = 0x7f0a04c2;
        public static int view_id_options = 0x7f0a04c3;
        public static int view_id_title = 0x7f0a04c4;
        public static int webView = 0x7f0a04ce;
        public static int wrappedText = 0x7f0a04d9;
        public static int youTubePlayerView = 0x7f0a04dc;
        public static int youtube_url = 0x7f0a04dd;

        // Offer wall (incent/*): ids fixed in res/values/public.xml.
        public static int btnAllow = 0x7f0a04de;
        public static int btnGo = 0x7f0a04df;
        public static int btnQuestion = 0x7f0a04e0;
        public static int btnUnableServe = 0x7f0a04e1;
        public static int container = 0x7f0a04e2;
        public static int flTips = 0x7f0a04e3;
        public static int imageView5 = 0x7f0a04e4;
        public static int ivIcon = 0x7f0a04e5;
        public static int ivSubmit = 0x7f0a04e6;
        public static int layoutTitle = 0x7f0a04e7;
        public static int mqvMessage = 0x7f0a04e8;
        public static int rv = 0x7f0a04e9;
        public static int textView4 = 0x7f0a04ea;
        public static int title = 0x7f0a04eb;
        public static int tvCompleteTheFollowingStep = 0x7f0a04ec;
        public static int tvDesc = 0x7f0a04ed;
        public static int tvStatus = 0x7f0a04ee;
        public static int upload_tips = 0x7f0a04ef;
    }

    /**
     * Holds Android resource IDs for dimension entries, not sizes. Each int is meant for
     * Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset, or for any API that
     * takes a dimen ID; the actual size comes from the dimen resources. Every value must match an
     * entry in the app's resource table, or the lookup resolves to a different entry or throws
     * Resources.NotFoundException. The fields are public static but not final, so they are not
     * compile-time constants. They cannot be used as switch case labels, and assigning to one changes
     * the lookup for every caller in the process.
     */
    public static final class dimen {
        /**
         * IDs in this class follow the string sort order of the resource names, not the size the names
         * suggest. For example, default_background_stroke_width (2131165323) sits below
         * default_stroke_width (2131165325) because "default_b" sorts before "default_s".
         */
        public static int default_background_stroke_width = 2131165323;
        public static int default_stroke_width = 2131165325;

        /**
         * x0_5dp (2131166080) is the lowest ID among the x-prefixed fields. Every neg_ ID lies below
         * it, because "neg_" sorts before "x", so a numeric walk over the IDs meets all neg_ entries
         * first.
         */
        public static int x0_5dp = 2131166080;

        /**
         * The neg_ series covers only neg_x0_5dp to neg_x19_5dp and neg_x1dp to neg_x20dp. No neg_
         * field exists for x20_5dp, for x21dp and above, or for any sp field.
         */
        public static int neg_x0_5dp = 2131166016;
        /**
         * x1_5dp (2131166311) is nowhere near x0_5dp. It sits after x19sp (2131166310) and before x1dp
         * (2131166312), because "x19" sorts before "x1_", which sorts before "x1d".
         */
        public static int x1_5dp = 2131166311;
        /**
         * Worked example of name ordering: neg_x1_5dp is 2131166037 while neg_x10_5dp is 2131166017,
         * twenty lower, because '0' sorts before '_'. Adjacent sizes never imply adjacent IDs.
         */
        public static int neg_x1_5dp = 2131166037;
        public static int x2_5dp = 2131166543;
        public static int neg_x2_5dp = 2131166040;
        public static int x3_5dp = 2131166775;
        public static int neg_x3_5dp = 2131166042;
        public static int x4_5dp = 2131166799;
        public static int neg_x4_5dp = 2131166044;
        public static int x5_5dp = 2131166821;
        public static int neg_x5_5dp = 2131166046;
        public static int x6_5dp = 2131166843;
        public static int neg_x6_5dp = 2131166048;
        public static int x7_5dp = 2131166865;
        public static int neg_x7_5dp = 2131166050;
        public static int x8_5dp = 2131166887;
        public static int neg_x8_5dp = 2131166052;
        public static int x9_5dp = 2131166909;
        public static int neg_x9_5dp = 2131166054;
        /**
         * x10_5dp (2131166101) falls between x109dp (2131166100) and x10dp (2131166102), with x10sp
         * next at 2131166103. The names sort as "x109dp" < "x10_5dp" < "x10dp" < "x10sp". A numeric
         * range of IDs therefore mixes the _5dp, dp and sp families and cannot be stepped through to
         * get consecutive sizes.
         */
        public static int x10_5dp = 2131166101;
        public static int neg_x10_5dp = 2131166017;
        public static int x11_5dp = 2131166124;
        public static int neg_x11_5dp = 2131166019;
        public static int x12_5dp = 2131166147;
        public static int neg_x12_5dp = 2131166021;
        public static int x13_5dp = 2131166170;
        public static int neg_x13_5dp = 2131166023;
        public static int x14_5dp = 2131166193;
        public static int neg_x14_5dp = 2131166025;
        public static int x15_5dp = 2131166216;
        public static int neg_x15_5dp = 2131166027;
        public static int x16_5dp = 2131166239;
        public static int neg_x16_5dp = 2131166029;
        public static int x17_5dp = 2131166262;
        public static int neg_x17_5dp = 2131166031;
        public static int x18_5dp = 2131166285;
        public static int neg_x18_5dp = 2131166033;
        public static int x19_5dp = 2131166308;
        public static int neg_x19_5dp = 2131166035;
        /**
         * From x20_5dp upward, no _5dp field has a neg_ counterpart.
         */
        public static int x20_5dp = 2131166333;
        public static int x21_5dp = 2131166356;
        public static int x22_5dp = 2131166379;
        public static int x23_5dp = 2131166402;
        public static int x24_5dp = 2131166425;
        public static int x25_5dp = 2131166448;
        public static int x26_5dp = 2131166471;
        public static int x27_5dp = 2131166494;
        public static int x28_5dp = 2131166517;
        public static int x29_5dp = 2131166540;
        public static int x30_5dp = 2131166565;
        public static int x31_5dp = 2131166588;
        public static int x32_5dp = 2131166611;
        public static int x33_5dp = 2131166634;
        public static int x34_5dp = 2131166657;
        public static int x35_5dp = 2131166680;
        public static int x36_5dp = 2131166703;
        public static int x37_5dp = 2131166726;
        public static int x38_5dp = 2131166749;
        public static int x39_5dp = 2131166772;
        /**
         * Worked example of the spacing: x39sp is 2131166774, then x3_5dp 2131166775, x3dp 2131166776,
         * x400dp 2131166777, then x40_5dp 2131166778. "x400dp" sorts before "x40_5dp" because '0'
         * precedes '_', so the single x400dp entry lands inside the x3/x40 run.
         */
        public static int x40_5dp = 2131166778;
        /**
         * The step between neighbouring _5dp IDs is 2 where only a dp entry sorts in between, and 3
         * where an sp entry also does. For example, x40_5dp 2131166778 to x41_5dp 2131166781 is 3
         * (x40dp, x40sp), and x41_5dp to x42_5dp 2131166783 is 2.
         */
        public static int x41_5dp = 2131166781;
        public static int x42_5dp = 2131166783;
        public static int x43_5dp = 2131166785;
        public static int x44_5dp = 2131166787;
        public static int x45_5dp = 2131166789;
        public static int x46_5dp = 2131166791;
        public static int x47_5dp = 2131166793;
        public static int x48_5dp = 2131166795;
        public static int x49_5dp = 2131166797;
        public static int x50_5dp = 2131166801;
        public static int x51_5dp = 2131166803;
        public static int x52_5dp = 2131166805;
        public static int x53_5dp = 2131166807;
        public static int x54_5dp = 2131166809;
        public static int x55_5dp = 2131166811;
        public static int x56_5dp = 2131166813;
        public static int x57_5dp = 2131166815;
        public static int x58_5dp = 2131166817;
        public static int x59_5dp = 2131166819;
        public static int x60_5dp = 2131166823;
        public static int x61_5dp = 2131166825;
        public static int x62_5dp = 2131166827;
        public static int x63_5dp = 2131166829;
        public static int x64_5dp = 2131166831;
        public static int x65_5dp = 2131166833;
        public static int x66_5dp = 2131166835;
        public static int x67_5dp = 2131166837;
        public static int x68_5dp = 2131166839;
        public static int x69_5dp = 2131166841;
        public static int x70_5dp = 2131166845;
        public static int x71_5dp = 2131166847;
        public static int x72_5dp = 2131166849;
        public static int x73_5dp = 2131166851;
        public static int x74_5dp = 2131166853;
        public static int x75_5dp = 2131166855;
        public static int x76_5dp = 2131166857;
        public static int x77_5dp = 2131166859;
        public static int x78_5dp = 2131166861;
        public static int x79_5dp = 2131166863;
        public static int x80_5dp = 2131166867;
        public static int x81_5dp = 2131166869;
        public static int x82_5dp = 2131166871;
        public static int x83_5dp = 2131166873;
        public static int x84_5dp = 2131166875;
        public static int x85_5dp = 2131166877;
        public static int x86_5dp = 2131166879;
        public static int x87_5dp = 2131166881;
        public static int x88_5dp = 2131166883;
        public static int x89_5dp = 2131166885;
        public static int x90_5dp = 2131166889;
        public static int x91_5dp = 2131166891;
        public static int x92_5dp = 2131166893;
        public static int x93_5dp = 2131166895;
        public static int x94_5dp = 2131166897;
        public static int x95_5dp = 2131166899;
        public static int x96_5dp = 2131166901;
        public static int x97_5dp = 2131166903;
        public static int x98_5dp = 2131166905;
        public static int x99_5dp = 2131166907;
        /**
         * x100_5dp (2131166081) is just one above x0_5dp and far below x10_5dp (2131166101). Every
         * name starting "x1" plus a digit sorts before "x1_", so the whole x100–x199 block precedes
         * x1_5dp.
         */
        public static int x100_5dp = 2131166081;
        public static int x101_5dp = 2131166083;
        public static int x102_5dp = 2131166085;
        public static int x103_5dp = 2131166087;
        public static int x104_5dp = 2131166089;
        public static int x105_5dp = 2131166091;
        public static int x106_5dp = 2131166093;
        public static int x107_5dp = 2131166095;
        public static int x108_5dp = 2131166097;
        public static int x109_5dp = 2131166099;
        public static int x110_5dp = 2131166104;
        public static int x111_5dp = 2131166106;
        public static int x112_5dp = 2131166108;
        public static int x113_5dp = 2131166110;
        public static int x114_5dp = 2131166112;
        public static int x115_5dp = 2131166114;
        public static int x116_5dp = 2131166116;
        public static int x117_5dp = 2131166118;
        public static int x118_5dp = 2131166120;
        public static int x119_5dp = 2131166122;
        public static int x120_5dp = 2131166127;
        public static int x121_5dp = 2131166129;
        public static int x122_5dp = 2131166131;
        public static int x123_5dp = 2131166133;
        public static int x124_5dp = 2131166135;
        public static int x125_5dp = 2131166137;
        public static int x126_5dp = 2131166139;
        public static int x127_5dp = 2131166141;
        public static int x128_5dp = 2131166143;
        public static int x129_5dp = 2131166145;
        public static int x130_5dp = 2131166150;
        public static int x131_5dp = 2131166152;
        public static int x132_5dp = 2131166154;
        public static int x133_5dp = 2131166156;
        public static int x134_5dp = 2131166158;
        public static int x135_5dp = 2131166160;
        public static int x136_5dp = 2131166162;
        public static int x137_5dp = 2131166164;
        public static int x138_5dp = 2131166166;
        public static int x139_5dp = 2131166168;
        public static int x140_5dp = 2131166173;
        public static int x141_5dp = 2131166175;
        public static int x142_5dp = 2131166177;
        public static int x143_5dp = 2131166179;
        public static int x144_5dp = 2131166181;
        public static int x145_5dp = 2131166183;
        public static int x146_5dp = 2131166185;
        public static int x147_5dp = 2131166187;
        public static int x148_5dp = 2131166189;
        public static int x149_5dp = 2131166191;
        public static int x150_5dp = 2131166196;
        public static int x151_5dp = 2131166198;
        public static int x152_5dp = 2131166200;
        public static int x153_5dp = 2131166202;
        public static int x154_5dp = 2131166204;
        public static int x155_5dp = 2131166206;
        public static int x156_5dp = 2131166208;
        public static int x157_5dp = 2131166210;
        public static int x158_5dp = 2131166212;
        public static int x159_5dp = 2131166214;
        public static int x160_5dp = 2131166219;
        public static int x161_5dp = 2131166221;
        public static int x162_5dp = 2131166223;
        public static int x163_5dp = 2131166225;
        public static int x164_5dp = 2131166227;
        public static int x165_5dp = 2131166229;
        public static int x166_5dp = 2131166231;
        public static int x167_5dp = 2131166233;
        public static int x168_5dp = 2131166235;
        public static int x169_5dp = 2131166237;
        public static int x170_5dp = 2131166242;
        public static int x171_5dp = 2131166244;
        public static int x172_5dp = 2131166246;
        public static int x173_5dp = 2131166248;
        public static int x174_5dp = 2131166250;
        public static int x175_5dp = 2131166252;
        public static int x176_5dp = 2131166254;
        public static int x177_5dp = 2131166256;
        public static int x178_5dp = 2131166258;
        public static int x179_5dp = 2131166260;
        public static int x180_5dp = 2131166265;
        public static int x181_5dp = 2131166267;
        public static int x182_5dp = 2131166269;
        public static int x183_5dp = 2131166271;
        public static int x184_5dp = 2131166273;
        public static int x185_5dp = 2131166275;
        public static int x186_5dp = 2131166277;
        public static int x187_5dp = 2131166279;
        public static int x188_5dp = 2131166281;
        public static int x189_5dp = 2131166283;
        public static int x190_5dp = 2131166288;
        public static int x191_5dp = 2131166290;
        public static int x192_5dp = 2131166292;
        public static int x193_5dp = 2131166294;
        public static int x194_5dp = 2131166296;
        public static int x195_5dp = 2131166298;
        public static int x196_5dp = 2131166300;
        public static int x197_5dp = 2131166302;
        public static int x198_5dp = 2131166304;
        public static int x199_5dp = 2131166306;
        /**
         * The block for each leading digit ends with its two-digit names. For example, x199dp
         * (2131166307) is followed by x19_5dp, x19dp, x19sp, x1_5dp and x1dp, and only then by
         * x200_5dp (2131166313).
         */
        public static int x200_5dp = 2131166313;
        public static int x201_5dp = 2131166315;
        public static int x202_5dp = 2131166317;
        public static int x203_5dp = 2131166319;
        public static int x204_5dp = 2131166321;
        public static int x205_5dp = 2131166323;
        public static int x206_5dp = 2131166325;
        public static int x207_5dp = 2131166327;
        public static int x208_5dp = 2131166329;
        public static int x209_5dp = 2131166331;
        public static int x210_5dp = 2131166336;
        public static int x211_5dp = 2131166338;
        public static int x212_5dp = 2131166340;
        public static int x213_5dp = 2131166342;
        public static int x214_5dp = 2131166344;
        public static int x215_5dp = 2131166346;
        public static int x216_5dp = 2131166348;
        public static int x217_5dp = 2131166350;
        public static int x218_5dp = 2131166352;
        public static int x219_5dp = 2131166354;
        public static int x220_5dp = 2131166359;
        public static int x221_5dp = 2131166361;
        public static int x222_5dp = 2131166363;
        public static int x223_5dp = 2131166365;
        public static int x224_5dp = 2131166367;
        public static int x225_5dp = 2131166369;
        public static int x226_5dp = 2131166371;
        public static int x227_5dp = 2131166373;
        public static int x228_5dp = 2131166375;
        public static int x229_5dp = 2131166377;
        public static int x230_5dp = 2131166382;
        public static int x231_5dp = 2131166384;
        public static int x232_5dp = 2131166386;
        public static int x233_5dp = 2131166388;
        public static int x234_5dp = 2131166390;
        public static int x235_5dp = 2131166392;
        public static int x236_5dp = 2131166394;
        public static int x237_5dp = 2131166396;
        public static int x238_5dp = 2131166398;
        public static int x239_5dp = 2131166400;
        public static int x240_5dp = 2131166405;
        public static int x241_5dp = 2131166407;
        public static int x242_5dp = 2131166409;
        public static int x243_5dp = 2131166411;
        public static int x244_5dp = 2131166413;
        public static int x245_5dp = 2131166415;
        public static int x246_5dp = 2131166417;
        public static int x247_5dp = 2131166419;
        public static int x248_5dp = 2131166421;
        public static int x249_5dp = 2131166423;
        public static int x250_5dp = 2131166428;
        public static int x251_5dp = 2131166430;
        public static int x252_5dp = 2131166432;
        public static int x253_5dp = 2131166434;
        public static int x254_5dp = 2131166436;
        public static int x255_5dp = 2131166438;
        public static int x256_5dp = 2131166440;
        public static int x257_5dp = 2131166442;
        public static int x258_5dp = 2131166444;
        public static int x259_5dp = 2131166446;
        public static int x260_5dp = 2131166451;
        public static int x261_5dp = 2131166453;
        public static int x262_5dp = 2131166455;
        public static int x263_5dp = 2131166457;
        public static int x264_5dp = 2131166459;
        public static int x265_5dp = 2131166461;
        public static int x266_5dp = 2131166463;
        public static int x267_5dp = 2131166465;
        public static int x268_5dp = 2131166467;
        public static int x269_5dp = 2131166469;
        public static int x270_5dp = 2131166474;
        public static int x271_5dp = 2131166476;
        public static int x272_5dp = 2131166478;
        public static int x273_5dp = 2131166480;
        public static int x274_5dp = 2131166482;
        public static int x275_5dp = 2131166484;
        public static int x276_5dp = 2131166486;
        public static int x277_5dp = 2131166488;
        public static int x278_5dp = 2131166490;
        public static int x279_5dp = 2131166492;
        public static int x280_5dp = 2131166497;
        public static int x281_5dp = 2131166499;
        public static int x282_5dp = 2131166501;
        public static int x283_5dp = 2131166503;
        public static int x284_5dp = 2131166505;
        public static int x285_5dp = 2131166507;
        public static int x286_5dp = 2131166509;
        public static int x287_5dp = 2131166511;
        public static int x288_5dp = 2131166513;
        public static int x289_5dp = 2131166515;
        public static int x290_5dp = 2131166520;
        public static int x291_5dp = 2131166522;
        public static int x292_5dp = 2131166524;
        public static int x293_5dp = 2131166526;
        public static int x294_5dp = 2131166528;
        public static int x295_5dp = 2131166530;
        public static int x296_5dp = 2131166532;
        public static int x297_5dp = 2131166534;
        public static int x298_5dp = 2131166536;
        public static int x299_5dp = 2131166538;
        public static int x300_5dp = 2131166545;
        public static int x301_5dp = 2131166547;
        public static int x302_5dp = 2131166549;
        public static int x303_5dp = 2131166551;
        public static int x304_5dp = 2131166553;
        public static int x305_5dp = 2131166555;
        public static int x306_5dp = 2131166557;
        public static int x307_5dp = 2131166559;
        public static int x308_5dp = 2131166561;
        public static int x309_5dp = 2131166563;
        public static int x310_5dp = 2131166568;
        public static int x311_5dp = 2131166570;
        public static int x312_5dp = 2131166572;
        public static int x313_5dp = 2131166574;
        public static int x314_5dp = 2131166576;
        public static int x315_5dp = 2131166578;
        public static int x316_5dp = 2131166580;
        public static int x317_5dp = 2131166582;
        public static int x318_5dp = 2131166584;
        public static int x319_5dp = 2131166586;
        public static int x320_5dp = 2131166591;
        public static int x321_5dp = 2131166593;
        public static int x322_5dp = 2131166595;
        public static int x323_5dp = 2131166597;
        public static int x324_5dp = 2131166599;
        public static int x325_5dp = 2131166601;
        public static int x326_5dp = 2131166603;
        public static int x327_5dp = 2131166605;
        public static int x328_5dp = 2131166607;
        public static int x329_5dp = 2131166609;
        public static int x330_5dp = 2131166614;
        public static int x331_5dp = 2131166616;
        public static int x332_5dp = 2131166618;
        public static int x333_5dp = 2131166620;
        public static int x334_5dp = 2131166622;
        public static int x335_5dp = 2131166624;
        public static int x336_5dp = 2131166626;
        public static int x337_5dp = 2131166628;
        public static int x338_5dp = 2131166630;
        public static int x339_5dp = 2131166632;
        public static int x340_5dp = 2131166637;
        public static int x341_5dp = 2131166639;
        public static int x342_5dp = 2131166641;
        public static int x343_5dp = 2131166643;
        public static int x344_5dp = 2131166645;
        public static int x345_5dp = 2131166647;
        public static int x346_5dp = 2131166649;
        public static int x347_5dp = 2131166651;
        public static int x348_5dp = 2131166653;
        public static int x349_5dp = 2131166655;
        public static int x350_5dp = 2131166660;
        public static int x351_5dp = 2131166662;
        public static int x352_5dp = 2131166664;
        public static int x353_5dp = 2131166666;
        public static int x354_5dp = 2131166668;
        public static int x355_5dp = 2131166670;
        public static int x356_5dp = 2131166672;
        public static int x357_5dp = 2131166674;
        public static int x358_5dp = 2131166676;
        public static int x359_5dp = 2131166678;
        public static int x360_5dp = 2131166683;
        public static int x361_5dp = 2131166685;
        public static int x362_5dp = 2131166687;
        public static int x363_5dp = 2131166689;
        public static int x364_5dp = 2131166691;
        public static int x365_5dp = 2131166693;
        public static int x366_5dp = 2131166695;
        public static int x367_5dp = 2131166697;
        public static int x368_5dp = 2131166699;
        public static int x369_5dp = 2131166701;
        public static int x370_5dp = 2131166706;
        public static int x371_5dp = 2131166708;
        public static int x372_5dp = 2131166710;
        public static int x373_5dp = 2131166712;
        public static int x374_5dp = 2131166714;
        public static int x375_5dp = 2131166716;
        public static int x376_5dp = 2131166718;
        public static int x377_5dp = 2131166720;
        public static int x378_5dp = 2131166722;
        public static int x379_5dp = 2131166724;
        public static int x380_5dp = 2131166729;
        public static int x381_5dp = 2131166731;
        public static int x382_5dp = 2131166733;
        public static int x383_5dp = 2131166735;
        public static int x384_5dp = 2131166737;
        public static int x385_5dp = 2131166739;
        public static int x386_5dp = 2131166741;
        public static int x387_5dp = 2131166743;
        public static int x388_5dp = 2131166745;
        public static int x389_5dp = 2131166747;
        public static int x390_5dp = 2131166752;
        public static int x391_5dp = 2131166754;
        public static int x392_5dp = 2131166756;
        public static int x393_5dp = 2131166758;
        public static int x394_5dp = 2131166760;
        public static int x395_5dp = 2131166762;
        public static int x396_5dp = 2131166764;
        public static int x397_5dp = 2131166766;
        public static int x398_5dp = 2131166768;
        /**
         * x399_5dp is the highest _5dp field. There is no x400_5dp, while the dp series continues to
         * x400dp.
         */
        public static int x399_5dp = 2131166770;

        /**
         * The whole-number dp fields start at x1dp; there is no x0dp field.
         */
        public static int x1dp = 2131166312;
        public static int neg_x1dp = 2131166038;

        public static int x2dp = 2131166544;
        public static int neg_x2dp = 2131166041;

        public static int x3dp = 2131166776;
        public static int neg_x3dp = 2131166043;

        public static int x4dp = 2131166800;
        public static int neg_x4dp = 2131166045;

        public static int x5dp = 2131166822;
        public static int neg_x5dp = 2131166047;

        public static int x6dp = 2131166844;
        public static int neg_x6dp = 2131166049;

        public static int x7dp = 2131166866;
        public static int neg_x7dp = 2131166051;

        public static int x8dp = 2131166888;
        public static int neg_x8dp = 2131166053;

        public static int x9dp = 2131166910;
        public static int neg_x9dp = 2131166055;
        /**
         * Each x/neg_ pair holds two unrelated IDs, e.g. x10dp 2131166102 and neg_x10dp 2131166018.
         * One cannot be derived from the other by arithmetic; both must be referenced by name.
         */
        public static int x10dp = 2131166102;
        public static int neg_x10dp = 2131166018;
        public static int x11dp = 2131166125;
        public static int neg_x11dp = 2131166020;
        public static int x12dp = 2131166148;
        public static int neg_x12dp = 2131166022;
        public static int x13dp = 2131166171;
        public static int neg_x13dp = 2131166024;
        public static int x14dp = 2131166194;
        public static int neg_x14dp = 2131166026;
        public static int x15dp = 2131166217;
        public static int neg_x15dp = 2131166028;
        public static int x16dp = 2131166240;
        public static int neg_x16dp = 2131166030;
        public static int x17dp = 2131166263;
        public static int neg_x17dp = 2131166032;
        public static int x18dp = 2131166286;
        public static int neg_x18dp = 2131166034;
        public static int x19dp = 2131166309;
        public static int neg_x19dp = 2131166036;
        public static int x20dp = 2131166334;
        /**
         * neg_x20dp (2131166039) is the last neg_ dp field. It sorts between neg_x1dp (2131166038) and
         * neg_x2_5dp (2131166040), not after neg_x19dp.
         */
        public static int neg_x20dp = 2131166039;
        /**
         * From x21dp upward, no dp field has a neg_ counterpart.
         */
        public static int x21dp = 2131166357;
        public static int x22dp = 2131166380;
        public static int x23dp = 2131166403;
        public static int x24dp = 2131166426;
        public static int x25dp = 2131166449;
        public static int x26dp = 2131166472;
        public static int x27dp = 2131166495;
        public static int x28dp = 2131166518;
        public static int x29dp = 2131166541;
        public static int x30dp = 2131166566;
        public static int x31dp = 2131166589;
        public static int x32dp = 2131166612;
        public static int x33dp = 2131166635;
        public static int x34dp = 2131166658;
        public static int x35dp = 2131166681;
        public static int x36dp = 2131166704;
        public static int x37dp = 2131166727;
        public static int x38dp = 2131166750;
        public static int x39dp = 2131166773;
        public static int x40dp = 2131166779;
        public static int x41dp = 2131166782;
        public static int x42dp = 2131166784;
        public static int x43dp = 2131166786;
        public static int x44dp = 2131166788;
        public static int x45dp = 2131166790;
        public static int x46dp = 2131166792;
        public static int x47dp = 2131166794;
        public static int x48dp = 2131166796;
        public static int x49dp = 2131166798;
        public static int x50dp = 2131166802;
        public static int x51dp = 2131166804;
        public static int x52dp = 2131166806;
        public static int x53dp = 2131166808;
        public static int x54dp = 2131166810;
        public static int x55dp = 2131166812;
        public static int x56dp = 2131166814;
        public static int x57dp = 2131166816;
        public static int x58dp = 2131166818;
        public static int x59dp = 2131166820;
        public static int x60dp = 2131166824;
        public static int x61dp = 2131166826;
        public static int x62dp = 2131166828;
        public static int x63dp = 2131166830;
        public static int x64dp = 2131166832;
        public static int x65dp = 2131166834;
        public static int x66dp = 2131166836;
        public static int x67dp = 2131166838;
        public static int x68dp = 2131166840;
        public static int x69dp = 2131166842;
        public static int x70dp = 2131166846;
        public static int x71dp = 2131166848;
        public static int x72dp = 2131166850;
        public static int x73dp = 2131166852;
        public static int x74dp = 2131166854;
        public static int x75dp = 2131166856;
        public static int x76dp = 2131166858;
        public static int x77dp = 2131166860;
        public static int x78dp = 2131166862;
        public static int x79dp = 2131166864;
        public static int x80dp = 2131166868;
        public static int x81dp = 2131166870;
        public static int x82dp = 2131166872;
        public static int x83dp = 2131166874;
        public static int x84dp = 2131166876;
        public static int x85dp = 2131166878;
        public static int x86dp = 2131166880;
        public static int x87dp = 2131166882;
        public static int x88dp = 2131166884;
        public static int x89dp = 2131166886;
        public static int x90dp = 2131166890;
        public static int x91dp = 2131166892;
        public static int x92dp = 2131166894;
        public static int x93dp = 2131166896;
        public static int x94dp = 2131166898;
        public static int x95dp = 2131166900;
        public static int x96dp = 2131166902;
        public static int x97dp = 2131166904;
        public static int x98dp = 2131166906;
        public static int x99dp = 2131166908;
        /**
         * x100dp (2131166082) directly follows x100_5dp (2131166081). The hundreds entries interleave
         * pairwise with their _5dp twins, not with x10dp.
         */
        public static int x100dp = 2131166082;
        public static int x101dp = 2131166084;
        public static int x102dp = 2131166086;
        public static int x103dp = 2131166088;
        public static int x104dp = 2131166090;
        public static int x105dp = 2131166092;
        public static int x106dp = 2131166094;
        public static int x107dp = 2131166096;
        public static int x108dp = 2131166098;
        public static int x109dp = 2131166100;
        public static int x110dp = 2131166105;
        public static int x111dp = 2131166107;
        public static int x112dp = 2131166109;
        public static int x113dp = 2131166111;
        public static int x114dp = 2131166113;
        public static int x115dp = 2131166115;
        public static int x116dp = 2131166117;
        public static int x117dp = 2131166119;
        public static int x118dp = 2131166121;
        public static int x119dp = 2131166123;
        public static int x120dp = 2131166128;
        public static int x121dp = 2131166130;
        public static int x122dp = 2131166132;
        public static int x123dp = 2131166134;
        public static int x124dp = 2131166136;
        public static int x125dp = 2131166138;
        public static int x126dp = 2131166140;
        public static int x127dp = 2131166142;
        public static int x128dp = 2131166144;
        public static int x129dp = 2131166146;
        public static int x130dp = 2131166151;
        public static int x131dp = 2131166153;
        public static int x132dp = 2131166155;
        public static int x133dp = 2131166157;
        public static int x134dp = 2131166159;
        public static int x135dp = 2131166161;
        public static int x136dp = 2131166163;
        public static int x137dp = 2131166165;
        public static int x138dp = 2131166167;
        public static int x139dp = 2131166169;
        public static int x140dp = 2131166174;
        public static int x141dp = 2131166176;
        public static int x142dp = 2131166178;
        public static int x143dp = 2131166180;
        public static int x144dp = 2131166182;
        public static int x145dp = 2131166184;
        public static int x146dp = 2131166186;
        public static int x147dp = 2131166188;
        public static int x148dp = 2131166190;
        public static int x149dp = 2131166192;
        public static int x150dp = 2131166197;
        public static int x151dp = 2131166199;
        public static int x152dp = 2131166201;
        public static int x153dp = 2131166203;
        public static int x154dp = 2131166205;
        public static int x155dp = 2131166207;
        public static int x156dp = 2131166209;
        public static int x157dp = 2131166211;
        public static int x158dp = 2131166213;
        public static int x159dp = 2131166215;
        public static int x160dp = 2131166220;
        public static int x161dp = 2131166222;
        public static int x162dp = 2131166224;
        public static int x163dp = 2131166226;
        public static int x164dp = 2131166228;
        public static int x165dp = 2131166230;
        public static int x166dp = 2131166232;
        public static int x167dp = 2131166234;
        public static int x168dp = 2131166236;
        public static int x169dp = 2131166238;
        public static int x170dp = 2131166243;
        public static int x171dp = 2131166245;
        public static int x172dp = 2131166247;
        public static int x173dp = 2131166249;
        public static int x174dp = 2131166251;
        public static int x175dp = 2131166253;
        public static int x176dp = 2131166255;
        public static int x177dp = 2131166257;
        public static int x178dp = 2131166259;
        public static int x179dp = 2131166261;
        public static int x180dp = 2131166266;
        public static int x181dp = 2131166268;
        public static int x182dp = 2131166270;
        public static int x183dp = 2131166272;
        public static int x184dp = 2131166274;
        public static int x185dp = 2131166276;
        public static int x186dp = 2131166278;
        public static int x187dp = 2131166280;
        public static int x188dp = 2131166282;
        public static int x189dp = 2131166284;
        public static int x190dp = 2131166289;
        public static int x191dp = 2131166291;
        public static int x192dp = 2131166293;
        public static int x193dp = 2131166295;
        public static int x194dp = 2131166297;
        public static int x195dp = 2131166299;
        public static int x196dp = 2131166301;
        public static int x197dp = 2131166303;
        public static int x198dp = 2131166305;
        public static int x199dp = 2131166307;
        public static int x200dp = 2131166314;
        public static int x201dp = 2131166316;
        public static int x202dp = 2131166318;
        public static int x203dp = 2131166320;
        public static int x204dp = 2131166322;
        public static int x205dp = 2131166324;
        public static int x206dp = 2131166326;
        public static int x207dp = 2131166328;
        public static int x208dp = 2131166330;
        public static int x209dp = 2131166332;
        public static int x210dp = 2131166337;
        public static int x211dp = 2131166339;
        public static int x212dp = 2131166341;
        public static int x213dp = 2131166343;
        public static int x214dp = 2131166345;
        public static int x215dp = 2131166347;
        public static int x216dp = 2131166349;
        public static int x217dp = 2131166351;
        public static int x218dp = 2131166353;
        public static int x219dp = 2131166355;
        public static int x220dp = 2131166360;
        public static int x221dp = 2131166362;
        public static int x222dp = 2131166364;
        public static int x223dp = 2131166366;
        public static int x224dp = 2131166368;
        public static int x225dp = 2131166370;
        public static int x226dp = 2131166372;
        public static int x227dp = 2131166374;
        public static int x228dp = 2131166376;
        public static int x229dp = 2131166378;
        public static int x230dp = 2131166383;
        public static int x231dp = 2131166385;
        public static int x232dp = 2131166387;
        public static int x233dp = 2131166389;
        public static int x234dp = 2131166391;
        public static int x235dp = 2131166393;
        public static int x236dp = 2131166395;
        public static int x237dp = 2131166397;
        public static int x238dp = 2131166399;
        public static int x239dp = 2131166401;
        public static int x240dp = 2131166406;
        public static int x241dp = 2131166408;
        public static int x242dp = 2131166410;
        public static int x243dp = 2131166412;
        public static int x244dp = 2131166414;
        public static int x245dp = 2131166416;
        public static int x246dp = 2131166418;
        public static int x247dp = 2131166420;
        public static int x248dp = 2131166422;
        public static int x249dp = 2131166424;
        public static int x250dp = 2131166429;
        public static int x251dp = 2131166431;
        public static int x252dp = 2131166433;
        public static int x253dp = 2131166435;
        public static int x254dp = 2131166437;
        public static int x255dp = 2131166439;
        public static int x256dp = 2131166441;
        public static int x257dp = 2131166443;
        public static int x258dp = 2131166445;
        public static int x259dp = 2131166447;
        public static int x260dp = 2131166452;
        public static int x261dp = 2131166454;
        public static int x262dp = 2131166456;
        public static int x263dp = 2131166458;
        public static int x264dp = 2131166460;
        public static int x265dp = 2131166462;
        public static int x266dp = 2131166464;
        public static int x267dp = 2131166466;
        public static int x268dp = 2131166468;
        public static int x269dp = 2131166470;
        public static int x270dp = 2131166475;
        public static int x271dp = 2131166477;
        public static int x272dp = 2131166479;
        public static int x273dp = 2131166481;
        public static int x274dp = 2131166483;
        public static int x275dp = 2131166485;
        public static int x276dp = 2131166487;
        public static int x277dp = 2131166489;
        public static int x278dp = 2131166491;
        public static int x279dp = 2131166493;
        public static int x280dp = 2131166498;
        public static int x281dp = 2131166500;
        public static int x282dp = 2131166502;
        public static int x283dp = 2131166504;
        public static int x284dp = 2131166506;
        public static int x285dp = 2131166508;
        public static int x286dp = 2131166510;
        public static int x287dp = 2131166512;
        public static int x288dp = 2131166514;
        public static int x289dp = 2131166516;
        public static int x290dp = 2131166521;
        public static int x291dp = 2131166523;
        public static int x292dp = 2131166525;
        public static int x293dp = 2131166527;
        public static int x294dp = 2131166529;
        public static int x295dp = 2131166531;
        public static int x296dp = 2131166533;
        public static int x297dp = 2131166535;
        public static int x298dp = 2131166537;
        public static int x299dp = 2131166539;
        public static int x300dp = 2131166546;
        public static int x301dp = 2131166548;
        public static int x302dp = 2131166550;
        public static int x303dp = 2131166552;
        public static int x304dp = 2131166554;
        public static int x305dp = 2131166556;
        public static int x306dp = 2131166558;
        public static int x307dp = 2131166560;
        public static int x308dp = 2131166562;
        public static int x309dp = 2131166564;
        public static int x310dp = 2131166569;
        public static int x311dp = 2131166571;
        public static int x312dp = 2131166573;
        public static int x313dp = 2131166575;
        public static int x314dp = 2131166577;
        public static int x315dp = 2131166579;
        public static int x316dp = 2131166581;
        public static int x317dp = 2131166583;
        public static int x318dp = 2131166585;
        public static int x319dp = 2131166587;
        public static int x320dp = 2131166592;
        public static int x321dp = 2131166594;
        public static int x322dp = 2131166596;
        public static int x323dp = 2131166598;
        public static int x324dp = 2131166600;
        public static int x325dp = 2131166602;
        public static int x326dp = 2131166604;
        public static int x327dp = 2131166606;
        public static int x328dp = 2131166608;
        public static int x329dp = 2131166610;
        public static int x330dp = 2131166615;
        public static int x331dp = 2131166617;
        public static int x332dp = 2131166619;
        public static int x333dp = 2131166621;
        public static int x334dp = 2131166623;
        public static int x335dp = 2131166625;
        public static int x336dp = 2131166627;
        public static int x337dp = 2131166629;
        public static int x338dp = 2131166631;
        public static int x339dp = 2131166633;
        public static int x340dp = 2131166638;
        public static int x341dp = 2131166640;
        public static int x342dp = 2131166642;
        public static int x343dp = 2131166644;
        public static int x344dp = 2131166646;
        public static int x345dp = 2131166648;
        public static int x346dp = 2131166650;
        public static int x347dp = 2131166652;
        public static int x348dp = 2131166654;
        public static int x349dp = 2131166656;
        public static int x350dp = 2131166661;
        public static int x351dp = 2131166663;
        public static int x352dp = 2131166665;
        public static int x353dp = 2131166667;
        public static int x354dp = 2131166669;
        public static int x355dp = 2131166671;
        public static int x356dp = 2131166673;
        public static int x357dp = 2131166675;
        public static int x358dp = 2131166677;
        public static int x359dp = 2131166679;
        public static int x360dp = 2131166684;
        public static int x361dp = 2131166686;
        public static int x362dp = 2131166688;
        public static int x363dp = 2131166690;
        public static int x364dp = 2131166692;
        public static int x365dp = 2131166694;
        public static int x366dp = 2131166696;
        public static int x367dp = 2131166698;
        public static int x368dp = 2131166700;
        public static int x369dp = 2131166702;
        public static int x370dp = 2131166707;
        public static int x371dp = 2131166709;
        public static int x372dp = 2131166711;
        public static int x373dp = 2131166713;
        public static int x374dp = 2131166715;
        public static int x375dp = 2131166717;
        public static int x376dp = 2131166719;
        public static int x377dp = 2131166721;
        public static int x378dp = 2131166723;
        public static int x379dp = 2131166725;
        public static int x380dp = 2131166730;
        public static int x381dp = 2131166732;
        public static int x382dp = 2131166734;
        public static int x383dp = 2131166736;
        public static int x384dp = 2131166738;
        public static int x385dp = 2131166740;
        public static int x386dp = 2131166742;
        public static int x387dp = 2131166744;
        public static int x388dp = 2131166746;
        public static int x389dp = 2131166748;
        public static int x390dp = 2131166753;
        public static int x391dp = 2131166755;
        public static int x392dp = 2131166757;
        public static int x393dp = 2131166759;
        public static int x394dp = 2131166761;
        public static int x395dp = 2131166763;
        public static int x396dp = 2131166765;
        public static int x397dp = 2131166767;
        public static int x398dp = 2131166769;
        public static int x399dp = 2131166771;
        /**
         * x400dp is the largest dp name but not the largest ID. Its ID 2131166777 lies between x3dp
         * and x40_5dp, while x9dp (2131166910) holds the highest dp ID.
         */
        public static int x400dp = 2131166777;

        /**
         * The sp fields cover only whole numbers from x10sp to x40sp, with no _5 or neg_ forms. For
         * every value shown, the sp ID is one above the dp ID of the same number (x10dp 2131166102,
         * x10sp 2131166103). That is a result of "dp" sorting directly before "sp", not a rule to
         * compute IDs by.
         */
        public static int x10sp = 2131166103;
        public static int x11sp = 2131166126;
        public static int x12sp = 2131166149;
        public static int x13sp = 2131166172;
        public static int x14sp = 2131166195;
        public static int x15sp = 2131166218;
        public static int x16sp = 2131166241;
        public static int x17sp = 2131166264;
        public static int x18sp = 2131166287;
        public static int x19sp = 2131166310;
        public static int x20sp = 2131166335;
        public static int x21sp = 2131166358;
        public static int x22sp = 2131166381;
        public static int x23sp = 2131166404;
        public static int x24sp = 2131166427;
        public static int x25sp = 2131166450;
        public static int x26sp = 2131166473;
        public static int x27sp = 2131166496;
        public static int x28sp = 2131166519;
        public static int x29sp = 2131166542;
        public static int x30sp = 2131166567;
        public static int x31sp = 2131166590;
        public static int x32sp = 2131166613;
        public static int x33sp = 2131166636;
        public static int x34sp = 2131166659;
        public static int x35sp = 2131166682;
        public static int x36sp = 2131166705;
        public static int x37sp = 2131166728;
        public static int x38sp = 2131166751;
        public static int x39sp = 2131166774;
        /**
         * x40sp (2131166780) is the highest sp field. It sits between x40dp (2131166779) and x41_5dp
         * (2131166781), so its neighbours by ID are dp entries, not other sp entries.
         */
        public static int x40sp = 2131166780;
    }

    /**
     * Layout resource IDs used for inflation. The fields are static but not final, so they are not
     * compile-time constants and cannot be used as switch case labels, and code reads their values at
     * run time. The numbers are assigned when resources are built, so never store them or send them
     * off the device: a later build may give the same layout a different number.
     */
    public static final class layout {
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

      // Offer wall (incent/*): ids fixed in res/values/public.xml.
      public static int activity_incent_web = 0x7f0d0145;
      public static int activity_offer_detail = 0x7f0d0146;
      public static int activity_upload_doc = 0x7f0d0147;
      public static int activity_upload_doc_with_example = 0x7f0d0148;
      public static int pop_offer_status = 0x7f0d0149;
      public static int pop_remind_system_alter = 0x7f0d014a;
      public static int pop_remind_usage = 0x7f0d014b;
      public static int pop_unable_server = 0x7f0d014c;
      // The offer wall's example list rows (UploadPicWithExampleActivity).
      public static int item_upload_example = 0x7f0d0170;
      public static int item_upload_example_foot = 0x7f0d0171;
      public static int item_upload_example_top = 0x7f0d0172;
    }

    /**
     * Launcher icons use type byte 0x10, so ic_launcher is 0x7F100000, entry 0.
     */
    public static final class mipmap {
      public static int shape_playing_bg = 0x7f100003;

      public static int ic_launcher = 2131755008;

      public static int ic_launcher_foreground = 2131755009;

      public static int ic_launcher_round = 2131755010;
    }

    /**
     * String resource IDs. Like the other tables, these fields are static but not final, so they
     * cannot be switch case labels. One ID covers every translation: the text returned depends on the
     * device locale at lookup time, so the ID never changes per language.
     */
    public static final class string {
      public static int coin_dialog_hint = 0x7f1302da;

      public static int continue_watching = 0x7f1302db;

      public static int et = 0x7f1302dc;

      public static int et_epi = 0x7f1302dd;

      public static int et_positive = 0x7f1302de;

      public static int no_times_to_reward = 0x7f1302df;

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

      // Offer wall (incent/*): ids fixed in res/values/public.xml.
      public static int update_doc_tips = 0x7f1302e1;
    }

    /**
     * Styles use type byte 0x14, so Base_Theme_ReelRocket is 0x7F14009B, entry 155.
     */
    public static final class style {
      public static int Base_Theme_ReelRocket = 2132017307;

      public static int BaseDialog = 2132017475;

      public static int BaseFullScreenDialog = 2132017476;

      public static int BottomSheetDialog = 2132017477;

      public static int BottomSheetModal = 2132017478;

      public static int Theme_ReelRocket = 2132017830;
    }

    /**
     * Attribute tables for custom views. Each int[] lists attribute resource IDs in ascending order.
     * Each constant named Array_attr is a position in the array of that name. It is used both to find
     * the attribute ID and as the index into the TypedArray that obtainStyledAttributes returns for
     * that array. Positions restart at 0 for every array, so a constant means nothing with another
     * array.
     */
    public static final class styleable {
      /**
       * For example, AutofitTextView_sizeToFit = 2 selects AutofitTextView[2] = 2130969771. That is
       * 0x7F0404AB, since attribute IDs use type byte 0x04.
       */
      public static int AutofitTextView_minTextSize = 0;

      public static int AutofitTextView_precision = 1;

      public static int AutofitTextView_sizeToFit = 2;

      public static int CircularProgressBar_cpb_background_progressbar_color = 0;

      public static int CircularProgressBar_cpb_background_progressbar_color_direction = 1;

      public static int CircularProgressBar_cpb_background_progressbar_color_end = 2;

      public static int CircularProgressBar_cpb_background_progressbar_color_start = 3;

      public static int CircularProgressBar_cpb_background_progressbar_width = 4;

      public static int CircularProgressBar_cpb_indeterminate_mode = 5;

      public static int CircularProgressBar_cpb_progress = 6;

      public static int CircularProgressBar_cpb_progress_direction = 7;

      public static int CircularProgressBar_cpb_progress_max = 8;

      public static int CircularProgressBar_cpb_progressbar_color = 9;

      public static int CircularProgressBar_cpb_progressbar_color_direction = 10;

      public static int CircularProgressBar_cpb_progressbar_color_end = 11;

      public static int CircularProgressBar_cpb_progressbar_color_start = 12;

      public static int CircularProgressBar_cpb_progressbar_width = 13;

      public static int CircularProgressBar_cpb_round_border = 14;

      public static int CircularProgressBar_cpb_start_angle = 15;

      public static int GradientTextView_gradient_angle = 0;

      public static int GradientTextView_gradient_centerColor = 1;

      public static int GradientTextView_gradient_endColor = 2;

      public static int GradientTextView_gradient_rtl_angle = 3;

      public static int GradientTextView_gradient_startColor = 4;

      public static int GradientTextView_gradient_stroke_angle = 5;

      public static int GradientTextView_gradient_stroke_centerColor = 6;

      public static int GradientTextView_gradient_stroke_endColor = 7;

      public static int GradientTextView_gradient_stroke_join = 8;

      public static int GradientTextView_gradient_stroke_rtl_angle = 9;

      public static int GradientTextView_gradient_stroke_startColor = 10;

      public static int GradientTextView_gradient_stroke_strokeWidth = 11;

      public static int GradientTextView_gradient_stroke_textColor = 12;

      public static int PerfectTextView_perfect_drawableBottom_height = 0;

      public static int PerfectTextView_perfect_drawableBottom_padding = 1;

      public static int PerfectTextView_perfect_drawableBottom_width = 2;

      public static int PerfectTextView_perfect_drawableEnd_height = 3;

      public static int PerfectTextView_perfect_drawableEnd_padding = 4;

      public static int PerfectTextView_perfect_drawableEnd_width = 5;

      public static int PerfectTextView_perfect_drawableLeft_height = 6;

      public static int PerfectTextView_perfect_drawableLeft_padding = 7;

      public static int PerfectTextView_perfect_drawableLeft_width = 8;

      public static int PerfectTextView_perfect_drawableRight_height = 9;

      public static int PerfectTextView_perfect_drawableRight_padding = 10;

      public static int PerfectTextView_perfect_drawableRight_width = 11;

      public static int PerfectTextView_perfect_drawableStart_height = 12;

      public static int PerfectTextView_perfect_drawableStart_padding = 13;

      public static int PerfectTextView_perfect_drawableStart_width = 14;

      public static int PerfectTextView_perfect_drawableTop_height = 15;

      public static int PerfectTextView_perfect_drawableTop_padding = 16;

      public static int PerfectTextView_perfect_drawableTop_width = 17;

      public static int PerfectTextView_perfect_selected_hint = 18;

      public static int PerfectTextView_perfect_selected_text = 19;

      public static int PerfectTextView_perfect_text_background = 20;

      public static int PerfectTextView_perfect_text_background_scope = 21;

      public static int RoundView_bottomLeftRadius = 0;

      public static int RoundView_bottomRightRadius = 1;

      public static int RoundView_clipBackground = 2;

      public static int RoundView_radius = 3;

      public static int RoundView_shapeMode = 4;

      public static int RoundView_strokeColor = 5;

      public static int RoundView_strokeWidth = 6;

      public static int RoundView_topLeftRadius = 7;

      public static int RoundView_topRightRadius = 8;

      /**
       * Each array's length is one more than its highest index constant: here 3, with sizeToFit = 2.
       * Adding, removing or reordering an entry means renumbering every constant after it.
       */
      public static int[] AutofitTextView = {
        2130969540, 2130969678, 2130969771
      };

      /**
       * These 16 IDs run consecutively from 2130969000 to 2130969015, so here index i happens to equal
       * 2130969000 + i. Other arrays are not consecutive, so always look up by position.
       */
      public static int[] CircularProgressBar = {
        2130969000,
        2130969001,
        2130969002,
        2130969003,
        2130969004,
        2130969005,
        2130969006,
        2130969007,
        2130969008,
        2130969009,
        2130969010,
        2130969011,
        2130969012,
        2130969013,
        2130969014,
        2130969015
      };

      public static int[] GradientTextView = {
        2130969204,
        2130969205,
        2130969206,
        2130969207,
        2130969208,
        2130969209,
        2130969210,
        2130969211,
        2130969212,
        2130969213,
        2130969214,
        2130969215,
        2130969216
      };

      public static int[] PerfectTextView = {
        2130969645,
        2130969646,
        2130969647,
        2130969648,
        2130969649,
        2130969650,
        2130969651,
        2130969652,
        2130969653,
        2130969654,
        2130969655,
        2130969656,
        2130969657,
        2130969658,
        2130969659,
        2130969660,
        2130969661,
        2130969662,
        2130969663,
        2130969664,
        2130969665,
        2130969666
      };

      /**
       * These IDs are not consecutive. RoundView_radius = 3 selects 2130969697, while
       * RoundView_topRightRadius = 8 selects 2130970162.
       */
      public static int[] RoundView = {
        2130968766,
        2130968768,
        2130968867,
        2130969697,
        2130969746,
        2130969870,
        2130969871,
        2130970161,
        2130970162
      };
    }

    /**
     * XML resources use type byte 0x16, so backup_rules is 0x7F160001, entry 1.
     */
    public static final class xml {
      public static int backup_rules = 2132148225;

      public static int data_extraction_rules = 2132148226;

      public static int network_config = 2132148230;
    }
}
