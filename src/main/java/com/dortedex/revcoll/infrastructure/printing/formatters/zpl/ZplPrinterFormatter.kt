/*
 * Converts a PrintableDocument into a ZPL text string, one list entry per printed row. format
 * hands each element to a private formatter, and every formatter appends to the same mutable list.
 * Each entry's vertical position is the list size at the moment of appending, times ZPL_FONT_SIZE,
 * so the order of appends fixes the layout. Composite blocks such as headers, supplier, buyer and
 * fiscal blocks are built by calling the simpler text, two-column, separator and blank-line
 * formatters. QR codes are drawn with ZXing into a Bitmap and then packed eight pixels per byte.
 * The output starts with a "^FX LINE_COUNT" comment, which ZplWrapperBuilder reads to size the
 * label.
 */
package com.dortedex.revcoll.infrastructure.printing.formatters.zpl

import android.graphics.Bitmap
import android.graphics.Color
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFeature
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.infrastructure.printing.drivers.zebra.ZebraTextAlignment
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.model.Alignment
import com.dortedex.revcoll.infrastructure.printing.model.HeaderLevel
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement
import com.dortedex.revcoll.infrastructure.printing.model.PrintableDocument
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.text.MessageFormat
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Has no state beyond constants, and each format call builds its own list, so one shared instance
 * can serve all callers.
 */
@Singleton
class ZplPrinterFormatter @Inject constructor() : PrinterFormatter {

    private companion object {
        /**
         * Default QR edge length in pixels, used by the fiscal verification block.
         */
        @Deprecated("Internal ZPL layout constant")
        const val QR_CODE_SIZE = 200

        /**
         * Passed to ZXing as EncodeHintType.MARGIN, so the QR matrix is encoded with no quiet-zone
         * border added.
         */
        @Deprecated("Internal ZPL layout constant")
        const val QR_CODE_MARGIN = 0

        /**
         * Vertical step per list entry: an entry added when the list holds n entries is placed at
         * y = n * 20, so the fourth entry lands at 60.
         */
        @Deprecated("Internal ZPL layout constant")
        const val ZPL_FONT_SIZE = 20

        /**
         * Characters per printed row, used both to wrap text and as the length of separator lines.
         */
        @Deprecated("Internal ZPL layout constant")
        const val LABEL_LENGTH = 30

        /**
         * Field block width handed to the text field pattern in addLinesToDocument.
         */
        @Deprecated("Internal ZPL layout constant")
        const val LABEL_WIDTH = 600

        @Deprecated("Internal ZPL layout constant")
        const val ZPL_FONT = ""
    }

    /**
     * Returns failure instead of throwing. Any exception from a formatter is wrapped with its
     * message and kept as the cause.
     */
    override fun format(document: PrintableDocument): Result<String> {
        return try {
            val zplContent = mutableListOf<String>()

            for (element in document.elements) {
                // The when has no else branch, so every PrintElement subtype must have a branch
                // here.
                when (element) {
                    is PrintElement.Logo -> formatLogo(zplContent, element)
                    is PrintElement.TextLine -> formatTextLine(zplContent, element)
                    is PrintElement.TwoColumnLine -> formatTwoColumnLine(zplContent, element)
                    is PrintElement.SeparatorLine -> formatSeparatorLine(zplContent, element)
                    is PrintElement.BlankLine -> formatBlankLine(zplContent, element)
                    is PrintElement.QRCode -> formatQRCode(zplContent, element)
                    is PrintElement.Header -> formatHeader(zplContent, element)
                    is PrintElement.SectionHeader -> formatSectionHeader(zplContent, element)
                    is PrintElement.SupplierBlock -> formatSupplierBlock(zplContent, element)
                    is PrintElement.BuyerBlock -> formatBuyerBlock(zplContent, element)
                    is PrintElement.FiscalVerificationBlock -> formatFiscalVerificationBlock(zplContent, element)
                    is PrintElement.NonFiscalNotice -> formatNonFiscalNotice(zplContent, element)
                }
            }

            // Add header comment with line count for ZplWrapperBuilder
            val lineCount = zplContent.size
            // Counts list entries, not newline characters. A QR graphic entry holds many
            // newline-separated rows but still counts once. With 25 entries,
            // ZplWrapperBuilder.wrap sizes the label at 25 * 20 + 40 = 540.
            val headerComment = "^FX LINE_COUNT:$lineCount"
            val allContent = listOf(headerComment) + zplContent

            // Entries are joined with newlines, so the header comment is always the first line.
            Result.success(allContent.joinToString("\n"))
        } catch (e: Exception) {
            Result.failure(Exception("Failed to format document as ZPL: ${e.message}", e))
        }
    }

