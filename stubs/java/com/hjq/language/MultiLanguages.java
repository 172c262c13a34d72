// Stand-in for MultiLanguages (com.hjq.language) written for this app: only the members the app calls.
// The chosen locale is kept in SharedPreferences and applied to the contexts' configuration.
package com.hjq.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import java.util.Locale;

public final class MultiLanguages {

    private static final String PREFS = "language_setting";
    private static final String KEY_LOCALE = "key_locale";

    private MultiLanguages() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A context whose configuration uses the chosen app language; the same context if none is chosen. */
    public static Context attach(Context context) {
        String tag = prefs(context).getString(KEY_LOCALE, null);
        if (tag == null) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocales(new LocaleList(Locale.forLanguageTag(tag)));
        return context.createConfigurationContext(config);
    }

    /** The chosen app language, or the system's when none is chosen. */
    public static Locale getAppLanguage(Context context) {
        String tag = prefs(context).getString(KEY_LOCALE, null);
        if (tag == null) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Locale.forLanguageTag(tag);
    }

    /**
     * Stores [locale] as the app language and applies it to the context's and the application's
     * resources. Returns whether the language changed (screens made before then need recreating).
     */
    public static boolean setAppLanguage(Context context, Locale locale) {
        boolean changed = !locale.equals(getAppLanguage(context));
        prefs(context).edit().putString(KEY_LOCALE, locale.toLanguageTag()).apply();
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        apply(context.getApplicationContext().getResources(), locale);
        return changed;
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocales(new LocaleList(locale));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static boolean equalsLanguage(Locale locale1, Locale locale2) {
        return locale1.getLanguage().equals(locale2.getLanguage());
    }

    public static boolean equalsCountry(Locale locale1, Locale locale2) {
        return equalsLanguage(locale1, locale2) && locale1.getCountry().equals(locale2.getCountry());
    }
}
