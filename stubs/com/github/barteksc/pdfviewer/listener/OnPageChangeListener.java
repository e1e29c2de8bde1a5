/** Stand-in for android-pdf-viewer's OnPageChangeListener: told the 0-based page shown and the page count. Written for this project from its callers. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
