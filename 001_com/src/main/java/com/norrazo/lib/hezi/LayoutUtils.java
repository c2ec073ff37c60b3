/*
 * Looks up resource ids by type and name in the app's own package through getIdentifier, which
 * returns 0 when no such resource exists.
 */
package com.norrazo.lib.hezi;

import android.content.Context;

/**
 * 按名字查找宿主资源（在应用包名下）
 */
public class LayoutUtils {

    public static int getLayout(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
