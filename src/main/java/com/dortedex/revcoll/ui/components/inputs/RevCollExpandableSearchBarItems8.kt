package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

/**
 * Renders each recent search string as a clickable row with no supporting line.
 */
class RevCollExpandableSearchBarItems8(private val items: List<String>,
    private val onRecentSearchClick: (String) -> Unit,
    private val onActiveChange: (Boolean) -> Unit) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  public override operator fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma")
    var dirty: Int = changed
    // Unless already known, flag scope as changed (4) or unchanged (2).
    if (changed and 6 == 0) {
      dirty = changed or (if (composer.changed(scope)) 4 else 2)
    }
    // Likewise for index: 32 when changed, 16 when unchanged.
    if (changed and 48 == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // The row is skipped only when the masked bits equal 146, meaning both inputs are unchanged.
    if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
      }
      val recentSearch: String = items[index]
      composer.startReplaceGroup(1466971085)
      sourceInformation(composer, "C*321@12916L150,313@12463L21,312@12407L685:RevCollSearchBar.kt#9o05eu")
      val modifier: Modifier = Modifier
      composer.startReplaceGroup(-1746271574)
      sourceInformation(composer, "CC(remember):RevCollSearchBar.kt#9igjgp")
      // A new click handler is stored whenever either callback or the search text changes.
      val invalid: Boolean = composer.changed(onRecentSearchClick) or composer.changed(recentSearch) or composer.changed(onActiveChange)
      var rememberedValue: Any? = composer.rememberedValue()
      if (invalid || rememberedValue === Composer.Empty) {
        rememberedValue = RevCollExpandableSearchBarRecentClick(onRecentSearchClick, recentSearch, onActiveChange)
        composer.updateRememberedValue(rememberedValue)
      }
      val onClick: Function0<Unit> = rememberedValue as Function0<Unit>
      composer.endReplaceGroup()
      val clickableModifier: Modifier = modifier.clickable(onClick = onClick)
      // No supporting content is passed, unlike suggestion rows.
      ListItem(rememberComposableLambda(-1824889401, true, RevCollExpandableSearchBarRecentTitle(recentSearch), composer, 54) as Function2<Composer, Int, Unit>,
          clickableModifier, null, null,
          `ComposableSingletons$RevCollSearchBarKt`.INSTANCE.`getLambda$_467587381$app_release`(),
          null, null, 0.0f, 0.0f, composer, 24582, 492)
      composer.endReplaceGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
      return
    }
    // Skipped, so the row keeps its previous output.
    composer.skipToGroupEnd()
  }
}
