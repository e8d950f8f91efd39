package com.dortedex.revcoll.ui.settings

/**
 * Enum for entity types that can be synced.
 */
enum class SyncEntity {
    /**
     * Declaration order fixes ordinals; reordering changes any ordinal-based use.
     */
    CONFIGURATION,
    INVENTORY,
    CUSTOMERS,
}
