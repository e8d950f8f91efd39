package com.dortedex.revcoll.infrastructure.printing.model

/**
 * PrintElement - Intermediate model for printer-agnostic receipt content.
 */
sealed class PrintElement {
    /**
     * Text line with optional formatting.
     */
    data class TextLine(
        val content: String,
        val alignment: Alignment = Alignment.LEFT,
        val emphasis: Emphasis = Emphasis.NORMAL
    ) : PrintElement()

    /**
     * Two-column line (left content, right content).
     */
    data class TwoColumnLine(
        val leftContent: String,
        val rightContent: String,
        val leftEmphasis: Emphasis = Emphasis.NORMAL,
        val rightEmphasis: Emphasis = Emphasis.NORMAL
    ) : PrintElement()

    /**
     * Separator line made of a repeated character.
     */
    data class SeparatorLine(
        val char: Char = '-'
    ) : PrintElement()

    /**
     * Blank line(s).
     */
    data class BlankLine(
        val count: Int = 1
    ) : PrintElement()

    /**
     * Header with a level.
     */
    data class Header(
        val text: String,
        val level: HeaderLevel = HeaderLevel.H1
    ) : PrintElement()

    /**
     * Logo image data for ZPL and ESC/POS printers.
     */
    data class Logo(
        val zplData: String?,
        val escPosData: ByteArray?,
        val width: Int = 400,
        val height: Int = 200
    ) : PrintElement() {
        /**
         * The generated data-class equals would compare escPosData by array reference. Any new
         * property must be added here and in hashCode alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Logo) return false
            // contentEquals compares the arrays byte by byte and treats two null arrays as equal,
            // so logos decoded separately from the same image still match.
            return zplData == other.zplData &&
                    escPosData.contentEquals(other.escPosData) &&
                    width == other.width &&
                    height == other.height
        }

        /**
         * Uses exactly the fields that equals compares, so equal logos hash alike in sets and
         * maps.
         */
        override fun hashCode(): Int {
            // A null zplData hashes to 0.
            var result = zplData.hashCode()
            // contentHashCode on a null array gives 0, and equal byte contents give equal hashes,
            // matching the contentEquals check in equals.
            result = 31 * result + escPosData.contentHashCode()
            result = 31 * result + width
            result = 31 * result + height
            return result
        }
    }

    /**
     * QR Code.
     */
    data class QRCode(
        val data: String,
        val size: Int = 200
    ) : PrintElement()

    /**
     * Supplier (company) information block.
     */
    data class SupplierBlock(
        val companyName: String,
        val address: String,
        val tin: String?,
        val vatNumber: String?
    ) : PrintElement()

    /**
     * Buyer (customer) information block.
     */
    data class BuyerBlock(
        val name: String,
        val address: String?,
        val tin: String?,
        val vatNumber: String?
    ) : PrintElement()

    /**
     * Section header with an optional divider.
     */
    data class SectionHeader(
        val title: String,
        val showDivider: Boolean = true
    ) : PrintElement()

    /**
     * Fiscal verification block (QR code + verification codes).
     */
    data class FiscalVerificationBlock(
        val qrCodeData: String,
        val verificationServer: String,
        val verificationCode: String,
        val deviceId: String,
        val fiscalDay: String,
        val receiptGlobalNumber: String,
        val verificationCodeText: String = ""
    ) : PrintElement()

    /**
     * Non-fiscal receipt disclaimer.
     */
    data class NonFiscalNotice(
        val message: String = "This is not a fiscal document"
    ) : PrintElement()
}
