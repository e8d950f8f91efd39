package com.dortedex.revcoll.ui.components.sheets

/**
 * displayName holds the label text; file-private, so unusable outside this file.
 */
private enum class PreviewFilter(val displayName: String) {
    ALL("All"),
    VATABLE("Vatable"),
    ZERO_RATED("Zero-Rated"),
    EXEMPT("Exempt")
}
