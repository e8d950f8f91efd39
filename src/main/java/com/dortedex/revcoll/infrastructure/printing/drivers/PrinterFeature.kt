package com.dortedex.revcoll.infrastructure.printing.drivers

/**
 * Features that a printer may or may not support.
 */
enum class PrinterFeature {
    /** Paper cutter */
    CUTTER,

    /** 1D barcode support */
    BARCODE_1D,

    /** 2D barcode / QR code support */
    BARCODE_2D,

    /** Graphics / images */
    GRAPHICS,

    /** Bold text */
    BOLD,

    /** Underlined text */
    UNDERLINE,

    /** Multiple font sizes */
    FONT_SIZE
}
