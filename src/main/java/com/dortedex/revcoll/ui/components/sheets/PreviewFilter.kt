package com.dortedex.revcoll.ui.components.sheets

/**
 * displayName holds the label text; internal, so the preview lambdas in this package can use it.
 */
internal enum class PreviewFilter(val displayName: String) {
    ALL("All"),
    VATABLE("Vatable"),
    ZERO_RATED("Zero-Rated"),
    EXEMPT("Exempt")
}
