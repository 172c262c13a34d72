package com.tv.reelrocket;

/**
 * Launcher icons use type byte 0x10, so ic_launcher is 0x7F100000, entry 0.
 */
public final class R$mipmap {
  public static int ic_launcher = 2131755008;

  public static int ic_launcher_foreground = 2131755009;

  public static int ic_launcher_round = 2131755010;
}
