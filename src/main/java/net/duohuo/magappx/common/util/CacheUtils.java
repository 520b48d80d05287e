/*
 * Reads and writes strings in the private "cache" preferences file; a missing key reads as an
 * empty string.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Kept in the app's SharedPreferences, so that a draft outlives its window. */
public class CacheUtils {
    public static final String commentKey = "comment_draft";
    public static final String commentAtUsers = "comment_at_users";

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply returns before the disk write, but a following read in this process already sees
        // the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }
}
