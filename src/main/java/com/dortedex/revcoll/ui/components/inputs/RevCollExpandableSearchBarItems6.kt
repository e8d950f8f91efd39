package com.dortedex.revcoll.ui.components.inputs

// Maps an item index to the key of the recent search at that index.
class RevCollExpandableSearchBarItems6(private val key: (String) -> Any,
    private val items: List<String>) : Function1<Int, Any> {
  /**
   * An index outside items throws, and each returned key must be unique.
   */
  public override operator fun invoke(index: Int): Any = key(items[index])
}
