/*
 * Turns a PrintableDocument into a PDF file by walking its elements in order and drawing each one
 * onto a PdfDocument canvas at a running vertical cursor y. The local helpers startNewPage and
 * ensureSpace share that cursor with the current page and its canvas: when the next block would
 * pass the bottom margin, ensureSpace finishes the open page, opens the next one and resets y to
 * the top margin. QR images come from generateQrCodeBitmap, which turns a zxing bit matrix into a
 * Bitmap. After the loop the last page is finished and the document is written to the output file.
 * The PdfDocument is closed whether or not writing succeeds.
 */
package com.dortedex.revcoll.infrastructure.export

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.util.Log
import com.dortedex.revcoll.infrastructure.printing.model.Alignment
import com.dortedex.revcoll.infrastructure.printing.model.Emphasis
import com.dortedex.revcoll.infrastructure.printing.model.HeaderLevel
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement
import com.dortedex.revcoll.infrastructure.printing.model.PrintableDocument
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Generates PDF files from [PrintableDocument] using [PdfDocument] from Android SDK.
 *
 * Each [PrintElement] maps to a positioned draw call on the PDF canvas.
 * Rendering and file output run on Dispatchers.IO.
 */
@Singleton
class PdfReportGenerator @Inject constructor() {

    /**
     * Generate a PDF file from the given [document].
     *
     * @param document The printable document to render.
     * @param outputFile The target file to write the PDF to.
     * @return The generated file.
     */
    suspend fun generatePdf(
        document: PrintableDocument,
        outputFile: File,
    ): File = withContext(Dispatchers.IO) {
        Log.i(TAG, "Generating PDF: ${document.elements.size} elements -> ${outputFile.name}")

        // Created outside the try block so that the finally clause can close it on every path,
        // including when an exception is thrown.
        val pdfDocument = PdfDocument()
        try {
        // y marks the top of the next row in page points. Text is drawn at the baseline y +
        // LINE_HEIGHT, so each row fills the band from y to y + 16.
        var y = MARGIN
        var pageNumber = 1
        var currentPage: PdfDocument.Page? = null
        var canvas: Canvas? = null

        // The open page is finished first because PdfDocument keeps only one page open at a time.
        // The post-increment numbers pages 1, 2, 3 and so on, and every new page starts back at y
        // = 40.
        fun startNewPage() {
            currentPage?.let { pdfDocument.finishPage(it) }
            val pageInfo = PdfDocument.PageInfo.Builder(
                PAGE_WIDTH,
                PAGE_HEIGHT,
                pageNumber++,
            ).create()
            val page = pdfDocument.startPage(pageInfo)
            currentPage = page
            canvas = page.canvas
            y = MARGIN
        }

        // The usable bottom is 842 - 40 = 802. For example, with y = 790 a 16-point row would
        // reach 806, so a new page starts. A block taller than the 762-point content area still
        // starts on a fresh page and runs past the bottom.
        fun ensureSpace(requiredHeight: Float) {
            if (y + requiredHeight > PAGE_HEIGHT - MARGIN) {
                startNewPage()
            }
        }

        // The first page is opened before any element is drawn, so canvas is already set when the
        // loop reaches its first draw call.
        startNewPage()

        val normalPaint = Paint().apply {
            color = Color.BLACK
            textSize = FONT_SIZE_NORMAL
            isAntiAlias = true
        }

        // The copy constructor keeps the black colour, 11-point size and anti-aliasing, and then
        // only the typeface is switched to bold.
        val boldPaint = Paint(normalPaint).apply {
            typeface = Typeface.DEFAULT_BOLD
        }

        val smallPaint = Paint().apply {
            color = Color.BLACK
            textSize = FONT_SIZE_SMALL
            isAntiAlias = true
        }

        val headerPaint = Paint().apply {
            color = Color.BLACK
            textSize = FONT_SIZE_HEADER
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }

        val titlePaint = Paint().apply {
            color = Color.BLACK
            textSize = FONT_SIZE_TITLE
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }

        val disclaimerPaint = Paint().apply {
            color = Color.RED
            textSize = FONT_SIZE_NORMAL
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }

        for (element in document.elements) {
            when (element) {
                is PrintElement.TextLine -> {
                    ensureSpace(LINE_HEIGHT)
                    val paint = when (element.emphasis) {
                        Emphasis.BOLD -> boldPaint
                        // Italic lines get a new Paint on each line instead of a shared instance.
                        Emphasis.ITALIC -> Paint(normalPaint).apply {
                            typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
                        }
                        Emphasis.NORMAL -> normalPaint
                    }
                    val x = when (element.alignment) {
                        Alignment.LEFT -> MARGIN
                        // Centering uses the full page width, not the space between the margins. A
                        // 115-point-wide text lands at x = (595 - 115) / 2 = 240.
                        Alignment.CENTER -> (PAGE_WIDTH - paint.measureText(element.content)) / 2f
                        // The text ends at x = 555, which is the right margin.
                        Alignment.RIGHT -> PAGE_WIDTH - MARGIN - paint.measureText(element.content)
                    }
                    canvas?.drawText(element.content, x, y + LINE_HEIGHT, paint)
                    y += LINE_HEIGHT
                }

                is PrintElement.TwoColumnLine -> {
                    ensureSpace(LINE_HEIGHT)
                    // Only BOLD changes the paint here, so ITALIC and NORMAL columns both use
                    // normalPaint.
                    val leftPaint = if (element.leftEmphasis == Emphasis.BOLD) boldPaint else normalPaint
                    val rightPaint = if (element.rightEmphasis == Emphasis.BOLD) boldPaint else normalPaint
                    canvas?.drawText(element.leftContent, MARGIN, y + LINE_HEIGHT, leftPaint)
                    val rightWidth = rightPaint.measureText(element.rightContent)
                    val rightX = PAGE_WIDTH - MARGIN - rightWidth
                    canvas?.drawText(element.rightContent, rightX, y + LINE_HEIGHT, rightPaint)
                    y += LINE_HEIGHT
                }

                is PrintElement.SeparatorLine -> {
                    ensureSpace(LINE_HEIGHT)
                    val charWidth = smallPaint.measureText(element.char.toString())
                    // The count is truncated, so the rule never runs past the content width. For
                    // example, a 5-point character gives 515 / 5 = 103 copies.
                    val numChars = (CONTENT_WIDTH / charWidth).toInt()
                    val line = element.char.toString().repeat(numChars)
                    // The baseline sits at y + 8, which puts the rule in the middle of its row
                    // instead of at the bottom.
                    canvas?.drawText(line, MARGIN, y + LINE_HEIGHT / 2, smallPaint)
                    y += LINE_HEIGHT
                }

                is PrintElement.Header -> {
                    // Two rows are reserved because a header advances y by exactly that much in
                    // total: a half-row gap, then the text, then another 1.5 rows.
                    ensureSpace(LINE_HEIGHT * 2)
                    y += LINE_HEIGHT / 2
                    val paint = when (element.level) {
                        HeaderLevel.H1 -> titlePaint
                        HeaderLevel.H2 -> headerPaint
                        HeaderLevel.H3 -> boldPaint
                    }
                    val textWidth = paint.measureText(element.text)
                    val x = (PAGE_WIDTH - textWidth) / 2f
                    canvas?.drawText(element.text, x, y + LINE_HEIGHT, paint)
                    y += LINE_HEIGHT * 1.5f
                }

                is PrintElement.SectionHeader -> {
                    ensureSpace(LINE_HEIGHT * 2)
                    y += LINE_HEIGHT / 2
                    canvas?.drawText(element.title, MARGIN, y + LINE_HEIGHT, boldPaint)
                    y += LINE_HEIGHT
                    // A divider adds only half a row, and its baseline falls halfway into that
                    // band.
                    if (element.showDivider) {
                        val charWidth = smallPaint.measureText("-")
                        val numChars = (CONTENT_WIDTH / charWidth).toInt()
                        val line = "-".repeat(numChars)
                        canvas?.drawText(line, MARGIN, y + LINE_HEIGHT / 2, smallPaint)
                        y += LINE_HEIGHT / 2
                    }
                }

                is PrintElement.SupplierBlock -> {
                    // Five rows are reserved for a block that uses at most 4.5 rows: name,
                    // address, optional TIN, optional VAT and a half-row gap.
                    ensureSpace(LINE_HEIGHT * 5)
                    canvas?.drawText(element.companyName, MARGIN, y + LINE_HEIGHT, boldPaint)
                    y += LINE_HEIGHT
                    canvas?.drawText(element.address, MARGIN, y + LINE_HEIGHT, normalPaint)
                    y += LINE_HEIGHT
                    element.tin?.let {
                        canvas?.drawText("TIN: $it", MARGIN, y + LINE_HEIGHT, normalPaint)
                        y += LINE_HEIGHT
                    }
                    element.vatNumber?.let {
                        canvas?.drawText("VAT: $it", MARGIN, y + LINE_HEIGHT, normalPaint)
                        y += LINE_HEIGHT
                    }
                    y += LINE_HEIGHT / 2
                }

                is PrintElement.BuyerBlock -> {
                    // Same layout as the supplier block, except that the address is optional here
                    // too.
                    ensureSpace(LINE_HEIGHT * 5)
                    canvas?.drawText(element.name, MARGIN, y + LINE_HEIGHT, boldPaint)
                    y += LINE_HEIGHT
                    element.address?.let {
                        canvas?.drawText(it, MARGIN, y + LINE_HEIGHT, normalPaint)
                        y += LINE_HEIGHT
                    }
                    element.tin?.let {
                        canvas?.drawText("TIN: $it", MARGIN, y + LINE_HEIGHT, normalPaint)
                        y += LINE_HEIGHT
                    }
                    element.vatNumber?.let {
                        canvas?.drawText("VAT: $it", MARGIN, y + LINE_HEIGHT, normalPaint)
                        y += LINE_HEIGHT
                    }
                    y += LINE_HEIGHT / 2
                }

                is PrintElement.BlankLine -> {
                    // No space is checked here, so y may pass the bottom margin. The next
                    // element's ensureSpace then starts a new page. For example, count = 3
                    // advances y by 24 points.
                    y += LINE_HEIGHT / 2 * element.count
                }

                is PrintElement.FiscalVerificationBlock -> {
                    // Reserves 16 + 120 + 8 + 48 = 192 points: a top gap, the 120-point QR code, a
                    // half-row gap and three text rows.
                    ensureSpace(LINE_HEIGHT + 120 + LINE_HEIGHT / 2 + LINE_HEIGHT * 3)
                    y += LINE_HEIGHT
                    try {
                        val qrSize = 120
                        val qrBitmap = generateQrCodeBitmap(element.qrCodeData, qrSize)
                        val qrX = (PAGE_WIDTH - qrSize) / 2f
                        canvas?.drawBitmap(qrBitmap, qrX, y, null)
                        y += qrSize + LINE_HEIGHT / 2
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to generate fiscal QR code", e)
                    }
                    // The readable code text is preferred, and the raw verificationCode is used
                    // only when that text is empty.
                    val code = element.verificationCodeText.ifEmpty { element.verificationCode }
                    val lines = listOf(
                        "Verification: ${element.verificationServer}",
                        "Code: $code",
                        "Device: ${element.deviceId} | Day: ${element.fiscalDay} | Receipt: ${element.receiptGlobalNumber}",
                    )
                    for (line in lines) {
                        val textWidth = smallPaint.measureText(line)
                        val x = (PAGE_WIDTH - textWidth) / 2f
                        canvas?.drawText(line, x, y + LINE_HEIGHT, smallPaint)
                        y += LINE_HEIGHT
                    }
                }

                is PrintElement.NonFiscalNotice -> {
                    ensureSpace(LINE_HEIGHT * 2)
                    y += LINE_HEIGHT / 2
                    val textWidth = disclaimerPaint.measureText(element.message)
                    val x = (PAGE_WIDTH - textWidth) / 2f
                    canvas?.drawText(element.message, x, y + LINE_HEIGHT, disclaimerPaint)
                    y += LINE_HEIGHT * 1.5f
                }

                is PrintElement.QRCode -> {
                    // Sizes above 200 are capped at 200. The space reserved is the QR height plus
                    // a half-row gap.
                    val qrSize = element.size.coerceAtMost(200)
                    ensureSpace(qrSize + LINE_HEIGHT / 2)
                    try {
                        val qrBitmap = generateQrCodeBitmap(element.data, qrSize)
                        val x = (PAGE_WIDTH - qrSize) / 2f
                        canvas?.drawBitmap(qrBitmap, x, y, null)
                        y += qrSize + LINE_HEIGHT / 2
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to generate QR code", e)
                    }
                }

                is PrintElement.Logo -> {
                    // Logos are not drawn; only vertical space is reserved
                    y += LINE_HEIGHT / 2
                }
            }
        }

        // The last page has to be finished before writeTo, otherwise its content would not be part
        // of the output.
        currentPage?.let { pdfDocument.finishPage(it) }

        // use closes the stream even if writeTo throws. The exception then goes to the caller
        // after the finally clause has closed the document.
        FileOutputStream(outputFile).use { fos ->
            pdfDocument.writeTo(fos)
        }

        Log.i(TAG, "PDF generated successfully: ${outputFile.name}")
        // The file is the result of the withContext block, and so of generatePdf.
        outputFile
        } finally {
            // Releases the document's native resources once writing ends or fails.
            pdfDocument.close()
        }
    }

