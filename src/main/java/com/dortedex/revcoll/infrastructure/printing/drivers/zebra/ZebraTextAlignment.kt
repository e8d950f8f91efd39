package com.dortedex.revcoll.infrastructure.printing.drivers.zebra

/**
 * Text Alignment Options for ZPL Labels
 *
 * ZPL uses the following alignment codes:
 * - L: Left alignment (default)
 * - C: Center alignment
 * - R: Right alignment
 * - J: Full width alignment (justified)
 */
enum class ZebraTextAlignment(val value: String) {
    /**
     * Each value is written unchanged as the justification parameter of the ^FB field block.
     */
    LEFT_ALIGNED("L"),
    CENTER_ALIGNED("C"),
    RIGHT_ALIGNED("R"),
    FULL_WIDTH_ALIGNED("J");
}
