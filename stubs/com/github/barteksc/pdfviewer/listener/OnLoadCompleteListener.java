/** Stand-in for android-pdf-viewer's OnLoadCompleteListener: told the page count once a document is opened. Written for this project from its callers. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
