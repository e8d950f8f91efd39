package com.dortedex.revcoll.infrastructure.printing.formatters.escpos

import android.util.Log

import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFeature
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatter
import com.dortedex.revcoll.infrastructure.printing.model.Alignment
import com.dortedex.revcoll.infrastructure.printing.model.Emphasis
import com.dortedex.revcoll.infrastructure.printing.model.HeaderLevel
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement.BlankLine
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement.BuyerBlock
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement.FiscalVerificationBlock
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement.Header
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement.NonFiscalNotice
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement.QRCode
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement.SectionHeader
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement.SeparatorLine
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement.SupplierBlock
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement.TextLine
import com.dortedex.revcoll.infrastructure.printing.model.PrintElement.TwoColumnLine
import com.dortedex.revcoll.infrastructure.printing.model.PrintableDocument

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

/**
 * ESC/POS printer formatter implementation.
 *
 * Translates PrintableDocument elements into ESC/POS command sequences
 * compatible with thermal receipt printers using the ESC/POS protocol.
 */
@Singleton
class EscPosPrinterFormatter @Inject constructor() : PrinterFormatter {

    override fun format(document: PrintableDocument): Result<String> {
        return try {
            val sb = StringBuilder()
            document.elements.forEach { element ->
                when (element) {
                    is PrintElement.Logo -> formatLogo(sb, element)
                    is TextLine -> formatTextLine(sb, element)
                    is TwoColumnLine -> formatTwoColumnLine(sb, element)
                    is SeparatorLine -> formatSeparatorLine(sb, element)
                    is BlankLine -> formatBlankLine(sb, element)
                    is QRCode -> formatQRCode(sb, element)
                    is Header -> formatHeader(sb, element)
                    is SectionHeader -> formatSectionHeader(sb, element)
                    is SupplierBlock -> formatSupplierBlock(sb, element)
                    is BuyerBlock -> formatBuyerBlock(sb, element)
                    is FiscalVerificationBlock -> formatFiscalVerificationBlock(sb, element)
                    is NonFiscalNotice -> formatNonFiscalNotice(sb, element)
                }
            }
            Result.success(sb.toString())
        } catch (e: Exception) {
            Result.failure(Exception("Failed to format document as ESC/POS: ${e.message}", e))
        }
    }

    override fun getLanguage(): PrinterLanguage = PrinterLanguage.ESC_POS

    override fun supportsFeature(feature: PrinterFeature): Boolean {
        return when (feature) {
            PrinterFeature.BOLD -> true
            PrinterFeature.UNDERLINE -> true
            PrinterFeature.FONT_SIZE -> true
            PrinterFeature.BARCODE_1D -> true
            PrinterFeature.BARCODE_2D -> true  // Native QR codes
            PrinterFeature.CUTTER -> true
            PrinterFeature.GRAPHICS -> false
        }
    }

    /**
     * Formats a single-column text line.
     */
    private fun formatTextLine(sb: StringBuilder, element: TextLine) {
        if (element.content.isBlank()) return

        // Apply alignment
        when (element.alignment) {
            Alignment.LEFT -> sb.append(ALIGN_LEFT)
            Alignment.CENTER -> sb.append(ALIGN_CENTER)
            Alignment.RIGHT -> sb.append(ALIGN_RIGHT)
        }

        // Apply emphasis
        when (element.emphasis) {
            Emphasis.BOLD -> sb.append(BOLD_ON)
            Emphasis.NORMAL -> sb.append(BOLD_OFF)
            Emphasis.ITALIC -> {} // ESC/POS doesn't have direct italic, use normal
        }

        // Write the text
        sb.append(element.content)
        sb.append(LF)

        // Reset formatting
        sb.append(BOLD_OFF)
        sb.append(ALIGN_LEFT)
    }

