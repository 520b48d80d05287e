/*
 * Robolectric tests for CommentActivity, a reply page with a publish action in its title bar, a
 * face panel, picture upload and a comment bar. open sets the static two-argument callBack so that
 * content and pics are recorded into called. When postUrl points at ApiServer, publishing sends a
 * form post that the stub stores in ApiServer.comments, and uploaded files are kept in
 * ApiServer.files under their aid. Tests can therefore check both what reached the server and what
 * the callback got.
 */
package net.duohuo.magappx.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import net.duohuo.magappx.ScreenTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;
import stubs.MediaScanner;

public class CommentActivityTest extends ScreenTest {
    /**
     * Content and pics from the latest callBack call; null until publishing reaches the callback.
     */
    String[] called;

    CommentActivity open(Intent intent) {
        CommentActivity.callBack = (content, pics) -> called = new String[] {content, pics};
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /**
     * The publish button is found by position. The content frame's first child is the page, the
     * page's first child is the bar, and the bar's child at index 1 is the action. A change to
     * that layout breaks this lookup.
     */
    static TextView action(Activity activity) {
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (TextView) ((ViewGroup) page.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void opensWithTitleHintAndPublish() {
        CommentActivity activity = open(new Intent().putExtra("hint", "说点什么"));
        assertEquals("回复", activity.getTitle());
        assertEquals("说点什么", activity.contentV.getHint().toString());
        assertEquals("发布", action(activity).getText().toString());
        // Without a hint extra the box shows a default hint, checked here on a second activity.
        assertEquals("输入回复内容", open(new Intent()).contentV.getHint().toString());
    }

    @Test
    public void publishPostsContentAndExtrasUnderTheirKeysThenCallsBack() throws Exception {
        // contentKey and picsKey name the form keys for the content and the aids. tid is posted as
        // an extra param, while hint is not, since the expected map holds exactly message, aids
        // and tid.
        CommentActivity activity = open(new Intent().putExtra("postUrl", apiUrl + "reply").putExtra("contentKey", "message")
                .putExtra("picsKey", "aids").putExtra("hint", "h").putExtra("tid", "42"));
        activity.contentV.setText("好文");
        click(action(activity));
        idleUntil(() -> called != null);
        // The newest stored comment is the last one in the list.
        Map<String, String> comment = ApiServer.comments.get(ApiServer.comments.size() - 1);
        // With no pictures, the aids key is still posted, with an empty value.
        assertEquals(Map.of("message", "好文", "aids", "", "tid", "42"), comment);
        assertEquals("好文", called[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void publishWithoutPostUrlCallsBackAndCloses() throws Exception {
        CommentActivity activity = open(new Intent());
        activity.contentV.setText("好文");
        click(action(activity));
        // Without postUrl the callback still runs with the content and the activity closes.
        idleUntil(() -> called != null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void publishOfEmptyBoxToasts() {
        CommentActivity activity = open(new Intent());
        click(action(activity));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // An empty box only toasts and keeps the page open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void faceButtonTogglesPanelAndTappedFaceGoesIntoBox() {
        CommentActivity activity = open(new Intent());
        click(activity.faceV);
        assertTrue(activity.facelayout.isShow());
        click(activity.facelayout.getChildAt(0));
        // The first face inserts its bracketed code as text, and one ImageSpan covers those four
        // characters.
        assertEquals("[微笑]", activity.contentV.getText().toString());
        assertEquals(1, activity.contentV.getText().getSpans(0, 4, ImageSpan.class).length);
        click(activity.faceV);
        assertFalse(activity.facelayout.isShow());
    }

    @Test
    public void cameraPhotoUploadsAndItsAidIsPosted() throws Exception {
        // The stub provider answers the scan that Android asks for on the camera output file;
        // without it that request has no provider.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        CommentActivity activity = open(new Intent().putExtra("postUrl", apiUrl + "reply"));
        click(activity.picuploadlayout.getChildAt(0));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The first child of picuploadlayout starts ACTION_IMAGE_CAPTURE for request code 4098,
        // with an EXTRA_OUTPUT uri.
        assertEquals(4098, camera.requestCode);
        String photo = ((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // No camera runs, so the test writes the photo bytes to the output path itself before
        // returning RESULT_OK.
        Files.write(Paths.get(photo), "photo".getBytes());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        activity.contentV.setText("看图");
        click(action(activity));
        // Publishing while the upload is running only toasts; the test waits and publishes again.
        assertEquals("图片上传中...", ShadowToast.getTextOfLatestToast());

        idleUntil(() -> activity.picuploadlayout.isUploadOk());
        // getValues yields the aid the stub assigned, under which ApiServer.files holds the
        // written bytes.
        String aid = activity.picuploadlayout.getValues();
        assertEquals("photo", new String(ApiServer.files.get(aid)));
        click(action(activity));
        idleUntil(() -> called != null);
        assertEquals(aid, called[1]);
        // With no picsKey, the aid is posted under the key "pics" and also passed to the callback.
        assertEquals(aid, ApiServer.comments.get(ApiServer.comments.size() - 1).get("pics"));
    }

    @Test
    public void commentBarHidesAsItMovesDownAndShowsAsItMovesUp() {
        CommentActivity activity = open(new Intent());
        View bar = activity.commentBar;
        bar.layout(0, 300, 320, 340);
        // Moving the bar down from top 300 to 400 hides it as INVISIBLE, and moving it up to 200
        // shows it again.
        bar.layout(0, 400, 320, 440);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        bar.layout(0, 200, 320, 240);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Layout changes alone never trigger publishing.
        assertNull(called);
    }
}
