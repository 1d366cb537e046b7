/*
 * Keeps a one-time flag in preferences: it reads false until setBiTreeCreatorGuideShown stores
 * true, and nothing here clears it.
 */
package com.zero.dsa.util;

import android.content.Context;

/**
 * Remembers which guides have been shown.
 */
public class GuideStore {

    public static boolean isBiTreeCreatorGuideShown(Context context) {
        return PrefUtils.get(context, "bitree_creator_guide_shown", false);
    }

    public static void setBiTreeCreatorGuideShown(Context context) {
        PrefUtils.put(context, "bitree_creator_guide_shown", true);
    }
}