    /**
     * Formats a two-column line (label and value).
     */
    private fun formatTwoColumnLine(sb: StringBuilder, element: TwoColumnLine) {
        // Truncate if too long
        val leftContent = element.leftContent.take(24)
        val rightContent = element.rightContent.take(24)

        // Calculate padding for proper alignment
        val padding = TWO_COLUMN_SPACING_CHARS - leftContent.length - rightContent.length

        // Reset to left alignment for tabular data
        sb.append(ALIGN_LEFT)

        // Apply emphasis if needed
        if (element.leftEmphasis == Emphasis.BOLD) sb.append(BOLD_ON)
        sb.append(leftContent)
        if (element.leftEmphasis == Emphasis.BOLD) sb.append(BOLD_OFF)

        // Add padding and right content
        sb.append(" ".repeat(maxOf(1, padding)))
        if (element.rightEmphasis == Emphasis.BOLD) sb.append(BOLD_ON)
        sb.append(rightContent)
        if (element.rightEmphasis == Emphasis.BOLD) sb.append(BOLD_OFF)

        sb.append(LF)
    }

    /**
     * Formats a separator line (e.g., dashes).
     */
    private fun formatSeparatorLine(sb: StringBuilder, element: SeparatorLine) {
        sb.append(ALIGN_LEFT)
        sb.append(element.char.toString().repeat(PRINTER_WIDTH_CHARS))
        sb.append(LF)
    }

    /**
     * Formats blank lines for spacing.
     */
    private fun formatBlankLine(sb: StringBuilder, element: BlankLine) {
        repeat(element.count) {
            sb.append(LF)
        }
    }

    /**
     * Formats a QR code element as its verification code text.
     */
    private fun formatQRCode(sb: StringBuilder, element: QRCode) {
        sb.append(ALIGN_CENTER)
        sb.append("Verification Code:")
        sb.append(LF)
        sb.append(element.data)
        sb.append(LF)
        sb.append(LF)
        sb.append(ALIGN_LEFT)
    }

    /**
     * Formats a header element with bold and size formatting.
     */
    private fun formatHeader(sb: StringBuilder, element: Header) {
        if (element.text.isBlank()) return

        when (element.level) {
            HeaderLevel.H1 -> {
                // Large, bold text for main header with extra spacing
                sb.append(LF)
                sb.append(ALIGN_CENTER)
                sb.append(FONT_SIZE_LARGE)
                sb.append(BOLD_ON)
                sb.append(element.text)
                sb.append(BOLD_OFF)
                sb.append(FONT_SIZE_NORMAL)
                sb.append(LF)
                sb.append(ALIGN_LEFT)
                sb.append(LF) // Extra space after header
            }
            HeaderLevel.H2 -> {
                // Bold text
                sb.append(LF)
                sb.append(ALIGN_LEFT)
                sb.append(BOLD_ON)
                sb.append(element.text)
                sb.append(BOLD_OFF)
                sb.append(LF)
                sb.append(ALIGN_LEFT)
            }
            HeaderLevel.H3 -> {
                // Regular, bold text
                sb.append(ALIGN_LEFT)
                sb.append(BOLD_ON)
                sb.append(element.text)
                sb.append(BOLD_OFF)
                sb.append(LF)
                sb.append(ALIGN_LEFT)
            }
        }
    }

    /**
     * Formats a section header with minimal divider.
     */
    private fun formatSectionHeader(sb: StringBuilder, element: SectionHeader) {
        sb.append(LF)
        sb.append(ALIGN_LEFT)
        sb.append(BOLD_ON)
        sb.append(element.title)
        sb.append(BOLD_OFF)
        sb.append(LF)
        if (element.showDivider) {
            formatSeparatorLine(sb, SeparatorLine('-'))
        }
        sb.append(ALIGN_LEFT)
    }

    /**
     * Formats a supplier information block.
     */
    private fun formatSupplierBlock(sb: StringBuilder, element: SupplierBlock) {
        // Company name - left aligned and bold
        sb.append(ALIGN_LEFT)
        sb.append(BOLD_ON)
        sb.append(element.companyName)
        sb.append(BOLD_OFF)
        sb.append(LF)

        // Address lines - left aligned
        if (!element.address.isBlank()) {
            element.address.split("\n").forEach { line ->
                if (line.isNotBlank()) {
                    sb.append(line.trim())
                    sb.append(LF)
                }
            }
        }

        // TIN and VAT lines - left aligned
        sb.append(ALIGN_LEFT)
        if (!element.tin.isNullOrBlank()) {
            formatTwoColumnLine(sb, TwoColumnLine("", element.tin))
        }
        if (!element.vatNumber.isNullOrBlank()) {
            formatTwoColumnLine(sb, TwoColumnLine("", element.vatNumber))
        }
    }

