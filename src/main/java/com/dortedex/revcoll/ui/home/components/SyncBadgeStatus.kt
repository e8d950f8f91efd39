/*
 * Names four sync states as a module-internal enum without fields.
 */
package com.dortedex.revcoll.ui.home.components

internal enum class SyncBadgeStatus { OK, SYNCING, PENDING, FAILED }
