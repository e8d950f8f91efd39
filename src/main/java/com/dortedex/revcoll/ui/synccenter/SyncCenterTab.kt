package com.dortedex.revcoll.ui.synccenter

/**
 * Tabs for the SyncCenter screen.
 * Separates Master Data and Transaction sync concerns.
 */
enum class SyncCenterTab {
    /**
     * Ordinals follow declaration order, so reordering changes any ordinal-based index.
     */
    MASTER_DATA,
    TRANSACTIONS
}
