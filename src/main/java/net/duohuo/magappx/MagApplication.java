/*
 * At app start, hands IUtil the context its context-free helpers rely on.
 */
package net.duohuo.magappx;

import android.app.Application;

import net.duohuo.core.util.IUtil;

public class MagApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        IUtil.init(this);
    }
}
