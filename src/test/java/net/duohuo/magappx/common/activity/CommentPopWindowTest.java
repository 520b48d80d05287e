/*
 * Robolectric tests for CommentPopWindow, a popup comment box with face, picture, video and
 * at-user controls. open sets the static commentCallBack so that each send records content, aids,
 * at-user ids, media type and picture into called. Tests drive the window through clicks, touch
 * events and direct onActivityResult calls, and use picked to build the at-picker result. The
 * draft is shared through CacheUtils under commentKey, so one window's leftover text appears in
 * the next window opened.
 */
package net.duohuo.magappx.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.ScreenTest;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.main.login.model.UserPreference;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class CommentPopWindowTest extends ScreenTest {
    /**
     * Null until a send reaches commentCallBack; a fresh test instance resets it for each test.
     */
    Object[] called;

    CommentPopWindow open(Intent intent) {
        // The callback is static, so it is set before every build, including the in-between
        // windows in the draft test.
        CommentPopWindow.commentCallBack = (content, aids, atUserIds, mediaType, pic) -> called = new Object[] {content, aids, atUserIds, mediaType, pic};
        return Robolectric.buildActivity(CommentPopWindow.class, intent).setup().get();
    }

    static Intent picked(String name, String userId) {
        // The at-picker returns the display name under atName and the user id under atUerId.
        return new Intent().putExtra("atName", name).putExtra("atUerId", userId);
    }

    @Test
    public void draftWithFaceAndAtUserIsSavedOnLeaveAndRestoredByTheNext() {
        CommentPopWindow first = open(new Intent());
        first.onActivityResult(IntentUtils.code_select_name_click, Activity.RESULT_OK, picked("小明", "9"));
        click(first.faceV);
        click(first.faceLayout.getChildAt(0));
        // Tapping the blank area finishes the window and saves the draft, including the picked
        // user.
        click(first.findViewById(net.duohuo.magapp.R.id.blank));
        assertTrue(first.isFinishing());
        // Cancel on this in-between window leaves the cached draft in place for the next window.
        click(open(new Intent()).findViewById(net.duohuo.magapp.R.id.cancel));

        CommentPopWindow next = open(new Intent().putExtra("hint", "说点什么"));
        // The at name comes before the face code, and one ImageSpan over the first nine characters
        // marks the face.
        assertEquals("@小明 [微笑]", next.contentV.getText().toString());
        assertEquals(1, next.contentV.getText().getSpans(0, 9, ImageSpan.class).length);
        // Send calls back without waiting, since nothing is uploading.
        click(next.send);
        assertEquals("9,", called[2]);
        // After a send the draft is still cached unchanged.
        assertEquals("@小明 [微笑]", CacheUtils.getString(next, CacheUtils.commentKey));
    }

    @Test
    public void opensWithHintAndPictureButton() {
        // picupload set to "1" makes the picture button visible.
        CommentPopWindow window = open(new Intent().putExtra("hint", "说点什么").putExtra("picupload", "1"));
        assertEquals("说点什么", window.contentV.getHint().toString());
        assertEquals(View.VISIBLE, window.picV.getVisibility());
    }

    @Test
    public void buttonsOpenTheirPanelsAndTouchingTheBoxClosesThem() {
        CommentPopWindow window = open(new Intent().putExtra("picupload", "1"));
        click(window.faceV);
        assertEquals(View.VISIBLE, window.faceLayout.getVisibility());
        click(window.picV);
        assertEquals(View.GONE, window.faceLayout.getVisibility());
        assertEquals(View.VISIBLE, window.picUploadLayout.getVisibility());
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN on the text box hides the open picture panel.
        window.contentV.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, window.picUploadLayout.getVisibility());
    }

    @Test
    public void atStartsThePickerWhenLoggedInAndLoginWhenNot() {
        CommentPopWindow window = open(new Intent());
        click(window.findViewById(net.duohuo.magapp.R.id.at));
        // Without a logged-in user, the at button opens the login page instead of the picker.
        assertEquals("magapp://login", shadowOf(window).getNextStartedActivity().getDataString());

        Ioc.get(UserPreference.class).setUserId(5);
        click(window.findViewById(net.duohuo.magapp.R.id.at));
        ShadowActivity.IntentForResult picker = shadowOf(window).getNextStartedActivityForResult();
        assertEquals("magapp://atFans", picker.intent.getDataString());
        // The picker gets the user id as a string extra, here "5", and returns under
        // code_select_name_click.
        assertEquals("5", picker.intent.getStringExtra("user_id"));
        assertEquals(IntentUtils.code_select_name_click, picker.requestCode);

        window.contentV.getText().append("@");
        // Typing "@" in the box starts the picker itself, under code_select_name instead.
        assertEquals(IntentUtils.code_select_name, shadowOf(window).getNextStartedActivityForResult().requestCode);
        window.onActivityResult(IntentUtils.code_select_name, Activity.RESULT_OK, picked("小红", "11"));
        // For a typed "@", the picked name is written after it with a trailing space, without
        // adding a second "@".
        assertEquals("@小红 ", window.contentV.getText().toString());
    }

    @Test
    public void sendingNothingToasts() {
        click(open(new Intent()).send);
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumPicturesUploadAndTheirAidsAreSent() throws Exception {
        CommentPopWindow window = open(new Intent());
        String paths = "[\"" + file("one") + "\",\"" + file("two") + "\"]";
        // A 4097 result carries a JSON array of two album paths, which both start uploading.
        window.onActivityResult(4097, Activity.RESULT_OK, new Intent().putExtra("result", paths));
        window.onActivityResult(IntentUtils.code_select_name_click, Activity.RESULT_OK, picked("小明", "9"));
        click(window.send);
        // Sending before the uploads finish only toasts; the test waits, then sends again.
        assertEquals("图片正在上传，请稍后发布", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> window.picUploadLayout.isUploadOk());
        click(window.send);
        assertEquals("9,", called[2]);
        // The two aids arrive comma-joined, with media type 1 for pictures.
        assertEquals(2, ((String) called[1]).split(",").length);
        assertEquals(1, called[3]);
    }

    @Test
    public void aPictureThatFailsToUploadIsDroppedWithAMessage() throws Exception {
        CommentPopWindow window = open(new Intent());
        window.onActivityResult(4097, Activity.RESULT_OK, new Intent().putExtra("result", "[\"/no/such.jpg\"]"));
        // isUploadOk also turns true when an upload has failed, so the wait ends even for a
        // missing file.
        idleUntil(() -> window.picUploadLayout.isUploadOk());
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        // The failed picture is removed from the layout, leaving no pictures.
        assertEquals(0, window.picUploadLayout.getPics().size());
    }

    @Test
    public void cameraVideoShowsTheVideoViewUploadsAndIsSent() throws Exception {
        CommentPopWindow window = open(new Intent());
        // A 4099 result with a "video" extra shows the video layout and starts the upload.
        window.onActivityResult(4099, Activity.RESULT_OK, new Intent().putExtra("video", file("video")));
        assertEquals(View.VISIBLE, window.videoLayoutV.getVisibility());
        click(window.send);
        assertEquals("视频正在上传中…请稍后", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> window.videoThumbnailV.checkUploadVideoOk());
        click(window.send);
        // After checkUploadVideoOk, sending passes media type 2 and a non-null picture.
        assertEquals(2, called[3]);
        assertNotNull(called[4]);
    }
}
