/*
 * Runs a quick-comment box as an Activity, with text entry, emoji, pictures or one video, and
 * @-mentions of users. On open it restores a cached draft: the text plus a JSON list of mentioned
 * users. It also wires the panels so that only one of keyboard, face panel or picture panel is in
 * front. Mentions are recorded by addUser from picker results. checkUser later reduces them to the
 * ids whose names still appear in the text. Posting checks the content and upload state, then
 * hands everything to the static callBack after a 100 ms delay, clears the cached draft and
 * closes; tapping the background instead saves the draft and closes.
 */
package net.duohuo.magappx.circle.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.dataview.model.AtUser;
import net.duohuo.magappx.common.filter.EditInputFilter;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.view.VideoUploadView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("quickcomment")
public class CommentPostWindow extends Activity {

    @BindView(R.id.picuploadlayout)
    PicUploadLayout picUploadLayout;

    @BindView(R.id.facelayout)
    FaceLayout faceLayout;

    @BindView(R.id.content)
    EditText contentV;

    @BindView(R.id.face)
    ImageView faceV;

    @BindView(R.id.img)
    ImageView picV;

    @BindView(R.id.cancel)
    TextView cancelV;

    @BindView(R.id.post)
    TextView postV;

    @BindView(R.id.video_layout)
    View videoLayoutV;

    @BindView(R.id.video_thumbnail)
    VideoUploadView videoThumbnailV;

    FileUploader fileUploader;

    /**
     * Set by ProxyTool.inject from the intent; it is shown only when no cached draft text exists.
     */
    @Extra
    String hint;

    /**
     * 0 until media is chosen, 1 for pictures, 2 for video; the last media chosen decides the
     * value passed to the callback.
     */
    private int mediatype;

