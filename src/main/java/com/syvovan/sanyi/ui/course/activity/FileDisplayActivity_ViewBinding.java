/*
 * Connects FileDisplayActivity's three annotated view fields to views found by id, and clears them
 * again in unbind. The one-argument constructor searches the activity's decor view, so the content
 * view must already be set. unbind may run once; a second call throws IllegalStateException.
 */
package com.syvovan.sanyi.ui.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.yds.utils.x5.FileReaderView;

public class FileDisplayActivity_ViewBinding implements Unbinder {
  private FileDisplayActivity target;

  @UiThread
  public FileDisplayActivity_ViewBinding(FileDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileDisplayActivity_ViewBinding(FileDisplayActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mDocumentReaderView = Utils.findRequiredViewAsType(source, R.id.documentReaderView, "field 'mDocumentReaderView'", FileReaderView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail the check above.
    this.target = null;

    target.mDocumentReaderView = null;
    target.mHeadTitle = null;
    target.mImageView = null;
  }
}
