package com.dortedex.revcoll.ui.components.search

/**
 * Item of the search result list previews. This is a data class, so items with equal fields have
 * equal hash codes.
 */
internal data class PreviewItem(
    val id: String,
    val title: String,
    val subtitle: String
)