    /**
     * Static, so the caller sets it before launching this window; it is nulled after one delivery,
     * so later posts reach no stale listener.
     */
    public static CommentCallBack callBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_box_layout);
        ButterKnife.bind(this);
        IUtil.init(this);
        // Must run before the hint check below, since it is what fills hint.
        ProxyTool.inject(this);
        fileUploader = Ioc.get(FileUploader.class);
        IUtil.touchAlpha(postV);
        IUtil.touchAlpha(cancelV);

        // One cached string feeds both atUsers (typed) and array (raw JSON), so array can be
        // written back unchanged when the draft is saved again.
        String atUsersStr = CacheUtils.getString(this, CacheUtils.commentAtUsers);
        if (!TextUtils.isEmpty(atUsersStr)){
            List<AtUser> atList = JSON.parseArray(atUsersStr, AtUser.class);
            if (atList != null && atList.size() > 0) {
                atUsers = atList;
                array = JSON.parseArray(atUsersStr);
            }
        }

        // A cached draft wins over the hint; the cursor goes to the end so typing continues the
        // draft.
        String commentStr = CacheUtils.getString(this, CacheUtils.commentKey);
        if(!TextUtils.isEmpty(commentStr)) {
            contentV.setText(TextFaceUtil.parseTopicLink(commentStr));
            contentV.setSelection(contentV.getText().length());
        } else if(!TextUtils.isEmpty(hint)) {
            contentV.setHint(hint);
        }
        contentV.setFilters(new InputFilter[]{new EditInputFilter(this, Ioc.get(UserPreference.class).getUserId() + "")});

        faceLayout = findViewById(R.id.facelayout);
        faceLayout.bindContentView(contentV);

        // Touching the text field closes both the face and picture panels and resets their icons.
        // Returning false lets the EditText still take focus and raise the keyboard.
        contentV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                faceLayout.setVisibility(View.GONE);
                picUploadLayout.setVisibility(View.GONE);
                faceV.setImageResource(R.drawable.toolbar_icon_emotion_n_big);
                picV.setImageResource(R.drawable.toolbar_icon_pics_n);
                return false;
            }
        });

        // Background tap: checkUser runs for its side effect on the mention lists, then the text
        // and mention JSON are cached so the next open restores them.
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUser();

                CacheUtils.putString(CommentPostWindow.this, CacheUtils.commentKey, contentV.getText().toString());
                CacheUtils.putString(CommentPostWindow.this, CacheUtils.commentAtUsers, array.toJSONString());
                finish();
            }
        });
    }

    @OnClick(R.id.at)
    public void onAt(){
        // The picker is started with code_select_name_click, so its result takes the branch that
        // inserts "@name ".
        if(UserApi.checkLogin()) {
            UrlSchemeProxy.atFans(this).user_id(Ioc.get(UserPreference.class).getUserId()+"").goForResult(IntentUtils.code_select_name_click);
		} else {
			UrlSchemeProxy.login(this).go();
		}
    }

    @OnClick(R.id.cancel)
    public void onCancel() {
        finish();
    }

    @OnClick(R.id.face)
    public void onFace(View v) {
        picUploadLayout.setVisibility(View.GONE);
        faceLayout.show();
        faceV.setImageResource(R.drawable.toolbar_icon_emotion_f_big);
        picV.setImageResource(R.drawable.toolbar_icon_pics_n);
        IUtil.hideSoftInput(contentV);
    }

    @OnClick(R.id.img)
    public void onImg() {
        faceLayout.hide();
        picUploadLayout.setVisibility(View.VISIBLE);
        faceV.setImageResource(R.drawable.toolbar_icon_emotion_n_big);
        picV.setImageResource(R.drawable.toolbar_icon_pics_f);
        IUtil.hideSoftInput(contentV);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Apart from the 4097/4098 branch, each branch reads data
        // without a null check.
        if (resultCode == RESULT_OK) {
            // Inserts the name without "@". Example: cursor at 5 and name "Tom" gives "Tom " and a
            // cursor at 5+3+1=9. setText rebuilds the face spans and resets the selection, so the
            // cursor is placed afterwards.
            if (requestCode == IntentUtils.code_select_name) {
                String name = data.getStringExtra("atName");
                String userId = data.getStringExtra("atUerId");
                addUser(name,userId);
                int index = contentV.getSelectionStart();
                contentV.getText().insert(index, name + " ");
                contentV.setText(TextFaceUtil.parseFaceLink(contentV.getText().toString()));
                contentV.setSelection(index + name.length() + 1);
                IUtil.delayShowSoftInput(contentV);
            } else if(requestCode == IntentUtils.code_select_name_click) {
                String name = data.getStringExtra("atName");
                String userId = data.getStringExtra("atUerId");
                addUser(name,userId);
                int index = contentV.getSelectionStart();
                contentV.getText().insert(index, "@" + name + " ");
                contentV.setText(TextFaceUtil.parseFaceLink(contentV.getText().toString()));
                contentV.setSelection(index + name.length() + 2);
                IUtil.delayShowSoftInput(contentV);
            }else if(requestCode == 4099){
                String path = data.getStringExtra("photo");
                if(!TextUtils.isEmpty(path)){
                    this.mediatype = 1;
                    videoLayoutV.setVisibility(View.GONE);
                    picUploadLayout.setVisibility(View.VISIBLE);
                    picUploadLayout.setPicFilePath(path);
                    picUploadLayout.addPicFile();
                }

                videoPath = data.getStringExtra("video");
                if(!TextUtils.isEmpty(videoPath)) {
                    this.mediatype = 2;
                    uploadVideo();
                }
            }else if (requestCode == 4097 ||
                    requestCode == 4098) {
                // A mediatype extra of 2 means "result" is a JSON array string whose first element
                // is the video path; any other result goes to the picture layout as pictures.
                if(data != null && data.getIntExtra("mediatype", 0) == 2) {
                    JSONArray media = JSONArray.parseArray(data.getStringExtra("result"));
                    videoPath = media.getString(0);
                    this.mediatype = 2;
                    uploadVideo();
                }else {
                    this.mediatype = 1;
                    picUploadLayout.onActivityResult(requestCode, resultCode, data);
                }
            }else {
                // Every other request code is passed to the picture layout to handle.
                picUploadLayout.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Set only by onActivityResult, immediately before uploadVideo reads it.
     */
    private String videoPath;
    /**
     * Swaps the picture panel for the video panel and shows the chosen file in the thumbnail view.
     */
    private void uploadVideo(){
        picUploadLayout.setVisibility(View.GONE);
        videoLayoutV.setVisibility(View.VISIBLE);
        videoThumbnailV.displayVideo(new File(videoPath));
    }

    @OnClick(R.id.post)
    public void onPost() {
        // A post needs text, or at least one picture, or a visible video panel; only when all
        // three are missing does it show the toast and stop.
        if (TextUtils.isEmpty(contentV.getText().toString())) {
            if (picUploadLayout.getPics().size() < 1 && videoLayoutV.getVisibility() != View.VISIBLE) {
                Ioc.get(IDialog.class).showToastShort(this, "请输入回复内容");
                return;
            }
        }

        // Computes atUserIdsStr before the early returns, so it is ready whenever the callback
        // runs.
        checkUser();

        // While uploads are pending, the window stays open and the draft stays uncached.
        if (!picUploadLayout.isUploadOk()) {
            Ioc.get(IDialog.class).showToastShort(this, "图片正在上传，请稍后发布");
            return;
        }

        if (!videoThumbnailV.checkUploadVideoOk()){
            Toast.makeText(CommentPostWindow.this,"视频正在上传中…请稍后",Toast.LENGTH_SHORT).show();
            return;
        }

        // The callback is only scheduled here, so finish() and the cache clearing happen before it
        // runs.
        onCommentSuccess();
        CacheUtils.putString(this, CacheUtils.commentKey, "");
        CacheUtils.putString(this, CacheUtils.commentAtUsers, "");
        finish();
    }

    public void onCommentSuccess() {
        if (null != callBack) {
            // Text, picture aids and video pic are read when the runnable fires, 100 ms later, not
            // at the moment of posting.
            postDelay(new Runnable() {
                @Override
                public void run() {
                    // Checked again because callBack is static and may have been cleared during
                    // the delay.
                    if (null != callBack) {
                        callBack.onCommentSuccess(contentV.getText().toString(), picUploadLayout.getPicAids(),atUserIdsStr,mediatype,videoThumbnailV.getPic());
                        callBack = null;
                    }
                }
            }, 100);
        }
    }

    public interface CommentCallBack {
        /**
         * aids comes from picUploadLayout.getPicAids(); atUserIdsStr is a comma-terminated id list
         * such as "7,9,".
         */
        void onCommentSuccess(String content, String aids, String atUserIdsStr,int mediatype, RichContent.Pic pic);
    }

    Handler handler;
    /**
     * The Handler is created on first use on the calling thread, which for onPost is the UI
     * thread.
     */
    public void postDelay(Runnable r, long delay) {
        if(handler == null)
            handler = new Handler();
        handler.postDelayed(r, delay);
    }


    /**
     * array mirrors atUsers as JSON for the draft cache; atUserIdsStr holds the last result of
     * checkUser.
     */
    JSONArray array = new JSONArray();
    List<AtUser> atUsers = new ArrayList<>();
    String atUserIdsStr = "";
    //临时userId集合，去重
    HashSet<AtUser> set = new HashSet<>();
    //最终集合
    List<AtUser> newList = new ArrayList();
    /**
     * Appends to both lists without checking for duplicates; those are removed in checkUser.
     */
    public void addUser(String name, String userId){

        AtUser atUser = new AtUser();
        atUser.setName(name);
        atUser.setUserId(userId);

        atUsers.add(atUser);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name",name);
        jsonObject.put("userId",userId);
        array.add(jsonObject);
    }


    public String checkUser(){
        atUserIdsStr = "";
        for (AtUser atUser : atUsers) {
            if(set.add(atUser)){
                newList.add(atUser);
            }
        }

        String content = contentV.getText().toString();
        for (AtUser atUser : newList) {
            if(!TextUtils.isEmpty(atUser.getName())){
                if(content.indexOf(atUser.getName())!=-1){
                    atUserIdsStr = atUserIdsStr + atUser.getUserId() + ",";
                }
            }
        }

        return atUserIdsStr;

    }
}
