/*
 * Robolectric tests for CommentPostWindow that type text, click its views and feed
 * onActivityResult directly, then read what a post hands to the static callBack. JUnit makes a
 * fresh test instance per test, so called starts null in each one. Uploads and the post finish
 * asynchronously, so tests wait for them with idleUntil. The draft is kept in CacheUtils under
 * commentKey and carries over from one window to the next, which the first test relies on.
 */
package net.duohuo.magappx.circle.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.ScreenTest;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.main.login.model.UserPreference;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CommentPostWindowTest extends ScreenTest {
    /**
     * Holds content, aids, at-user ids, media type and picture from the latest callBack call; it
     * stays null until a post reaches the callback.
     */
    Object[] called;

    CommentPostWindow open(Intent intent) {
        // callBack is static, so it is set before each build so that whichever window posts
        // reports into this test instance.
        CommentPostWindow.callBack = (content, aids, atUserIds, mediaType, pic) -> called = new Object[] {content, aids, atUserIds, mediaType, pic};
        return Robolectric.buildActivity(CommentPostWindow.class, intent).setup().get();
    }

    @Test
    public void backgroundSavesTheDraftThatTheNextRestoresAndPostClears() throws Exception {
        CommentPostWindow first = open(new Intent());
        first.contentV.setText("#话题# ");
        // The cursor goes to the end of the five-character topic text, so the appended "@" and the
        // picked name land after it.
        first.contentV.setSelection(5);
        first.contentV.getText().append("@");
        // The picked name is written after the typed "@" with a trailing space, giving "#话题# @小明
        // ", and id 9 is remembered for the post.
        first.onActivityResult(IntentUtils.code_select_name, Activity.RESULT_OK, new Intent().putExtra("atName", "小明").putExtra("atUerId", "9"));
        // Clicking bg finishes the window and saves the draft.
        click(first.findViewById(R.id.bg));
        assertTrue(first.isFinishing());
        // This in-between window restores the draft and its bg click saves it again, so it reaches
        // the third window unchanged.
        click(open(new Intent()).findViewById(R.id.bg));

        CommentPostWindow next = open(new Intent());
        assertEquals("#话题# @小明 ", next.contentV.getText().toString());
        // The restored topic keeps exactly one color span over its first characters, so
        // highlighting is rebuilt along with the text.
        assertEquals(1, next.contentV.getText().getSpans(0, 4, ForegroundColorSpan.class).length);
        click(next.postV);
        idleUntil(() -> called != null);
        // At-user ids are joined with a trailing comma: one pick of id 9 gives "9,".
        assertEquals("9,", called[2]);
        // A successful post empties the cached draft.
        assertEquals("", CacheUtils.getString(next, CacheUtils.commentKey));
    }

    @Test
    public void cancelSavesNothingAndEmptyPostToasts() {
        CommentPostWindow window = open(new Intent().putExtra("hint", "说点什么"));
        assertEquals("说点什么", window.contentV.getHint().toString());
        click(window.postV);
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        window.contentV.setText("草稿");
        // Cancel finishes the window without saving the typed draft, so the cache stays empty.
        click(window.cancelV);
        assertTrue(window.isFinishing());
        assertEquals("", CacheUtils.getString(window, CacheUtils.commentKey));
    }

    @Test
    public void panelsAndAtButton() {
        CommentPostWindow window = open(new Intent());
        click(window.faceV);
        assertEquals(View.VISIBLE, window.faceLayout.getVisibility());
        click(window.picV);
        // The face and picture panels are exclusive: opening one hides the other.
        assertEquals(View.GONE, window.faceLayout.getVisibility());
        assertEquals(View.VISIBLE, window.picUploadLayout.getVisibility());
        // With user id 5 set, the at button starts the picker for a result under
        // code_select_name_click.
        Ioc.get(UserPreference.class).setUserId(5);
        click(window.findViewById(R.id.at));
        assertEquals(IntentUtils.code_select_name_click, shadowOf(window).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cameraPhotoUploadsAndIsPosted() throws Exception {
        CommentPostWindow window = open(new Intent());
        // A 4099 result with a "photo" extra adds the file to picUploadLayout, and the at result
        // adds user 9.
        window.onActivityResult(4099, Activity.RESULT_OK, new Intent().putExtra("photo", file("photo")));
        window.onActivityResult(IntentUtils.code_select_name_click, Activity.RESULT_OK, new Intent().putExtra("atName", "小明").putExtra("atUerId", "9"));
        click(window.postV);
        idleUntil(() -> window.picUploadLayout.isUploadOk());
        // Once the upload is done, posting sends picUploadLayout's aids and media type 1.
        click(window.postV);
        idleUntil(() -> called != null);
        assertEquals("9,", called[2]);
        assertEquals(window.picUploadLayout.getPicAids(), called[1]);
        assertEquals(1, called[3]);
    }

    @Test
    public void albumVideoShowsTheVideoViewAndIsPosted() throws Exception {
        CommentPostWindow window = open(new Intent());
        // The album result is a JSON array holding one path.
        String result = "[\"" + file("video") + "\"]";
        // A 4098 result with mediatype 2 shows the video layout; the post then carries media type
        // 2 and the thumbnail view's picture.
        window.onActivityResult(4098, Activity.RESULT_OK, new Intent().putExtra("mediatype", 2).putExtra("result", result));
        assertEquals(View.VISIBLE, window.videoLayoutV.getVisibility());
        idleUntil(() -> window.videoThumbnailV.checkUploadVideoOk());
        click(window.postV);
        idleUntil(() -> called != null);
        assertEquals(2, called[3]);
        assertEquals(window.videoThumbnailV.getPic(), called[4]);
    }
}
