package com.dortedex.revcoll.ui.components.inputs

// Default content type for the suggestion items: none.
object RevCollExpandableSearchBarItems1 :
    Function1<Any?, Void?> {
  /**
   * Every item returns null, so all of them share one content type.
   */
  public override operator fun invoke(item: Any?): Void? = null
}
