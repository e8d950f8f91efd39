package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.material3.SearchBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Input field content of the search bar; it adds a clear button and collapses the bar on submit.
 */
internal class RevCollSearchBarContent(
  private val query: String,
  private val onQueryChange: (String) -> Unit,
  private val onSearch: (String) -> Unit,
  private val onActiveChange: (Boolean) -> Unit,
  private val active: Boolean,
  private val placeholder: Function2<Composer, Int, Unit>?,
  private val leadingIcon: Function2<Composer, Int, Unit>?,
  private val trailingIcon: Function2<Composer, Int, Unit>?,
) : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, changed: Int) {
    sourceInformation(composer, "C100@4053L106,97@3936L742:RevCollSearchBar.kt#9o05eu")
    // Skip when the caller reports no change and the composer allows skipping.
    if (changed and 3 == 2 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(-1662145194, changed, -1, "com.dortedex.revcoll.ui.components.inputs.RevCollSearchBar.<anonymous> (RevCollSearchBar.kt:97)")
    }
    val defaults: SearchBarDefaults = SearchBarDefaults
    composer.startReplaceGroup(-1633490746)
    sourceInformation(composer, "CC(remember):RevCollSearchBar.kt#9igjgp")
    // The submit handler is rebuilt only if onSearch or onActiveChange changes; query and active
    // do not affect it.
    val invalid: Boolean = composer.changed(onSearch) or composer.changed(onActiveChange)
    val searchCallback: Function1<String, Unit> = onSearch
    val activeChangeCallback: Function1<Boolean, Unit> = onActiveChange
    var rememberedValue: Any? = composer.rememberedValue()
    if (invalid || rememberedValue === Composer.Empty) {
      // Submitting a search also collapses the search bar
      rememberedValue = { searchQuery: String ->
        searchCallback.invoke(searchQuery)
        activeChangeCallback.invoke(false)
      }
      composer.updateRememberedValue(rememberedValue)
    }
    val onSearchAction: Function1<String, Unit> = rememberedValue as Function1<String, Unit>
    composer.endReplaceGroup()
    var trailing: Function2<Composer, Int, Unit>? = trailingIcon
    composer.startReplaceGroup(406317698)
    sourceInformation(composer, "109@4426L210")
    // Without a custom trailing icon, show a clear button while the query is not empty
    if (trailing == null) {
      // An empty query yields no trailing icon at all.
      trailing = if (query.length > 0) rememberComposableLambda(-257818673, true, RevCollSearchBarClearIcon(onQueryChange), composer, 54) as Function2<Composer, Int, Unit> else null
    }
    composer.endReplaceGroup()
    // onQueryChange and onActiveChange go straight to the field; only submit is wrapped.
    defaults.InputField(query, onQueryChange, onSearchAction, active, onActiveChange, null, false, placeholder, leadingIcon, trailing, null, null, composer, 0, SearchBarDefaults.`$stable` shl 6, 3168)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
