package com.dortedex.revcoll.ui.products

/** Tax type filter options for products list. */
enum class ProductTaxFilter(val displayName: String) {
    /**
     * displayName is the shown label; the declaration order fixes the ordinal values.
     */
    ALL("All"),
    VATABLE("Vatable"),
    ZERO_RATED("Zero-Rated"),
    EXEMPT("Exempt")
}
