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
 * Renders the suggestion at each index as a clickable row, with a subtitle line only when one
 * exists.
 */
class RevCollExpandableSearchBarItems4(private val items: List<SearchSuggestion>,
    private val onSuggestionClick: (SearchSuggestion) -> Unit,
    private val onActiveChange: (Boolean) -> Unit) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  public override operator fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma")
    var dirty: Int = changed
    // Unless the caller already knows, record whether scope changed: 4 if it did, 2 if not.
    if (changed and 6 == 0) {
      dirty = changed or (if (composer.changed(scope)) 4 else 2)
    }
    // Same for index in the next bit pair: 32 if changed, 16 if not.
    if (changed and 48 == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // The row re-runs unless the masked bits equal 146, which means scope and index are both
    // unchanged.
    if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
      }
      val suggestion: SearchSuggestion = items[index]
      // Every start group call here has a matching end call in nested order, so keep them paired.
      composer.startReplaceGroup(-1868122132)
      sourceInformation(composer, "C*273@10645L147,264@10098L25,263@10042L776:RevCollSearchBar.kt#9o05eu")
      val subtitle: String? = suggestion.subtitle
      composer.startReplaceGroup(-752994557)
      sourceInformation(composer, "*265@10200L12")
      // Supporting line only when the suggestion has a subtitle
      val supportingContent: Function2<Composer, Int, Unit>? = if (subtitle == null) null
          else rememberComposableLambda(2893461, true, RevCollExpandableSearchBarSubtitle(subtitle), composer, 54) as Function2<Composer, Int, Unit>
      composer.endReplaceGroup()
      val modifier: Modifier = Modifier
      composer.startReplaceGroup(-1746271574)
      sourceInformation(composer, "CC(remember):RevCollSearchBar.kt#9igjgp")
      // Rebuild the click handler when either callback or the suggestion changes; otherwise reuse
      // the stored one.
      val invalid: Boolean = composer.changed(onSuggestionClick) or composer.changed(suggestion) or composer.changed(onActiveChange)
      var rememberedValue: Any? = composer.rememberedValue()
      if (invalid || rememberedValue === Composer.Empty) {
        rememberedValue = RevCollExpandableSearchBarSuggestionClick(onSuggestionClick, suggestion, onActiveChange)
        composer.updateRememberedValue(rememberedValue)
      }
      val onClick: Function0<Unit> = rememberedValue as Function0<Unit>
      composer.endReplaceGroup()
      val clickableModifier: Modifier = modifier.clickable(onClick = onClick)
      ListItem(rememberComposableLambda(123092365, true, RevCollExpandableSearchBarSuggestionTitle(suggestion), composer, 54) as Function2<Composer, Int, Unit>,
          clickableModifier, null, supportingContent,
          `ComposableSingletons$RevCollSearchBarKt`.INSTANCE.`getLambda$_727150191$app_release`(),
          null, null, 0.0f, 0.0f, composer, 24582, 484)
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
