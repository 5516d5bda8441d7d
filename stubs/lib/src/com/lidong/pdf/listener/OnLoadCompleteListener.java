// Stand-in for the lidong PDFView library (com.lidong.pdf): only the members this app calls.
package com.lidong.pdf.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
