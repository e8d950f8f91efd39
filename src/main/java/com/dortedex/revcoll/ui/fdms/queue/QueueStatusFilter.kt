/*
 * Status tabs narrowing the queue list; ALL skips filtering and shows no label.
 */
package com.dortedex.revcoll.ui.fdms.queue

/**
 * Queue status tab filter
 */
enum class QueueStatusFilter(val displayName: String) {
    ALL("All"),
    PENDING("Pending"),
    PROCESSING("Processing"),
    SYNCED("Synced"),
    FAILED("Failed")
}
