// Stand-in for the native PDF library's document: its native handle and the open descriptor.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

public class PdfDocument {
    public long a;
    public ParcelFileDescriptor b;
}
