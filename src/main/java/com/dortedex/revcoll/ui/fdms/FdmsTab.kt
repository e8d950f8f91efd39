/*
 * Three tab values; their ordinals follow declaration order, STATUS first.
 */
package com.dortedex.revcoll.ui.fdms

enum class FdmsTab {
    STATUS,
    HISTORY,
    QUEUE
}
