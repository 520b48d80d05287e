/*
 * Turns text into styled spans. parseFaceLink puts the face drawable over each occurrence of every
 * face code listed in resources, and parseTopicLink adds blue to each #topic# on top of that. Both
 * need IUtil.init to have run.
 */
package net.duohuo.magappx.common.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

/** Shows each face code of a text as its face image, and marks its #topics#. */
public class TextFaceUtil {
    /**
     * A #, one or more characters that are neither # nor whitespace, then #: "#ab#" matches, but
     * "#a b#" does not.
     */
    static final Pattern topic = Pattern.compile("#[^#\\s]+#");

    public static CharSequence parseFaceLink(String text) {
        SpannableString span = new SpannableString(text);
        Resources resources = IUtil.getContext().getResources();
        for (String face : resources.getStringArray(R.array.faces)) {
            // Searching again from the end of each match keeps occurrences from overlapping: the
            // code xx in xxxx matches at 0 and at 2.
            for (int i = text.indexOf(face); i >= 0; i = text.indexOf(face, i + face.length())) {
                Drawable drawable = resources.getDrawable(R.drawable.face, null);
                // An ImageSpan draws its drawable within the drawable's bounds, so they are set to
                // its natural size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                span.setSpan(new ImageSpan(drawable), i, i + face.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public static CharSequence parseTopicLink(String text) {
        // The cast holds because parseFaceLink builds a SpannableString.
        SpannableString span = (SpannableString) parseFaceLink(text);
        Matcher matcher = topic.matcher(text);
        while (matcher.find()) {
            span.setSpan(new ForegroundColorSpan(Color.BLUE), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
