/*
 * Builds one labelled face button per face code in resources. A tap inserts that code, shown as
 * its face image, into the bound EditText at the cursor. bindContentView must run before the first
 * tap, since the handler reads contentV. show, hide and isShow set and report visibility.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.TextFaceUtil;

/** The face panel: a tapped face goes into the bound box at its cursor. */
public class FaceLayout extends LinearLayout {
    EditText contentV;

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (final String face : getResources().getStringArray(R.array.faces)) {
            TextView faceV = new TextView(context);
            faceV.setText(face);
            faceV.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.face, 0, 0);
            // Inserts at the selection start without replacing any selected range.
            faceV.setOnClickListener(v -> contentV.getText().insert(contentV.getSelectionStart(), TextFaceUtil.parseFaceLink(face)));
            addView(faceV);
        }
    }

    public void bindContentView(EditText contentV) {
        this.contentV = contentV;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }
}
