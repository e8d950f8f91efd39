/*
 * Lists the entity kinds that SyncErrorMapper names in sync error messages and titles.
 */
package com.dortedex.revcoll.infrastructure.sync

enum class SyncEntity {
    CONFIGURATION,
    INVENTORY,
    CUSTOMERS
}
