// Stand-in for the native PDF library's entry point: hands out document handles, parses nothing.
package com.shockwave.pdfium;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

public class PdfiumCore {
    public static final Class<?> b = FileDescriptor.class;
    public static Field c;
    public static final Object d = new Object();
    private static final AtomicLong handles = new AtomicLong();

    /**
     * This accepts any descriptor, even an empty file, while the native library parses the PDF and
     * fails on invalid input.
     */
    public long nativeOpenDocument(int fd, String password) {
        return handles.incrementAndGet();
    }
}
