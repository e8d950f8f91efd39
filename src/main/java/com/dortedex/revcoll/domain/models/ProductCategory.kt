package com.dortedex.revcoll.domain.models

/**
 * Kinds of product sold.
 */
enum class ProductCategory {
    SEAT,
    FEE
}
