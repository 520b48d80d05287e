/*
 * Shows dialog messages as short Android toasts; Ioc hands it out for IDialog.
 */
package net.duohuo.core.dialog;

import android.content.Context;
import android.widget.Toast;

public class DialogImpl implements IDialog {
    @Override
    public void showToastShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
