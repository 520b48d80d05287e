/*
 * Fills a CommentPopWindow after view binding: it gives faceV a touch-alpha effect and reads the
 * picupload extra, falling back to the underscore form of that key when the camel-case one is
 * absent.
 */
package net.duohuo.magappx.common.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class CommentPopWindow$$Proxy implements IProxy<CommentPopWindow> {
    public void inject(Context context, CommentPopWindow target) {
        IUtil.touchAlpha(target.faceV);
		if(target.getIntent().hasExtra("picupload")){
			target.picupload = target.getIntent().getStringExtra("picupload");
		}else{
			target.picupload = target.getIntent().getStringExtra(StrUtil.camel2Underline("picupload"));
		}
	}
    public void injectEvent(CommentPopWindow target) {
	}
    public void unInjectEvent(CommentPopWindow target){
	}
}
