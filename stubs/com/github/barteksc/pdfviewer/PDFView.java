/** Stand-in for android-pdf-viewer's PDFView: keeps the file it is given, counts its pages with PdfRenderer and reports load and page changes; it draws nothing. Written for this project from its callers. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class PDFView extends View {

    private File file;
    private int pageCount;
    private int currentPage;
    private boolean swipeEnabled = true;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Pages in the file, or 0 when it cannot be opened (PdfRenderer needs API 21 and may be missing under tests). */
    private static int countPages(File file) {
        if (Build.VERSION.SDK_INT < 21) {
            return 0;
        }
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            return renderer.getPageCount();
        } catch (Exception | LinkageError e) {
            return 0;
        }
    }

    /** Collects the options for one document; load() applies them. */
    public class Configurator {

        private final File file;
        private int defaultPage;
        private boolean enableSwipe = true;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /** Opens the file now, then reports the page count and, when there are pages, the default page. */
        public void load() {
            PDFView.this.file = file;
            swipeEnabled = enableSwipe;
            // Counts the pages at once on the calling thread and reports at once; the real library
            // opens the document in the background and calls back later.
            pageCount = countPages(file);
            currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            if (pageCount > 0 && onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(currentPage, pageCount);
            }
        }
    }
}
