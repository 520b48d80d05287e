package net.duohuo.magappx.common.util;

/**
 * Request codes kept apart from the picture panel's 4097 and 4098.
 */
public class IntentUtils {
    /** the @ picker, started by typing @ */
    public static final int code_select_name = 4100;
    /** the @ picker, started by the @ button */
    public static final int code_select_name_click = 4101;
}
