package com.dortedex.revcoll.ui.components.inputs

// Maps an item index to the content type of the suggestion at that index.
class RevCollExpandableSearchBarItems3(private val contentType: (SearchSuggestion) -> Any?,
    private val items: List<SearchSuggestion>) : Function1<Int, Any?> {
  /**
   * Reads items directly, so index must stay within the list size.
   */
  public override operator fun invoke(index: Int): Any? = contentType(items[index])
}