    /**
     * Covers every PrinterFeature value. UNDERLINE is the only one this formatter reports as
     * unsupported.
     */
    override fun supportsFeature(feature: PrinterFeature): Boolean {
        return when (feature) {
            PrinterFeature.BARCODE_2D -> true
            PrinterFeature.BARCODE_1D -> true
            PrinterFeature.GRAPHICS -> true
            PrinterFeature.BOLD -> true
            PrinterFeature.UNDERLINE -> false
            PrinterFeature.FONT_SIZE -> true
            PrinterFeature.CUTTER -> true
        }
    }

    override fun getLanguage(): PrinterLanguage = PrinterLanguage.ZPL

    // ========== Private Formatting Methods ==========

    private fun formatTextLine(zplLines: MutableList<String>, element: PrintElement.TextLine) {
        // A blank text line adds nothing, so no y position is used up by it.
        if (element.content.isBlank()) return

        // Maps the model's alignment onto the Zebra alignment value used in the field prefix.
        val zplAlignment = when (element.alignment) {
            Alignment.LEFT -> ZebraTextAlignment.LEFT_ALIGNED
            Alignment.CENTER -> ZebraTextAlignment.CENTER_ALIGNED
            Alignment.RIGHT -> ZebraTextAlignment.RIGHT_ALIGNED
        }
        addLinesToDocument(zplLines, splitIntoLines(element.content), zplAlignment)
    }

    private fun formatTwoColumnLine(zplLines: MutableList<String>, element: PrintElement.TwoColumnLine) {
        // Both columns share this one y value and one list entry, so a two-column row uses a
        // single vertical step.
        val startY = zplLines.size * ZPL_FONT_SIZE
        val fieldStart = try {
            MessageFormat.format("", startY.toString(), "")
        } catch (e: Exception) {
            "$startY"
        }
        val fieldData = try {
            MessageFormat.format("", startY.toString(), "")
        } catch (e: Exception) {
            "$startY"
        }
        zplLines.add("$fieldStart${element.leftContent}$fieldData${element.rightContent}")
    }

    private fun formatSeparatorLine(zplLines: MutableList<String>, element: PrintElement.SeparatorLine) {
        // The separator is always LABEL_LENGTH (30) copies of the given character, whatever its
        // visual width.
        val startY = zplLines.size * ZPL_FONT_SIZE
        val fieldData = try {
            MessageFormat.format("", startY.toString(), "")
        } catch (e: Exception) {
            "$startY"
        }
        val separator = buildString(LABEL_LENGTH) {
            repeat(LABEL_LENGTH) {
                append(element.char)
            }
        }
        zplLines.add("$fieldData$separator")
    }

    private fun formatBlankLine(zplLines: MutableList<String>, element: PrintElement.BlankLine) {
        // Each blank entry takes its own y step. A count of zero or less adds nothing.
        repeat(element.count) {
            val startY = if (zplLines.isEmpty()) 0 else (zplLines.size * ZPL_FONT_SIZE)
            val fieldData = try {
                MessageFormat.format("", startY.toString(), "")
            } catch (e: Exception) {
                "$startY"
            }
            zplLines.add(fieldData)
        }
    }

