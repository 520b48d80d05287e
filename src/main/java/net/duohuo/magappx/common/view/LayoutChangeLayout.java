/*
 * Reports each layout to its listener with a keyboard flag. It remembers the tallest height it has
 * had and counts any shorter layout as the keyboard being shown.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Reports each layout of itself; the keyboard is up while it is shorter than its tallest. */
public class LayoutChangeLayout extends LinearLayout {
    public interface OnLayoutChangeListener {
        void onLayoutChange(boolean isKeyboardShow, int l, int t, int r, int b);
    }

    OnLayoutChangeListener listener;
    int maxHeight;

    public LayoutChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        maxHeight = Math.max(maxHeight, b - t);
        if (listener != null) {
            // E.g. heights 1800 then 1000 give false then true, and going back to 1800 gives
            // false; the first layout always gives false.
            listener.onLayoutChange(b - t < maxHeight, l, t, r, b);
        }
    }
}