    /**
     * Generate a QR code bitmap from the given data using zxing.
     *
     * @param data The content to encode.
     * @param size The width and height in pixels.
     * @return A Bitmap containing the QR code.
     */
    private fun generateQrCodeBitmap(data: String, size: Int): Bitmap {
        // encode can throw a zxing WriterException, which both callers catch as Exception and log.
        val writer = QRCodeWriter()
        val bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, size, size)
        val width = bitMatrix.width
        val height = bitMatrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // The pixels are stored row by row, so index y * width + x is column x of row y. A
                // set module becomes black and any other module becomes white.
                pixels[y * width + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        // The stride equals width because each row in the array is exactly one bitmap row long.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            it.setPixels(pixels, 0, width, 0, 0, width, height)
        }
    }

    companion object {
        private const val TAG = "PdfReportGenerator"
        private const val PAGE_WIDTH = 595
        private const val PAGE_HEIGHT = 842
        private const val MARGIN = 40f
        /**
         * CONTENT_WIDTH equals 595 - 2 × 40 = 515, so it must be kept in step with PAGE_WIDTH and
         * MARGIN when either of them changes.
         */
        private const val CONTENT_WIDTH = 515f
        private const val LINE_HEIGHT = 16f
        private const val PARAGRAPH_SPACING = 8f
        private const val SECTION_SPACING = 16f
        private const val FONT_SIZE_TITLE = 18f
        private const val FONT_SIZE_HEADER = 14f
        private const val FONT_SIZE_NORMAL = 11f
        private const val FONT_SIZE_SMALL = 9f
    }
}
