/*
 * Assigns PDFActivity's four annotated view fields from views found by id, by default in the
 * activity's decor view, and nulls them in unbind. Each lookup throws if the id is missing or
 * holds another view type. unbind throws IllegalStateException when called a second time.
 */
package com.syvovan.sanyi.ui.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.syvovan.sanyi.R;

public class PDFActivity_ViewBinding implements Unbinder {
  private PDFActivity target;

  @UiThread
  public PDFActivity_ViewBinding(PDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PDFActivity_ViewBinding(PDFActivity target, View source) {
    this.target = target;

    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'mPdfView'", PDFView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    // The page counter is required too, so a layout without tv_page_num fails here rather than
    // when the PDF loads.
    target.mPageNum = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'mPageNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before nulling the fields is what makes a repeated unbind fail the check
    // above.
    this.target = null;

    target.mPdfView = null;
    target.mHeadTitle = null;
    target.mImageView = null;
    target.mPageNum = null;
  }
}
