package com.dortedex.revcoll.infrastructure.printing.drivers.zebra

import android.graphics.Bitmap
import java.text.MessageFormat

/**
 * ZebraHelper - ZPL Label Printing Helper
 *
 * Utility class for building Zebra Printer Language (ZPL) documents
 * for thermal label printing. Provides methods for adding text lines,
 * alignment, QR codes, and formatting.
 *
 * ZPL is a programming language used by Zebra label printers.
 * Commands use ^ (caret) as delimiter.
 */
object ZebraHelper {
    // Label dimensions
    const val LABEL_WIDTH = 600
    /**
     * The same value sets the wrap width in characters, the dash count of breakLine and the ^LL
     * value. For example, ZPL_DEFAULT_SETTING becomes "^XA^LL30^XZ".
     */
    const val LABEL_LENGTH = 30

    // ZPL commands
    const val ZPL_OPEN_LABEL = "^XA"
    const val ZPL_CLOSE_LABEL = "^XZ"
    const val ZPL_PORTRAIT_ORIENTATION = "^MNV"
    const val ZPL_LABEL_LENGTH = "^LL"

    // Font settings
    const val ZPL_FONT = "^A0N,20,20"
    /**
     * Matches the 20-dot height in ZPL_FONT. Every helper places an entry at document.size * 20,
     * so each list entry is one 20-dot row.
     */
    const val ZPL_FONT_SIZE = 20

    // Pre-built commands
    const val ZPL_DEFAULT_SETTING = "$ZPL_OPEN_LABEL$ZPL_LABEL_LENGTH$LABEL_LENGTH$ZPL_CLOSE_LABEL"

    /**
     * Add a single-line text element to the print document.
     *
     * If the text exceeds label width, it will be automatically
     * wrapped into multiple lines.
     *
     * @param document List to add print elements to
     * @param data Text string to print
     * @param alignment Text alignment (left, center, right)
     */
    @JvmOverloads
    fun oneColumnLine(
        document: MutableList<String>?,
        data: String?,
        alignment: ZebraTextAlignment? = null
    ) {
        requireNotNull(document) { "Document cannot be null" }

        if (data.isNullOrBlank()) {
            return
        }

        val textAlignment = alignment ?: ZebraTextAlignment.LEFT_ALIGNED

        // Split data into lines that fit the label width
        val lines = splitIntoLines(data)

        // Add each line to the document
        addLinesToDocument(document, lines, textAlignment)
    }

    /**
     * Split text into multiple lines that fit within label width.
     */
    fun splitIntoLines(data: String?): List<String> {
        if (data.isNullOrBlank()) {
            return mutableListOf()
        }

        val lines = mutableListOf<String>()
        val length = data.length
        var start = 0

        while (start < length) {
            // Take up to 30 characters. If the cut lands inside a word, back up to the last space
            // after start. Example: for 40 characters with a space at index 25, the first line is
            // characters 0 to 24.
            var end = minOf(start + LABEL_LENGTH, length)

            // Adjust end to avoid cutting words in the middle
            if (end < length && !data[end].isWhitespace()) {
                // Only ' ' counts as a break point. Tabs and newlines inside a chunk do not move
                // the cut.
                val lastSpace = data.lastIndexOf(' ', end)
                // Requiring lastSpace > start makes every pass advance. A word longer than 30
                // characters with no earlier space is hard-cut at 30.
                if (lastSpace != -1 && lastSpace > start) {
                    end = lastSpace
                }
            }

            val line = data.substring(start, end).trim()
            if (line.isNotEmpty()) {
                lines.add(line)
            }

            // Move to next line, skip whitespace
            start = end
            // Skip the whitespace at the cut so the next line does not start with a space.
            while (start < length && data[start].isWhitespace()) {
                start++
            }
        }

        return lines
    }

    /**
     * Add lines to the print document with proper ZPL formatting.
     */
    fun addLinesToDocument(
        document: MutableList<String>?,
        lines: List<String>?,
        alignment: ZebraTextAlignment?
    ) {
        requireNotNull(document) { "Document cannot be null" }

        if (lines.isNullOrEmpty()) {
            return
        }

        val textAlignment = alignment ?: ZebraTextAlignment.LEFT_ALIGNED
        val lineHeight = ZPL_FONT_SIZE // Pixel height for each line

        for (line in lines) {
            if (line.isBlank()) continue

            // Calculate the Y position based on document index
            val yPosition = document.size * lineHeight

            // Build ZPL field block command
            val fieldBlock = try {
                // yPosition is passed as a string because MessageFormat groups numbers, turning
                // 1000 into "1,000" and breaking the comma-separated ZPL parameters. LABEL_WIDTH
                // is formatted as a number, so it prints safely only while it stays below 1000.
                MessageFormat.format(
                    "^FB{0},1,0,{1},0^FO5,{2}{3}^FD",
                    LABEL_WIDTH,
                    textAlignment.value,
                    yPosition.toString(),
                    ZPL_FONT
                )
            } catch (e: Exception) {
                // Fallback to simple format
                "^FB${LABEL_WIDTH},1,0,${textAlignment.value},0^FO5,${yPosition}${ZPL_FONT}^FD"
            }

            // Add field block and text data, then end field
            document.add("$fieldBlock$line^FS")
        }
    }

