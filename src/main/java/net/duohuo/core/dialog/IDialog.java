/*
 * The app's dialog service, which Ioc maps to DialogImpl.
 */
package net.duohuo.core.dialog;

import android.content.Context;

public interface IDialog {
    void showToastShort(Context context, String text);
}
