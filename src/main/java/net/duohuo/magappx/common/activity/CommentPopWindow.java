/*
 * Runs a compact comment composer that restores a cached draft and lets the user add emoji,
 * pictures, a camera photo or video, and mentioned users, then hands the result to the static
 * commentCallBack. Mentions are tracked twice: atUsers holds objects for building the id list, and
 * array holds JSON that is saved with the draft. checkUser has to run before the callback so that
 * atUserIdsStr holds the ids of mentioned users still named in the text. Sending and cancelling
 * both write the current text and mentions back to the cache before finishing.
 */
package net.duohuo.magappx.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.dataview.model.AtUser;
import net.duohuo.magappx.common.filter.EditInputFilter;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.view.VideoUploadView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class CommentPopWindow extends Activity {
    public interface CommentCallBack {
        /**
         * mediaType is 1 for a photo, 2 for a video and 0 when neither came back; pic comes from
         * videoThumbnailV.
         */
        void onCommentSuccess(String content, String picAids, String atUserIds, int mediaType, RichContent.Pic pic);
    }
    @BindView(R.id.contentV)
    EditText contentV;
    @BindView(R.id.faceV)
    @ClickAlpha
    ImageView faceV;
    @BindView(R.id.faceLayout)
    FaceLayout faceLayout;
    @BindView(R.id.picuploadlayout)
    PicUploadLayout picUploadLayout;
    Context mContext;
    @BindView(R.id.send)
    TextView send;

    /**
     * Set by the proxy from the launch intent; when it is non-empty, the picture button is shown.
     */
    @Extra
    String picupload;

    @BindView(R.id.img)
    ImageView picV;
    @BindView(R.id.video_layout)
    View videoLayoutV;
    @BindView(R.id.video_thumbnail)
    VideoUploadView videoThumbnailV;

    /**
     * Static, so the launching screen can register it; nothing here clears it.
     */
    public static CommentCallBack commentCallBack;
    /**
     * Stays 0 until a media result arrives, then becomes 1 for a photo and 2 for a video.
     */
    private int mediatype;
    private String videoPath;
    /**
     * JSON copy of the mentions, restored from the draft cache and saved back to it.
     */
    JSONArray array = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_pop_win_new);
        ButterKnife.bind(this);
        // Runs after ButterKnife so the proxy can reach the bound faceV.
        ProxyTool.inject(this);

        faceLayout.bindContentView(contentV);

        IUtil.showSoftInput(contentV);
        String content = CacheUtils.getString(this, CacheUtils.commentKey);

        String atUserJson = CacheUtils.getString(this, CacheUtils.commentAtUsers);

        // A cached mention list replaces the empty defaults only when it parses to at least one
        // user.
        if(!TextUtils.isEmpty(atUserJson)){
            List<AtUser> atList = JSON.parseArray(atUserJson, AtUser.class);
            if(atList != null && atList.size() > 0){
                atUsers = atList;
                array = JSON.parseArray(atUserJson);
            }
        }

        if (!TextUtils.isEmpty(content)) {
            // Cached text takes precedence over the hint extra, and the cursor is placed at its
            // end.
            contentV.setText(TextFaceUtil.parseTopicLink(content));
            contentV.setSelection(contentV.getText().length());
        }else if(!TextUtils.isEmpty(getIntent().getStringExtra("hint"))){
            contentV.setHint(getIntent().getStringExtra("hint"));
        }


        contentV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                faceLayout.setVisibility(View.GONE);
                picUploadLayout.setVisibility(View.GONE);
                faceV.setImageResource(R.drawable.toolbar_icon_emotion_n_big);
                picV.setImageResource(R.drawable.toolbar_icon_pics_n);
               // Returning false leaves the touch to the EditText, so it still focuses and moves
               // the cursor.
               return false ;
            }
        });
        

        // The filter receives the current user id as text.
        InputFilter[] filters = {new EditInputFilter(this,"" + Ioc.get(UserPreference.class).getUserId())};

        contentV.setFilters(filters);

        if(!TextUtils.isEmpty(picupload)){
            picV.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.faceV)
    public void onFace() {

        // Toggles the emoji panel; the keyboard comes back only when the panel has just closed.
        faceLayout.setVisibility(faceLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        IUtil.hideSoftInput(contentV);
        picUploadLayout.setVisibility(View.GONE);
        picV.setImageResource(R.drawable.toolbar_icon_pics_n);
        faceV.setImageResource(R.drawable.toolbar_icon_emotion_f_big);
        if (faceLayout.getVisibility() == View.VISIBLE) {
            IUtil.hideSoftInput(contentV);
        } else {
            IUtil.showSoftInput(contentV);
        }
    }

    @OnClick(R.id.img)
    public void onImg() {
        faceLayout.hide();
        picUploadLayout.setVisibility(View.VISIBLE);
        faceV.setImageResource(R.drawable.toolbar_icon_emotion_n_big);
        picV.setImageResource(R.drawable.toolbar_icon_pics_f);
        IUtil.hideSoftInput(contentV);
    }

    @OnClick(R.id.at)
    public void onAt() {
        if (UserApi.checkLogin()) {
            UrlSchemeProxy.atFans(this).user_id(Ioc.get(UserPreference.class).getUserId() + "").goForResult(IntentUtils.code_select_name_click);
        } else {
            UrlSchemeProxy.login(this).go();
        }
    }

    @OnClick(R.id.send)
    public void onSend() {
        // Empty text is accepted when at least one picture is picked or the video area is showing.
        if(TextUtils.isEmpty(contentV.getText().toString()) && picUploadLayout.getPics().size() < 1 && videoLayoutV.getVisibility() != View.VISIBLE){
            Ioc.get(IDialog.class).showToastShort(this,"请输入回复内容");
            return;
        }
        // Called before the upload checks so that atUserIdsStr is current when the callback reads
        // it.
        checkUser();
        if (!picUploadLayout.isUploadOk()) {
            Ioc.get(IDialog.class).showToastShort(this, "图片正在上传，请稍后发布");
            return;
        }
        if(!videoThumbnailV.checkUploadVideoOk()){
            Toast.makeText(this, "视频正在上传中…请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        // The draft is saved on send as well as on cancel.
        CacheUtils.putString(this, CacheUtils.commentKey, contentV.getText().toString());
        CacheUtils.putString(this, CacheUtils.commentAtUsers, array.toJSONString());
        KeyboardUtil.hideKeyboard(contentV);
        finish();
        if (commentCallBack != null) {
            commentCallBack.onCommentSuccess(contentV.getText().toString(), picUploadLayout.getPicAids(), atUserIdsStr, mediatype,
                    videoThumbnailV.getPic());
        }

    }

    @OnClick({R.id.cancel, R.id.blank})
    public void onClick() {
        checkUser();
        CacheUtils.putString(this, CacheUtils.commentKey, contentV.getText().toString());
        CacheUtils.putString(this, CacheUtils.commentAtUsers, array.toJSONString());
        KeyboardUtil.hideKeyboard(contentV);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result changes nothing, and the upload layout does not see it either.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == IntentUtils.code_select_name) {
            String atName = data.getStringExtra("atName");
            String atUserId = data.getStringExtra("atUerId");
            addUser(atName, atUserId);
            // The name is inserted at the cursor with a trailing space, the text is reparsed for
            // emoji, and the cursor moves past the insert.
            int curPos = this.contentV.getSelectionStart();
            Editable edit = this.contentV.getText();
            edit.insert(curPos, atName + " ");
            CharSequence input = TextFaceUtil.parseFaceLink(this.contentV.getText().toString());
            this.contentV.setText(input);
            this.contentV.setSelection(curPos + atName.length() + 1);
            IUtil.delayShowSoftInput(this.contentV);
        } else if (requestCode == IntentUtils.code_select_name_click) {
            String atName = data.getStringExtra("atName");
            String atUserId = data.getStringExtra("atUerId");
            addUser(atName, atUserId);
            int curPos = this.contentV.getSelectionStart();
            Editable edit = this.contentV.getText();
            // Here the @ is inserted too, so the cursor moves by the name length plus 2: cursor 5
            // and name Tom insert "@Tom " and leave the cursor at 10.
            edit.insert(curPos, "@" + atName + " ");
            CharSequence input = TextFaceUtil.parseFaceLink(this.contentV.getText().toString());
            this.contentV.setText(input);
            this.contentV.setSelection(curPos + atName.length() + 2);
            IUtil.delayShowSoftInput(this.contentV);
        }else if(requestCode == 4099){
            // result from the camera: either a photo or a video
            String photoPath = data.getStringExtra("photo");
            // A photo goes to the picture layout as mediatype 1; a video, checked afterwards,
            // overrides it as mediatype 2.
            if(!TextUtils.isEmpty(photoPath)){
                mediatype = 1;
                videoLayoutV.setVisibility(View.GONE);
                picUploadLayout.setVisibility(View.VISIBLE);
                picUploadLayout.setPicFilePath(photoPath);
                picUploadLayout.addPicFile();
            }
            this.videoPath = data.getStringExtra("video");

            if(!TextUtils.isEmpty(videoPath)){
                mediatype = 2;
                uploadVideo();
            }
        }else if(requestCode == 4097 || requestCode == 4098){
            // For codes 4097 and 4098, a mediatype extra of 2 means result is a JSON array whose
            // first entry is the video path. Anything else, including null data, goes to the
            // picture layout as mediatype 1.
            if(data != null && data.getIntExtra("mediatype",0) == 2) {
                JSONArray media = JSONArray.parseArray(data.getStringExtra("result"));
                this.videoPath = media.getString(0);
                this.mediatype = 2;
                uploadVideo();
            }else{
                this.mediatype = 1;
                picUploadLayout.onActivityResult(requestCode,resultCode,data);
            }
        }else{
            picUploadLayout.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Swaps the picture area for the video area and shows the file at videoPath.
     */
    private void uploadVideo(){
        picUploadLayout.setVisibility(View.GONE);
        videoLayoutV.setVisibility(View.VISIBLE);
        videoThumbnailV.displayVideo(new File(videoPath));

    }

    /**
     * Comma-joined ids of mentioned users, rebuilt by checkUser.
     */
    String atUserIdsStr = "";
    /**
     * set and newList persist across checkUser calls; set keeps repeats out of newList, as judged
     * by AtUser equality.
     */
    HashSet<AtUser> set = new HashSet<>();
    List<AtUser> atUsers = new ArrayList<>();
    List<AtUser> newList = new ArrayList<>();

    /**
     * Records a mention both as an object and as JSON; repeats are kept here and are weeded out in
     * checkUser.
     */
    public void addUser(String atName, String atUserId) {
        AtUser atUser = new AtUser();
        atUser.setName(atName);
        atUser.setUserId(atUserId);
        atUsers.add(atUser);

        JSONObject atUserJO = new JSONObject();
        atUserJO.put("name", atName);
        atUserJO.put("userId", atUserId);
        array.add(atUserJO);

    }

    /**
     * Counts only users whose name still appears somewhere in the text, and each id is followed by
     * a comma. For example, Tom (12) and Ann (34) with only Tom left in the text give 12,.
     */
    public String checkUser() {
        atUserIdsStr = "";
        for (AtUser user : atUsers) {
            if (set.add(user)) {
                newList.add(user);
            }
        }
        String content = contentV.getText().toString();

        for (AtUser user : newList) {
            if (!TextUtils.isEmpty(user.getName()) && content.indexOf(user.getName()) != -1) {
                atUserIdsStr += user.getUserId() + ",";
            }
        }
        return atUserIdsStr;
    }


}
