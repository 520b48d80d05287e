package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.TextFaceUtil;

/** The face panel: a tapped face goes into the bound box at its cursor. */
public class FaceLayout extends LinearLayout {
    EditText contentV;

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (final String face : getResources().getStringArray(R.array.faces)) {
            ImageView faceV = new ImageView(context);
            faceV.setImageResource(R.drawable.face);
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
