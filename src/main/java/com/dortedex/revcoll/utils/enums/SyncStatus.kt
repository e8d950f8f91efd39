/*
 * Sync states carrying the integer codes 110, 111 and 112.
 */
package com.dortedex.revcoll.utils.enums

enum class SyncStatus(val syncStatus: Int) {
    QUEUED(110), SYNCED(111), ERROR(112)
}
