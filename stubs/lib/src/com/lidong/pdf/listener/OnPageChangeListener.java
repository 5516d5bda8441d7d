// Stand-in for the lidong PDFView library (com.lidong.pdf): only the members this app calls.
package com.lidong.pdf.listener;

public interface OnPageChangeListener {
    /** page is 1-based. */
    void onPageChanged(int page, int pageCount);
}
