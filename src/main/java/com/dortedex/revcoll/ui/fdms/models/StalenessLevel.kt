/*
 * Three tiers of cache age, from fresh to critically stale.
 */
package com.dortedex.revcoll.ui.fdms.models

enum class StalenessLevel {
    FRESH, STALE, CRITICALLY_STALE
}
