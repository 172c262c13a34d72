package com.tv.reelrocket;

/**
 * Styles use type byte 0x14, so Base_Theme_ReelRocket is 0x7F14009B, entry 155.
 */
public final class R$style {
  public static int Base_Theme_ReelRocket = 2132017307;

  public static int BaseDialog = 2132017475;

  public static int BaseFullScreenDialog = 2132017476;

  public static int BottomSheetDialog = 2132017477;

  public static int BottomSheetModal = 2132017478;

  public static int Theme_ReelRocket = 2132017830;
}
