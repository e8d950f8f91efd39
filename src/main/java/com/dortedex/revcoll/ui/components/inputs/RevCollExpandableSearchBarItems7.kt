package com.dortedex.revcoll.ui.components.inputs

// Maps an item index to the content type of the recent search at that index.
class RevCollExpandableSearchBarItems7(private val contentType: (String) -> Any?,
    private val items: List<String>) : Function1<Int, Any?> {
  /**
   * Reads items directly, so index must stay within the list size.
   */
  public override operator fun invoke(index: Int): Any? = contentType(items[index])
}
