/*
 * Connects CommentPostWindow's fields and click handlers to its layout. The constructor looks up
 * each required view in source, casts it and assigns it to the target. It also attaches debouncing
 * click listeners that call onFace, onImg, onCancel, onPost and onAt. unbind reverses this by
 * nulling the fields and detaching the listeners, and it can succeed only once.
 */
package net.duohuo.magappx.circle.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.VideoUploadView;

public class CommentPostWindow_ViewBinding<T extends CommentPostWindow> implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings are already cleared.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View faceClick;

  private View imgClick;

  private View cancelClick;

  private View postClick;

  private View atClick;

  @UiThread
  public CommentPostWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or has the wrong type; the quoted text
    // names the field in that error.
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'faceLayout'", FaceLayout.class);
    target.picUploadLayout = Utils.findRequiredViewAsType(source, R.id.picuploadlayout, "field 'picUploadLayout'", PicUploadLayout.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", EditText.class);
    // One lookup serves both the faceV field and the onFace listener.
    view = Utils.findRequiredView(source, R.id.face, "field 'faceV' and method 'onFace'");
    target.faceV = Utils.castView(view, R.id.face, "field 'faceV'", ImageView.class);
    faceClick = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished, so
    // a double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked
      ) {
        target.onFace(clicked
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "field 'picV' and method 'onImg'");
    target.picV = Utils.castView(view, R.id.img, "field 'picV'", ImageView.class);
    imgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked
      ) {
        target.onImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelV' and method 'onCancel'");
    target.cancelV = Utils.castView(view, R.id.cancel, "field 'cancelV'", TextView.class);
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked
      ) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.post, "field 'postV' and method 'onPost'");
    target.postV = Utils.castView(view, R.id.post, "field 'postV'", TextView.class);
    postClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked
      ) {
        target.onPost();
      }
    });
    target.videoLayoutV = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayoutV'");
    target.videoThumbnailV = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnailV'", VideoUploadView.class);
    // The at view has no field, only the onAt handler, so just its click reference is kept.
    view = Utils.findRequiredView(source, R.id.at, "method 'onAt'");
    atClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked
      ) {
        target.onAt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing later on the nulled click views.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.faceLayout = null;
    target.picUploadLayout = null;
    target.contentV = null;
    target.faceV = null;
    target.picV = null;
    target.cancelV = null;
    target.postV = null;
    target.videoLayoutV = null;
    target.videoThumbnailV = null;

    // Removing the listeners drops the views' references to the activity.
    faceClick.setOnClickListener(null);
    faceClick = null;
    imgClick.setOnClickListener(null);
    imgClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    postClick.setOnClickListener(null);
    postClick = null;
    atClick.setOnClickListener(null);
    atClick = null;

    this.target = null;
  }
}
