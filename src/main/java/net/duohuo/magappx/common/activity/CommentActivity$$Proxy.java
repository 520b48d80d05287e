/*
 * Fills CommentActivity's string fields from its intent. Each extra is looked up under its
 * camelCase name, then under its underlined name. Three of the fields fall back to a default, and
 * the face button is made to dim on touch; the event methods do nothing.
 */
package net.duohuo.magappx.common.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class CommentActivity$$Proxy implements IProxy<CommentActivity> {
    public void inject(Context context, CommentActivity target) {
        // faceV is bound by ButterKnife in setContentView before this runs; anything earlier would
        // find it null.
        IUtil.touchAlpha(target.faceV);
		if(target.getIntent().hasExtra("postUrl")){
			target.postUrl = target.getIntent().getStringExtra("postUrl");
		}else{
			target.postUrl = target.getIntent().getStringExtra(StrUtil.camel2Underline("postUrl"));
		}
		if(target.getIntent().hasExtra("contentKey")){
			target.contentKey = target.getIntent().getStringExtra("contentKey");
		}else{
			target.contentKey = target.getIntent().getStringExtra(StrUtil.camel2Underline("contentKey"));
		}
		// A default applies whether the extra was absent or present with a null value; postUrl
		// gets no default and may stay null.
		if(target.contentKey == null){
			target.contentKey = "content";
		}
		if(target.getIntent().hasExtra("picsKey")){
			target.picsKey = target.getIntent().getStringExtra("picsKey");
		}else{
			target.picsKey = target.getIntent().getStringExtra(StrUtil.camel2Underline("picsKey"));
		}
		if(target.picsKey == null){
			target.picsKey = "pics";
		}
		if(target.getIntent().hasExtra("hint")){
			target.hint = target.getIntent().getStringExtra("hint");
		}else{
			target.hint = target.getIntent().getStringExtra(StrUtil.camel2Underline("hint"));
		}
		if(target.hint == null){
			target.hint = "输入回复内容";
		}
	}
    public void injectEvent(CommentActivity target) {
	}
    public void unInjectEvent(CommentActivity target){
	}
}