    /**
     * Formats a buyer information block.
     */
    private fun formatBuyerBlock(sb: StringBuilder, element: BuyerBlock) {
        formatSectionHeader(sb, SectionHeader("BUYER DETAILS", false))

        formatTwoColumnLine(sb, TwoColumnLine("Name:", element.name))

        if (!element.address.isNullOrBlank()) {
            formatTwoColumnLine(sb, TwoColumnLine("Address:", element.address))
        }

        if (!element.tin.isNullOrBlank()) {
            formatTwoColumnLine(sb, TwoColumnLine("", element.tin))
        }

        if (!element.vatNumber.isNullOrBlank()) {
            formatTwoColumnLine(sb, TwoColumnLine("", element.vatNumber))
        }
    }

    /**
     * Formats fiscal verification data block with native QR code.
     */
    private fun formatFiscalVerificationBlock(sb: StringBuilder, element: FiscalVerificationBlock) {
        // Native QR code for fiscal verification (scannable)
        formatNativeQRCode(sb, element.qrCodeData)
        sb.append(LF)

        // Verification instructions
        sb.append(ALIGN_CENTER)
        sb.append("Verify this receipt at:")
        sb.append(LF)
        sb.append(element.verificationServer)
        sb.append(LF)
        sb.append(ALIGN_LEFT)
        sb.append(LF)

        // Verification details in two-column format
        formatTwoColumnLine(sb, TwoColumnLine("Verification Code:", element.verificationCode))
        formatTwoColumnLine(sb, TwoColumnLine("Device ID:", element.deviceId))
        formatTwoColumnLine(sb, TwoColumnLine("Fiscal Day:", element.fiscalDay))
        formatTwoColumnLine(sb, TwoColumnLine("Receipt Global No:", element.receiptGlobalNumber))
    }

    /**
     * Generates native ESC/POS QR code commands.
     *
     * @param data The data to encode in the QR code
     */
    private fun formatNativeQRCode(sb: StringBuilder, data: String) {
        try {
            val qrData = data.toByteArray(Charsets.UTF_8)

            // Validate data length (max 7092 bytes for version 40-L)
            if (qrData.size > QR_MAX_DATA_BYTES) {
                Log.e(TAG, "QR code data exceeds maximum length: ${qrData.size} > $QR_MAX_DATA_BYTES bytes")
                return
            }

            Log.d(TAG, "Generating native QR code: ${qrData.size} bytes, module=$QR_DEFAULT_MODULE_SIZE, errorCorrection=H")

            // Set QR code model to 2 (standard QR code)
            // Parameters: pL=4, pH=0, cn=49, fn=65, m=50 (model 2), reserved=0
            sb.append(GS)
            sb.append("")
            sb.append(0x04.toChar()) // pL (low byte: 4 bytes)
            sb.append(0x00.toChar()) // pH (high byte)
            sb.append(0x31.toChar()) // cn = 49 (function group)
            sb.append(0x41.toChar()) // fn = 65 (set QR code model)
            sb.append(0x32.toChar()) // m = 50 (model 2)
            sb.append(0x00.toChar()) // reserved

            // Set QR code module size
            // Parameters: pL=3, pH=0, cn=49, fn=67, m=module size (1-16)
            sb.append(GS)
            sb.append("")
            sb.append(0x03.toChar()) // pL (low byte: 3 bytes)
            sb.append(0x00.toChar()) // pH
            sb.append(0x31.toChar()) // cn = 49
            sb.append(0x43.toChar()) // fn = 67 (set module size)
            sb.append(QR_DEFAULT_MODULE_SIZE.toChar()) // module size

            // Set error correction level
            // Parameters: pL=3, pH=0, cn=49, fn=69, m=error correction level
            sb.append(GS)
            sb.append("")
            sb.append(0x03.toChar()) // pL
            sb.append(0x00.toChar()) // pH
            sb.append(0x31.toChar()) // cn = 49
            sb.append(0x45.toChar()) // fn = 69 (set error correction)
            sb.append(QR_ERROR_CORRECTION_H.toChar()) // level 'H' = highest (30% recovery)

            // Store QR code data
            // fn=80 (0x50 ASCII for 'P'), m=48 (automatic encoding mode)
            val dataLength = qrData.size + 3 // cn + fn + m + data
            sb.append(GS)
            sb.append("")
            sb.append((dataLength % 256).toChar()) // pL (low byte)
            sb.append((dataLength / 256).toChar()) // pH (high byte)
            sb.append(0x31.toChar()) // cn = 49
            sb.append(0x50.toChar()) // fn = 80 (store data)
            sb.append(0x30.toChar()) // m = 48 (automatic encoding)

            // Append the QR code data bytes, one char 0x00-0xFF each, which the driver's
            // ISO-8859-1 encoding turns back into the same bytes
            qrData.forEach { byte ->
                sb.append((byte.toInt() and 0xFF).toChar())
            }

            // Print the stored QR code
            // fn=81 (0x51 ASCII for 'Q'), m=48 (print)
            sb.append("")
            sb.append(GS)
            sb.append("")
            sb.append(0x03.toChar()) // pL
            sb.append(0x00.toChar()) // pH
            sb.append(0x31.toChar()) // cn = 49
            sb.append(0x51.toChar()) // fn = 81 (print QR code)
            sb.append(0x30.toChar()) // m = 48 (print)

            // Add line feed after QR code
            sb.append(LF)
            sb.append(ALIGN_LEFT)

            Log.d(TAG, "Native QR code commands generated successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to generate native QR code: ${e.message}", e)
        }
    }