    /**
     * Print a 2-column line with label on left and data on right.
     */
    fun twoColumnLine(
        document: MutableList<String>?,
        label: String?,
        data: String?
    ) {
        requireNotNull(document) { "Document cannot be null" }

        val labelText = label.orEmpty()
        val dataText = data.orEmpty()
        val yPosition = document.size * ZPL_FONT_SIZE

        // Left column
        val leftField = try {
            MessageFormat.format(
                "^FO5,{0}{1}^FB250,2,0,L^FD",
                yPosition.toString(),
                ZPL_FONT
            )
        } catch (e: Exception) {
            "^FO5,${yPosition}${ZPL_FONT}^FB250,2,0,L^FD"
        }

        // Right column
        val rightField = try {
            MessageFormat.format(
                "^FO255,{0}{1}^FB250,2,0,R^FD",
                yPosition.toString(),
                ZPL_FONT
            )
        } catch (e: Exception) {
            "^FO255,${yPosition}${ZPL_FONT}^FB250,2,0,R^FD"
        }

        // The label block starts at x=5 and the data block at x=255, each 250 dots wide, so both
        // columns end by x=505, inside the 600-dot width.
        document.add("$leftField$labelText^FS$rightField$dataText^FS")
    }

    /**
     * Add a horizontal break line to the document.
     */
    fun breakLine(document: MutableList<String>?) {
        requireNotNull(document) { "Document cannot be null" }

        val yPosition = document.size * ZPL_FONT_SIZE
        val fieldStart = try {
            MessageFormat.format("^FO5,{0}{1}^FD", yPosition.toString(), ZPL_FONT)
        } catch (e: Exception) {
            "^FO5,${yPosition}${ZPL_FONT}^FD"
        }

        // Create a line of dashes
        val lineContent = buildString {
            repeat(LABEL_LENGTH) { append("-") }
        }

        document.add("$fieldStart$lineContent^FS")
    }

    /**
     * Skip a blank line (add empty space).
     */
    fun skipLine(document: MutableList<String>) {
        if (document.isEmpty()) {
            val fieldStart = try {
                MessageFormat.format("^FO5,{0}{1}^FD", "0", ZPL_FONT)
            } catch (e: Exception) {
                "^FO5,0${ZPL_FONT}^FD"
            }
            // The field data is a single space, so the entry takes up a row but prints nothing.
            document.add("$fieldStart ^FS")
            return
        }

        val yPosition = document.size * ZPL_FONT_SIZE
        val fieldStart = try {
            MessageFormat.format("^FO5,{0}{1}^FD", yPosition.toString(), ZPL_FONT)
        } catch (e: Exception) {
            "^FO5,${yPosition}${ZPL_FONT}^FD"
        }

        document.add("$fieldStart ^FS")
    }

    /**
     * Draw a QR code on the label.
     *
     * Converts a Bitmap to ZPL graphic format.
     *
     * @param document List to add print elements to
     * @param bitmap The bitmap to print (must be monochrome, width divisible by 8)
     */
    fun drawQRCode(document: MutableList<String>?, bitmap: Bitmap?) {
        requireNotNull(document) { "Document cannot be null" }
        require(bitmap != null && !bitmap.isRecycled) { "Bitmap cannot be null or recycled" }

        val width = bitmap.width
        val height = bitmap.height

        require(width > 0 && height > 0) { "Invalid bitmap dimensions: ${width}x${height}" }
        // Each ZPL byte packs 8 horizontal pixels, so rows must fill whole bytes.
        require(width % 8 == 0) { "Bitmap width must be divisible by 8 for ZPL encoding" }

        // The blank line added below takes the current row, so the graphic starts on the next one.
        val yPosition = (document.size + 1) * ZPL_FONT_SIZE

        // Build the ZPL graphic field
        val fieldBuilder = StringBuilder()

        // Field origin
        val xPosition = 200
        val fieldOrigin = try {
            MessageFormat.format("^FO{0},{1}^GFA,", xPosition.toString(), yPosition.toString())
        } catch (e: Exception) {
            "^FO${xPosition},${yPosition}^GFA,"
        }
        fieldBuilder.append(fieldOrigin)

        // Graphic field dimensions
        val totalBytes = (width * height) / 8
        val bytesPerRow = width / 8

        fieldBuilder.append(totalBytes).append(",")
            .append(totalBytes).append(",")
            .append(bytesPerRow).append(",")

        // Convert bitmap to hex data
        try {
            for (row in 0 until height) {
                for (col in 0 until width step 8) {
                    var byteValue = 0
                    for (bit in 0 until 8) {
                        val x = col + bit
                        if (x < width) {
                            try {
                                val pixel = bitmap.getPixel(x, row)
                                // Check if pixel is black (bit should be 1)
                                if (pixel == 0xFF000000.toInt()) {
                                    // Bit 7 is the leftmost pixel of the group of 8.
                                    byteValue = byteValue or (1 shl (7 - bit))
                                }
                            } catch (e: Exception) {
                                // Unreadable pixels are left blank
                            }
                        }
                    }
                    // Convert byte to hex string
                    val hexString = String.format("%02X", byteValue)
                    fieldBuilder.append(hexString)
                }
                fieldBuilder.append("\n")
            }
        } catch (e: Exception) {
            throw RuntimeException("Error processing bitmap data", e)
        }

        // End graphic field
        fieldBuilder.append("^FS")

        // Skip a line before the QR code
        skipLine(document)
        // The graphic starts on the row after that blank. The skips that follow reserve at least
        // 10 rows and enough rows to cover the bitmap's full height.
        document.add(fieldBuilder.toString())

        // Skip additional lines after QR code
        repeat(maxOf(10, (height + ZPL_FONT_SIZE - 1) / ZPL_FONT_SIZE - 1)) {
            skipLine(document)
        }
    }
}
