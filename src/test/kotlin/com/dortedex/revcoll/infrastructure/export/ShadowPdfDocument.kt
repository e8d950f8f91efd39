package com.dortedex.revcoll.infrastructure.export

import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric has no native PDF writer behind android.graphics.pdf.PdfDocument (its native document is
 * null, so every call fails with "document is closed!"). This shadow stands in for the native part only:
 * PdfDocument's own Java code runs, each finished page is counted, and writeTo writes a plain PDF with one
 * (blank) page object per finished page.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private var pageCount = 0

    @Implementation
    protected fun nativeCreateDocument(): Long = 1L

    @Implementation
    protected fun nativeFinishPage(document: Long) {
        pageCount++
    }

    @Implementation
    protected fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) {
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${(0 until pageCount).joinToString(" ") { "${it + 3} 0 R" }}] /Count $pageCount >>"
        ) + List(pageCount) { "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>" }
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body ->
            pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") }
        }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        out.write(pdf.toString().toByteArray(Charsets.US_ASCII))
    }

    @Implementation
    protected fun nativeClose(document: Long) {
    }

    companion object {
        @JvmStatic
        @Implementation
        protected fun nativeStartPage(
            document: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int
        ): Long = ReflectionHelpers.getField(Canvas(), "mNativeCanvasWrapper") // a canvas the graphics shadow knows
    }
}
