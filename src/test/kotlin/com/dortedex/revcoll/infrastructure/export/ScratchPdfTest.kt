package com.dortedex.revcoll.infrastructure.export

import com.dortedex.revcoll.infrastructure.printing.model.*
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [ShadowPdfDocument::class])
class ScratchPdfTest {
    @Test
    fun run() = runBlocking {
        val els = (1..120).map { PrintElement.TwoColumnLine("Line $it", "$it.00") } + PrintElement.QRCode("hello") + PrintElement.Header("H")
        val doc = PrintableDocument(els, DocumentMetadata(DocumentType.SHIFT_REPORT, 0L, "x"))
        val f = File(RuntimeEnvironment.getApplication().filesDir, "a.pdf")
        PdfReportGenerator().generatePdf(doc, f)
        println("PDFOUT\n" + f.readText())
    }
}
