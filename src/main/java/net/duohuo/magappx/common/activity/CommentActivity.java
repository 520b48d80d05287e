/*
 * Shows a reply editor with text, an emoji panel and photo upload, and sends the reply when the
 * navigator action is tapped. The tap handler checks for text and finished uploads. It then either
 * posts to postUrl with the content, the picture values and the other launch extras, or skips the
 * network. Both paths reach onCommentSuccess, which hands the text and pictures to the static
 * callBack and then clears it.
 */
package net.duohuo.magappx.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Set;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;

@SchemeName("comment")
public class CommentActivity extends MagBaseActivity  implements View.OnClickListener{

	/**
	 * Target of the post request; when it is empty, no request is made and the reply only goes to
	 * callBack.
	 */
	@Extra
	String postUrl;
	
	@BindView(R.id.comment_bar)
	LayoutChangeLayout commentBar;
	
	@BindView(R.id.picuploadlayout)
	PicUploadLayout picuploadlayout;
	
	@BindView(R.id.content)
	EditText contentV;
	
	@BindView(R.id.face)
	@ClickAlpha
	ImageView faceV;
	
	@BindView(R.id.facelayout)
	FaceLayout facelayout;
	
	/**
	 * Request parameter names for the text and the picture values, defaulting to content and pics.
	 */
	@Extra(def="content")
	String contentKey;
	
	@Extra(def="pics")
	String picsKey;
	
	@Extra(def = "输入回复内容")
	String hint;
    public interface  CommentCallBack{
		void onCommentSuccess(String content,String pics);
	}

	/**
	 * Static, so a caller sets it before this screen starts; it is cleared after one delivery.
	 */
	public static CommentCallBack callBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		picuploadlayout.setTypeCamera();
		setSwipeBackEnable(false);
		ButterKnife.bind(this);
		setTitle("回复");
		contentV.setHint(hint);
		commentBar.setOnLayoutChangeListener(new LayoutChangeLayout.OnLayoutChangeListener() {
			// Top edge of the bar on the previous layout pass.
			int lastHeight = 0;

			@Override
			public void onLayoutChange(
					boolean isKeyboardShow, int l, int t, int r, int b) {
				// A larger top than last time means the bar moved down, which hides it unless the
				// emoji panel is open. Otherwise it is shown once its top is more than 60dp above
				// the display bottom: a 1920px display with top 1700px at density 3 gives 220 >
				// 180.
				if (t > this.lastHeight && facelayout.getVisibility() != View.VISIBLE)
					commentBar.setVisibility(View.INVISIBLE);
				else if (IUtil.getDisplayHeight() - t > IUtil.dip2px(getActivity(), 60)) {
					commentBar.setVisibility(View.VISIBLE);
				}
				this.lastHeight = t;
			}

		});
		
		facelayout.bindContentView(contentV);
		
		getNavigator().setActionText("发布",this);
	}
	
	
	@Override
    protected void onActivityResult( int requestCode,
            int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picuploadlayout.onActivityResult(requestCode, resultCode, data);
    }
    
	@OnClick(R.id.face)
    public void onFace(View v) {
        if (facelayout.isShow()) {
        	facelayout.hide();
        } else {
        	facelayout.show();
        	IUtil.hideSoftInput(contentV);
        }
    }
	
	@Override
	public void onClick(View v) {
		if(TextUtils.isEmpty(contentV.getText())){
			showToast("请输入回复内容");
			return;
		}
		if(!picuploadlayout.checkUploadOk()){
			showToast("图片上传中...");
			return;
		}
		
		if(!TextUtils.isEmpty(postUrl)){
			Net request = Net.url(postUrl);
			request.param(contentKey, contentV.getText().toString());
			request.param(picsKey, picuploadlayout.getValues());
			// forward the remaining intent extras as request params
			Bundle bundle = getIntent().getExtras();
			// Extras named postUrl, contentKey, picsKey or hint are skipped; every other extra
			// becomes a request parameter.
			Set<String> keys = bundle.keySet();
			for(String key : keys){
				Object object = bundle.get(key);
				if(!key.equals("picsKey") && !key.equals("contentKey") && !key.equals("postUrl") && !key.equals("hint")){
					request.param(key, object);
				}
			}
			request.post(new Task<Result>() {
				
				@Override
				public void onResult(Result result) {
					// On failure nothing happens and the screen stays open.
					if(result.success()){
						onCommentSuccess();
						finish();
					}
				}
			});
		}else{
			onCommentSuccess();
			this.finish();
		}
	}

	public void onCommentSuccess(){

		if(callBack!=null){
			// Runs 100 ms later and reads the text only then; the callback is nulled so it is
			// notified once.
			postDelay(new Runnable() {
				@Override
				public void run() {
					callBack.onCommentSuccess(contentV.getText().toString(),picuploadlayout.getValues());
					callBack =null;
				}
			},100);
		}
	}
}
