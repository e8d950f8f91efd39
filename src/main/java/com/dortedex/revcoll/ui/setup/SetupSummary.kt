package com.dortedex.revcoll.ui.setup

// --- Summary Data ---

data class SetupSummary(
    val apiConnected: Boolean,
    val permissionsGranted: Boolean,
    val printerConfigured: Boolean,
    val fdmsRegistered: Boolean
)
