/*
 * Lists the three HS code categories: vatable, zero-rated and exempt.
 */
package com.dortedex.revcoll.ui.settings

enum class HsCodeType {
    VATABLE,
    ZERO_RATED,
    EXEMPT
}
