/*
 * Converts camelCase names to lower-case underlined names, e.g. postUrl to post_url.
 */
package net.duohuo.core.util;

public class StrUtil {
    /** userId → user_id */
    public static String camel2Underline(String name) {
        return name.replaceAll("([A-Z])", "_$1").toLowerCase();
    }
}
