package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Clear button inside the input field; tapping it empties the query.
 */
internal class RevCollSearchBarClearIcon(private val onQueryChange: (String) -> Unit) : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, changed: Int) {
    sourceInformation(composer, "C110@4473L21,110@4452L162:RevCollSearchBar.kt#9o05eu")
    // Low bits equal to 2 mean nothing changed, so skip while the composer allows it.
    if (changed and 3 == 2 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(-257818673, changed, -1, "com.dortedex.revcoll.ui.components.inputs.RevCollSearchBar.<anonymous>.<anonymous> (RevCollSearchBar.kt:110)")
    }
    composer.startReplaceGroup(5004770)
    sourceInformation(composer, "CC(remember):RevCollSearchBar.kt#9igjgp")
    // The empty-query handler is recreated only when onQueryChange changes.
    val invalid: Boolean = composer.changed(onQueryChange)
    val queryChange: Function1<String, Unit> = onQueryChange
    var rememberedValue: Any? = composer.rememberedValue()
    if (invalid || rememberedValue === Composer.Empty) {
      // Clearing the field sets the query to an empty string
      rememberedValue = { queryChange.invoke("") }
      composer.updateRememberedValue(rememberedValue)
    }
    val onClick: Function0<Unit> = rememberedValue as Function0<Unit>
    composer.endReplaceGroup()
    IconButton(onClick, null, false, null, null, null, `ComposableSingletons$RevCollSearchBarKt`.INSTANCE.`getLambda$_1502892307$app_release`(), composer, 1572864, 62)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