    /**
     * Any failure while encoding or drawing falls back to a single blank entry, so the element
     * still takes up space.
     */
    private fun formatQRCode(zplLines: MutableList<String>, element: PrintElement.QRCode) {
        try {
            val qrCodeWriter = QRCodeWriter()
            val encodeHints = mapOf(EncodeHintType.MARGIN to QR_CODE_MARGIN)
            val bitMatrix = qrCodeWriter.encode(
                element.data,
                BarcodeFormat.QR_CODE,
                element.size,
                element.size,
                encodeHints
            )

            // Rounds the width up to a multiple of 8, because drawQRCodeBitmap rejects widths that
            // are not. For example, 201 becomes 208.
            val width = ((bitMatrix.width + 7) / 8) * 8
            val height = bitMatrix.height

            // Create bitmap from BitMatrix
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Only the matrix's own columns are set. Padding columns keep the new bitmap's initial
            // transparent value, which is not Color.BLACK, so they encode as 0 bits.
            for (y in 0 until height) {
                for (x in 0 until bitMatrix.width) {
                    bitmap.setPixel(
                        x,
                        y,
                        if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                    )
                }
            }

            drawQRCodeBitmap(zplLines, bitmap)
            // The bitmap is released right after its pixels are read. drawQRCodeBitmap does not
            // keep a reference to it.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        } catch (e: Exception) {
            // Fallback to blank line if QR generation fails
            formatBlankLine(zplLines, PrintElement.BlankLine(1))
        }
    }

    /**
     * H1 puts a blank row above and below the centered text, H2 only above, and H3 none. Blank
     * header text adds nothing.
     */
    private fun formatHeader(zplLines: MutableList<String>, element: PrintElement.Header) {
        if (element.text.isBlank()) return

        when (element.level) {
            HeaderLevel.H1 -> {
                formatBlankLine(zplLines, PrintElement.BlankLine(1))
                formatTextLine(zplLines, PrintElement.TextLine(element.text, Alignment.CENTER))
                formatBlankLine(zplLines, PrintElement.BlankLine(1))
            }
            HeaderLevel.H2 -> {
                formatBlankLine(zplLines, PrintElement.BlankLine(1))
                formatTextLine(zplLines, PrintElement.TextLine(element.text, Alignment.CENTER))
            }
            HeaderLevel.H3 -> {
                formatTextLine(zplLines, PrintElement.TextLine(element.text, Alignment.CENTER))
            }
        }
    }

    /**
     * Splits content into multiple lines at word boundaries where possible.
     * Never cuts words in the middle unless the word is longer than LABEL_LENGTH.
     */
    private fun splitIntoLines(data: String): List<String> {
        // Example: in a 40-character string with a space at 25 and a letter at 30, the first line
        // is characters 0 to 24, and the next line starts at 26.
        if (data.isBlank()) return emptyList()
        val lines = mutableListOf<String>()
        val dataLength = data.length
        var currentIndex = 0
        while (currentIndex < dataLength) {
            // Calculate the end index for the current line
            val maxEndIndex = minOf(currentIndex + LABEL_LENGTH, dataLength)
            var endIndex = maxEndIndex
            // If not at the end of the string and LABEL_LENGTH would cut a word, backtrack to last space
            if (endIndex < dataLength && !data[endIndex].isWhitespace()) {
                // lastIndexOf searches backwards from endIndex itself. It only finds ' ', not tabs
                // or other whitespace.
                val lastSpace = data.lastIndexOf(' ', endIndex)
                // Requiring the space to lie after currentIndex stops an empty line. With no
                // usable space, a word longer than 30 characters is hard-cut at 30.
                if (lastSpace != -1 && lastSpace > currentIndex) {
                    endIndex = lastSpace
                }
            }
            val line = data.substring(currentIndex, endIndex).trim()
            if (line.isNotEmpty()) {
                lines.add(line)
            }
            // Skip whitespace to avoid leading spaces on next line
            currentIndex = endIndex
            // Skipping whitespace here also guarantees currentIndex keeps moving, so the loop
            // ends.
            while (currentIndex < dataLength && data[currentIndex].isWhitespace()) {
                currentIndex++
            }
        }
        return lines
    }

    private fun addLinesToDocument(document: MutableList<String>, lines: List<String>, zplAlignment: ZebraTextAlignment) {
        lines.filter { it.isNotBlank() }.forEach {
            // Computed inside the loop, so each wrapped line gets the y of its own new entry.
            val startY = document.size * ZPL_FONT_SIZE
            val fieldData = try {
                // If the pattern throws, the fallback prefix is the alignment value followed by
                // the y position.
                MessageFormat.format("", LABEL_WIDTH, zplAlignment.value, startY.toString(), "")
            } catch (e: Exception) {
                "${zplAlignment.value}$startY"
            }
            document.add("$fieldData$it")
        }
    }

