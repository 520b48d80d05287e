/*
 * Binds CommentActivity's views. The constructor finds each view by id in source, stores it in the
 * target's field and routes clicks on the face button to onFace. unbind clears every field and
 * that listener, and it works once per binding: a second call throws.
 */
package net.duohuo.magappx.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  private View faceClick;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", LayoutChangeLayout.class);
    target.picuploadlayout = Utils.findRequiredViewAsType(source, R.id.picuploadlayout, "field 'picuploadlayout'", PicUploadLayout.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", EditText.class);
    // The face view is both a field and a click source, so it is also kept in faceClick for unbind
    // to detach.
    view = Utils.findRequiredView(source, R.id.face, "field 'faceV' and method 'onFace'");
    target.faceV = Utils.castView(view, R.id.face, "field 'faceV'", ImageView.class);
    faceClick = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // fast double tap calls onFace once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked
      ) {
        target.onFace(clicked
        );
      }
    });
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end, which makes any second unbind fail here.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentBar = null;
    target.picuploadlayout = null;
    target.contentV = null;
    target.faceV = null;
    target.facelayout = null;

    faceClick.setOnClickListener(null);
    faceClick = null;

    this.target = null;
  }
}
