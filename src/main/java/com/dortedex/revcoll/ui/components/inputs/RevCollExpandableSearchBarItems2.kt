package com.dortedex.revcoll.ui.components.inputs

// Maps an item index to the key of the suggestion at that index.
class RevCollExpandableSearchBarItems2(private val key: (SearchSuggestion) -> Any,
    private val items: List<SearchSuggestion>) : Function1<Int, Any> {
  /**
   * An index outside items throws, and each returned key must be unique.
   */
  public override operator fun invoke(index: Int): Any = key(items[index])
}