    /**
     * Returns without adding anything when the bitmap is recycled, empty, or not a multiple of 8
     * pixels wide.
     */
    private fun drawQRCodeBitmap(document: MutableList<String>, bitmap: Bitmap) {
        // Check if bitmap is valid and not recycled
        if (bitmap.isRecycled) return

        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        // Validate bitmap dimensions
        if (bitmapWidth <= 0 || bitmapHeight <= 0 || bitmapWidth % 8 != 0) {
            return
        }

        // Position the graphic below the lines already added and the blank line added below
        val startY = (document.size + 1) * ZPL_FONT_SIZE
        val fieldData = try {
            MessageFormat.format("", startY.toString())
        } catch (e: Exception) {
            "$startY"
        }

        // One bit per pixel. A 200 x 200 bitmap gives 5000 bytes in total and 25 bytes per row.
        val totalBytes = (bitmapWidth * bitmapHeight) / 8
        val bytesPerRow = bitmapWidth / 8

        // Start building the ZPL command
        val zplCommand = StringBuilder(fieldData)
        // Writes the total byte count twice, then the bytes per row, ahead of the pixel data.
        zplCommand.append("$totalBytes,$totalBytes,$bytesPerRow,")

        // Encode bitmap data, eight pixels per byte
        try {
            for (y in 0 until bitmapHeight) {
                // Each step packs the next eight horizontal pixels into one byte.
                for (x in 0 until bitmapWidth step 8) {
                    var byteValue = 0
                    for (bit in 0 until 8) {
                        val pixelX = x + bit
                        if (pixelX < bitmapWidth) {
                            try {
                                val pixel = bitmap.getPixel(pixelX, y)
                                if (pixel == Color.BLACK) {
                                    // The leftmost pixel goes to the highest bit, so a black pixel
                                    // at bit 0 sets 0x80. Only an exact Color.BLACK match counts
                                    // as set.
                                    byteValue = byteValue or (1 shl (7 - bit))
                                }
                            } catch (e: Exception) {
                                // Skip this pixel if there's an error (e.g., bitmap recycled)
                                continue
                            }
                        }
                    }
                    zplCommand.append(String.format("", byteValue))
                }
                // Ends each pixel row with a newline, so this single list entry spans many text
                // lines.
                zplCommand.append("\n")
            }
        } catch (e: Exception) {
            // If bitmap data extraction fails, return without adding this element
            return
        }
        zplCommand.append("")

        // This blank entry must come before the graphic, to match the (size + 1) y offset computed
        // above.
        formatBlankLine(document, PrintElement.BlankLine(1))

        document.add(zplCommand.toString())

        // At least 10 rows, and enough to cover the bitmap's full height
        repeat(maxOf(10, (bitmapHeight + ZPL_FONT_SIZE - 1) / ZPL_FONT_SIZE - 1)) {
            // Reserves vertical rows below the graphic. For a height of 200: (200 + 19) / 20 - 1 =
            // 9, so 10 are added. For a height of 300 the count is 14.
            formatBlankLine(document, PrintElement.BlankLine(1))
        }
    }

    private fun formatSectionHeader(zplLines: MutableList<String>, element: PrintElement.SectionHeader) {
        // Adds a blank row, then the centered title, which wraps at 30 characters, then an
        // optional '-' divider.
        formatBlankLine(zplLines, PrintElement.BlankLine(1))
        formatTextLine(zplLines, PrintElement.TextLine(element.title, Alignment.CENTER))
        if (element.showDivider) {
            formatSeparatorLine(zplLines, PrintElement.SeparatorLine('-'))
        }
    }

    private fun formatSupplierBlock(zplLines: MutableList<String>, element: PrintElement.SupplierBlock) {
        // The company name is centered and wrapped like any text line.
        formatTextLine(zplLines, PrintElement.TextLine(element.companyName, Alignment.CENTER))

        // Handle multi-line address
        if (element.address.isNotBlank()) {
            // Each non-blank address line is trimmed and centered separately. A line over 30
            // characters wraps further in formatTextLine.
            val addressLines = element.address.split("\n")
            addressLines.filter { it.isNotBlank() }.forEach { line ->
                formatTextLine(zplLines, PrintElement.TextLine(line.trim(), Alignment.CENTER))
            }
        }

        // Handle optional TIN and VAT fields
        element.tin?.let { tinValue ->
            if (tinValue.isNotBlank()) {
                // Adds a row only when the value is non-null and non-blank. The VAT number below
                // follows the same rule.
                formatTwoColumnLine(zplLines, PrintElement.TwoColumnLine("", element.tin))
            }
        }
        element.vatNumber?.let { vatValue ->
            if (vatValue.isNotBlank()) {
                formatTwoColumnLine(zplLines, PrintElement.TwoColumnLine("", element.vatNumber))
            }
        }
    }

