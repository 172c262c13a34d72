// Stand-in for MultiLanguages (com.hjq.language) written for this app: the locales the app chooses from.
package com.hjq.language;

import java.util.Locale;

public final class LocaleContract {

    private LocaleContract() {
    }

    public static Locale getSimplifiedChineseLocale() {
        return Locale.SIMPLIFIED_CHINESE;
    }

    public static Locale getTraditionalChineseLocale() {
        return Locale.TRADITIONAL_CHINESE;
    }

    public static Locale getEnglishLocale() {
        return Locale.ENGLISH;
    }

    public static Locale getIndonesiaLocale() {
        return new Locale("in", "ID");
    }

    public static Locale getThailandLocale() {
        return new Locale("th", "TH");
    }

    public static Locale getVietnameseLocale() {
        return new Locale("vi", "VN");
    }
}
