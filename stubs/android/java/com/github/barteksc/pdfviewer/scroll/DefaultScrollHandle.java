// Stand-in for the PDF viewer library (not served here): the scroll handle is accepted and not drawn.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
