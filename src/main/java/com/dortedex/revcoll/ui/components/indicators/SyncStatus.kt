/*
 * Defines three states for reporting synchronization progress: syncing, synced or error.
 */
package com.dortedex.revcoll.ui.components.indicators

/**
 * Synchronization status
 */
enum class SyncStatus {
    SYNCING,
    SYNCED,
    ERROR
}
