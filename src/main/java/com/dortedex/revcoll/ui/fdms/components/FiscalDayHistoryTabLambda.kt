package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Content for FiscalDayHistoryTab. It takes no parameters, so the output is fixed.
 */
internal object FiscalDayHistoryTabLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
          sourceInformation(composer, "C366@13402L103:FiscalDayHistoryTab.kt#k1t2yt")
          if ((changed and 0b0011 == 0b0010) && composer.skipping) {
            composer.skipToGroupEnd()
            return
          }
          if (isTraceInProgress()) {
            traceEventStart(
              -1401851052,
              changed,
              -1,
              "com.dortedex.revcoll.ui.fdms.components.ComposableSingletons${'$'}FiscalDayHistoryTabKt.lambda${'$'}-1401851052.<anonymous> (FiscalDayHistoryTab.kt:366)",
            )
          }
          // The list is empty, so this shows the tab's empty-list path.
          FiscalDayHistoryTab(emptyList(), true, null
            ,
            composer,
            54,
            4,
          )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
