/*
 * Stores the language choice in preferences and applies it by wrapping a context. The setter and
 * getter read through the application context, while wrap reads through the context it is given.
 * All three use the same key and the default 3.
 */
package com.zero.dsa.util;

import android.content.Context;
import android.content.res.Configuration;

import com.zero.dsa.base.DSAApplication;

import java.util.Locale;

/**
 * The chosen language: 1 = Chinese, 2 = English, 3 = follow the system.
 */
public class LanguageUtils {

    public static void setLanguage(int type) {
        PrefUtils.putInt(DSAApplication.getContext(), "language", type);
    }

    public static int getLanguage() {
        return PrefUtils.getInt(DSAApplication.getContext(), "language", 3);
    }

    /**
     * A context whose resources use the chosen language.
     */
    public static Context wrap(Context base) {
        int type = PrefUtils.getInt(base, "language", 3);
        // 3 and any other value outside 1 and 2 return the context unchanged, so the resources
        // follow the system.
        if (type != 1 && type != 2) {
            return base;
        }
        // Copies the current configuration so that only the locale differs in the new context.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(type == 1 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
        return base.createConfigurationContext(config);
    }
}
