package com.dortedex.revcoll.ui.components.search

/**
 * Private to this file, so only code in PreviewItem.kt can use it.
 */
private data class PreviewItem(
    val id: String,
    val title: String,
    val subtitle: String
)
