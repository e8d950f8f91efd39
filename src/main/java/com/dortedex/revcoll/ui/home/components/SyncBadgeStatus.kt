package com.dortedex.revcoll.ui.home.components

/**
 * Private, so this enum is visible only inside this file.
 */
private enum class SyncBadgeStatus { OK, SYNCING, PENDING, FAILED }
