// Stand-in for the PDF viewer library (not served here; its pdfium renderer is native Android code):
// no page is rendered. The file is opened with PDFBox for its page count, outline and metadata; on
// screen a plain placeholder says which page of how many it shows. A missing or non-PDF file loads
// nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's view renders pdfium pages; this stub is a TextView that only shows a page label.
 */
public class PDFView extends TextView {
    private static final String[] META_KEYS = {"Title", "Author", "Subject", "Keywords", "Creator", "Producer", "CreationDate", "ModDate"};
    private static final String[] META_FIELDS = {"title", "author", "subject", "keywords", "creator", "producer", "creationDate", "modDate"};

    private List<PdfDocument.Bookmark> tableOfContents = new ArrayList<>();
    private PdfDocument.Meta documentMeta;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return tableOfContents;
    }

    public PdfDocument.Meta getDocumentMeta() {
        return documentMeta;
    }

    private void load(File file, int defaultPage, OnLoadCompleteListener listener) {
        int pageCount;
        try (PDDocument document = Loader.loadPDF(file)) {
            pageCount = document.getNumberOfPages();
            tableOfContents = bookmarks(document, document.getDocumentCatalog().getDocumentOutline());
            documentMeta = new PdfDocument.Meta();
            COSDictionary info = document.getDocumentInformation().getCOSObject();
            for (int i = 0; i < META_KEYS.length; i++) {
                set(documentMeta, META_FIELDS[i], info.getString(META_KEYS[i]));
            }
        } catch (Exception e) {
            // A file that fails to open is dropped silently with no callback, while the library
            // reports load errors to its error listener.
            return;
        }
        setText("Page " + (Math.min(defaultPage, pageCount - 1) + 1) + " of " + pageCount);
        if (listener != null) {
            // The library decodes on a background task, but here parsing is synchronous and only
            // the listener call is posted.
            new Handler(Looper.getMainLooper()).post(() -> listener.loadComplete(pageCount));
        }
    }

    private static List<PdfDocument.Bookmark> bookmarks(PDDocument document, PDOutlineNode node) throws Exception {
        List<PdfDocument.Bookmark> list = new ArrayList<>();
        if (node == null) {
            return list;
        }
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            set(bookmark, "title", item.getTitle());
            PDPage page = item.findDestinationPage(document);
            set(bookmark, "pageIdx", page == null ? 0L : (long) document.getPages().indexOf(page));
            bookmark.getChildren().addAll(bookmarks(document, item));
            list.add(bookmark);
        }
        return list;
    }

    // pdfium-android keeps these fields package-private (its native code fills them).
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoadCompleteListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * This stub ignores swipe, horizontal layout, annotation rendering and scroll handle
         * settings, which the library applies.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public void load() {
            PDFView.this.load(file, defaultPage, onLoadCompleteListener);
        }
    }
}
