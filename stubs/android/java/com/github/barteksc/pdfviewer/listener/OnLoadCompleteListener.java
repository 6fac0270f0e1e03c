// Stand-in for the PDF viewer library (not served here): told the page count once a document loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
