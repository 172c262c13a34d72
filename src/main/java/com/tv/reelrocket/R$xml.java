package com.tv.reelrocket;

/**
 * XML resources use type byte 0x16, so backup_rules is 0x7F160001, entry 1.
 */
public final class R$xml {
  public static int backup_rules = 2132148225;

  public static int data_extraction_rules = 2132148226;

  public static int network_config = 2132148230;
}