    /**
     * Formats a non-fiscal notice as an upper-case banner framed by asterisks.
     */
    private fun formatNonFiscalNotice(sb: StringBuilder, element: NonFiscalNotice) {
        sb.append(LF)
        sb.append("*".repeat(PRINTER_WIDTH_CHARS))
        sb.append(LF)
        sb.append(ALIGN_CENTER)
        sb.append(BOLD_ON)
        sb.append(element.message.uppercase(Locale.ROOT))
        sb.append(BOLD_OFF)
        sb.append(LF)
        sb.append(ALIGN_LEFT)
        sb.append("*".repeat(PRINTER_WIDTH_CHARS))
        sb.append(LF)
        sb.append(LF)
    }

    /**
     * Writes pre-rendered ESC/POS logo data, if present.
     */
    private fun formatLogo(sb: StringBuilder, element: PrintElement.Logo) {
        val escPosData = element.escPosData ?: return
        sb.append(ALIGN_CENTER)
        sb.append(String(escPosData, Charsets.ISO_8859_1))
        sb.append(LF)
        sb.append(LF)
        sb.append(ALIGN_LEFT)
    }

    private companion object {
        private const val TAG = "EscPosPrinterFormatter"

        // ESC/POS Commands
        const val ESC = ""
        const val GS = ""
        const val LF = "\n"
        const val CR = "\r"
        const val PRINTER_WIDTH_CHARS = 48
        const val TWO_COLUMN_SPACING_CHARS = 46

        // Alignment
        const val ALIGN_LEFT = ""
        const val ALIGN_CENTER = ""
        const val ALIGN_RIGHT = ""

        // Bold
        const val BOLD_ON = ""
        const val BOLD_OFF = ""

        // Font size
        const val FONT_SIZE_NORMAL = ""
        const val FONT_SIZE_MEDIUM = ""
        const val FONT_SIZE_LARGE = ""

        // QR Code configuration constants
        const val QR_MAX_DATA_BYTES = 7092 // Maximum data bytes for version 40-L
        const val QR_DEFAULT_MODULE_SIZE = 6 // Default module size (1-16, larger = bigger QR)
        const val QR_ERROR_CORRECTION_H = 51 // Error correction level: H (30% - highest)
    }
}
