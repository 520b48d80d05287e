/*
 * An input filter that starts the @ picker for the given user whenever the inserted text is
 * exactly "@"; it never changes the text.
 */
package net.duohuo.magappx.common.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magappx.common.util.IntentUtils;

/** Typing @ starts the @ picker; its answer comes back for {@link IntentUtils#code_select_name}. */
public class EditInputFilter implements InputFilter {
    final Context context;
    final String userId;

    public EditInputFilter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole insertion must equal "@": typing it triggers the picker, but pasting "a@" does
        // not.
        if ("@".equals(source.subSequence(start, end).toString())) {
            // goForResult casts the context, so it must be an Activity.
            UrlSchemeProxy.atFans(context).user_id(userId).goForResult(IntentUtils.code_select_name);
        }
        return null;
    }
}
