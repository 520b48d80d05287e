/*
 * Fills the target activity's hint field from its launching intent. The plain "hint" extra is used
 * when present; otherwise the value comes from the key StrUtil.camel2Underline builds from that
 * name. Both event hooks are empty.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class CommentPostWindow$$Proxy implements IProxy<CommentPostWindow> {
    public void inject(Context context, CommentPostWindow target) {
        if (target.getIntent().hasExtra("hint")) {
            target.hint = target.getIntent().getStringExtra("hint");
        } else {
            // Fallback lookup. If neither key is present, getStringExtra leaves hint null, and the
            // activity then keeps its layout's own hint.
            target.hint = target.getIntent().getStringExtra(StrUtil.camel2Underline("hint"));
        }
    }

    public void injectEvent(CommentPostWindow target) {
    }

    public void unInjectEvent(CommentPostWindow target) {
    }

}