    private fun formatBuyerBlock(zplLines: MutableList<String>, element: PrintElement.BuyerBlock) {
        // The buyer block always starts with a blank row and a centered heading, with no divider.
        formatSectionHeader(zplLines, PrintElement.SectionHeader("BUYER DETAILS", showDivider = false))

        // Format buyer fields with 2-column layout (field name on left, value on right)
        formatTwoColumnLine(zplLines, PrintElement.TwoColumnLine("Name:", element.name))
        // The Name row is always written, but Address, TIN and VAT rows only appear when they are
        // non-blank.
        element.address?.let { addressValue ->
            if (addressValue.isNotBlank()) {
                formatTwoColumnLine(zplLines, PrintElement.TwoColumnLine("Address:", element.address))
            }
        }
        element.tin?.let { tinValue ->
            if (tinValue.isNotBlank()) {
                formatTwoColumnLine(zplLines, PrintElement.TwoColumnLine("", element.tin))
            }
        }
        element.vatNumber?.let { vatValue ->
            if (vatValue.isNotBlank()) {
                formatTwoColumnLine(zplLines, PrintElement.TwoColumnLine("", element.vatNumber))
            }
        }
    }

    /**
     * The QR code is drawn at QR_CODE_SIZE, whatever size the caller would pick elsewhere.
     */
    private fun formatFiscalVerificationBlock(zplLines: MutableList<String>, element: PrintElement.FiscalVerificationBlock) {
        // Render QR code (using default size)
        formatQRCode(zplLines, PrintElement.QRCode(element.qrCodeData, QR_CODE_SIZE))
        formatBlankLine(zplLines, PrintElement.BlankLine(1))

        // Verification instructions
        formatTextLine(zplLines, PrintElement.TextLine("Verify this receipt at:", Alignment.CENTER))
        // A verification server string longer than 30 characters wraps onto more rows.
        formatTextLine(zplLines, PrintElement.TextLine(element.verificationServer, Alignment.CENTER))
        formatBlankLine(zplLines, PrintElement.BlankLine(1))

        // Verification details
        formatTwoColumnLine(zplLines, PrintElement.TwoColumnLine("Verification Code:", element.verificationCode))
        // These detail rows are written even when their values are empty.
        formatTwoColumnLine(zplLines, PrintElement.TwoColumnLine("Device ID:", element.deviceId))
        formatTwoColumnLine(zplLines, PrintElement.TwoColumnLine("Fiscal Day:", element.fiscalDay))
        formatTwoColumnLine(zplLines, PrintElement.TwoColumnLine("Receipt Global No:", element.receiptGlobalNumber))
    }

    private fun formatNonFiscalNotice(zplLines: MutableList<String>, element: PrintElement.NonFiscalNotice) {
        // Frames the message with blank rows and '*' separators. Kotlin's uppercase() is
        // locale-independent.
        formatBlankLine(zplLines, PrintElement.BlankLine(1))
        formatSeparatorLine(zplLines, PrintElement.SeparatorLine('*'))
        formatTextLine(
            zplLines,
            PrintElement.TextLine(element.message.uppercase(), Alignment.CENTER)
        )
        formatSeparatorLine(zplLines, PrintElement.SeparatorLine('*'))
        formatBlankLine(zplLines, PrintElement.BlankLine(1))
    }

    private fun formatLogo(zplLines: MutableList<String>, element: PrintElement.Logo) {
        // A logo without ZPL data adds nothing, not even spacing.
        element.zplData?.let { zplData ->
            // Add the logo ZPL data directly
            zplLines.add(zplData)

            // Add spacing after logo (approximate by height)
            val additionalLines = (element.height / ZPL_FONT_SIZE) + 1
            // One blank row per full 20-dot step of height, plus one. A height of 100 gives 6
            // rows.
            repeat(additionalLines) {
                formatBlankLine(zplLines, PrintElement.BlankLine(1))
            }
        }
    }
}
