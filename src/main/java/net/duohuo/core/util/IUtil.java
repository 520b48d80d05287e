/*
 * Static UI helpers: they keep the application context for helpers given none, convert dip to
 * pixels, show or hide the soft keyboard through KeyboardUtil, and dim a view while it is touched.
 */
package net.duohuo.core.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

public class IUtil {
    /**
     * Set only by init, so getContext returns null and getDisplayHeight fails until MagApplication
     * has called it.
     */
    static Context context;

    /** Keeps the application's context for the helpers that are given none. */
    public static void init(Context context) {
        IUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static int getDisplayHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dip at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideSoftInput(View view) {
        KeyboardUtil.hideKeyboard(view);
    }

    public static void showSoftInput(View view) {
        KeyboardUtil.showKeyboard(view);
    }

    public static void delayShowSoftInput(final View view) {
        // Shows the keyboard 300 ms later, through the view's own message queue.
        view.postDelayed(() -> showSoftInput(view), 300);
    }

    /** The view dims while it is touched. */
    public static void touchAlpha(View view) {
        view.setOnTouchListener((v, event) -> {
            // Down dims the view to half, moves keep it dim, and up, cancel or any other action
            // restores full alpha.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
            } else if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                v.setAlpha(1f);
            }
            // Returning false leaves the event to the view itself, so its clicks still work.
            return false;
        });
    }
}
