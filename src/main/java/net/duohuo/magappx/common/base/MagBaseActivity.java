package net.duohuo.magappx.common.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;

/** A page of the app: a bar with its title and an action above its layout. */
public class MagBaseActivity extends Activity {
    TextView titleV;
    TextView actionV;
    /** Swipe-back belongs to the larger app's pages; here the flag is only kept. */
    boolean swipeBackEnable = true;

    /**
     * Inner class reaching actionV, so use it only after setContentView.
     */
    public class Navigator {
        public void setActionText(String text, View.OnClickListener listener) {
            actionV.setText(text);
            actionV.setOnClickListener(listener);
        }
    }

    /** Lays the page under its bar, binds its views and injects its extras. */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        titleV = new TextView(this);
        // The title is read once here; later changes arrive through onTitleChanged.
        titleV.setText(getTitle());
        actionV = new TextView(this);
        // Zero width with weight 1 gives the title all the room the action leaves.
        bar.addView(titleV, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(actionV);
        page.addView(bar);
        // Inflated into page after the bar, so the screen's layout sits below it.
        getLayoutInflater().inflate(layoutResID, page);
        super.setContentView(page);
        // Views are bound before the proxy runs, because a proxy touches bound views such as
        // faceV.
        ButterKnife.bind(this);
        ProxyTool.inject(this);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // onTitleChanged can come before setContentView, while titleV is still null.
        if (titleV != null) {
            titleV.setText(title);
        }
    }

    public Navigator getNavigator() {
        return new Navigator();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public Activity getActivity() {
        return this;
    }

    public void showToast(String text) {
        Ioc.get(IDialog.class).showToastShort(this, text);
    }

    public void postDelay(Runnable runnable, long delay) {
        // Always runs on the main thread, whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }
}
