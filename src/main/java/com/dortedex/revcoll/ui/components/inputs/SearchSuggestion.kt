package com.dortedex.revcoll.ui.components.inputs

/**
 * Search suggestion item.
 * 
 * @param id Unique identifier
 * @param text Suggestion text to display
 * @param subtitle Optional subtitle/category
 */
data class SearchSuggestion(
    val id: String,
    val text: String,
    val subtitle: String? = null
)
