/*
 * Two warnings about a fiscal day's time limit.
 */
package com.dortedex.revcoll.ui.fdms

enum class FiscalDayTimeWarning {
    APPROACHING_LIMIT,
    EXPIRED
}
