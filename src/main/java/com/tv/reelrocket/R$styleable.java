package com.tv.reelrocket;

/**
 * Attribute tables for custom views. Each int[] lists attribute resource IDs in ascending order.
 * Each constant named Array_attr is a position in the array of that name. It is used both to find
 * the attribute ID and as the index into the TypedArray that obtainStyledAttributes returns for
 * that array. Positions restart at 0 for every array, so a constant means nothing with another
 * array.
 */
public final class R$styleable {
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
