package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.fdms.FiscalDayGuidance
import com.dortedex.revcoll.ui.fdms.FiscalDayInfo
import com.dortedex.revcoll.ui.fdms.FiscalStatistics
import com.dortedex.revcoll.ui.fdms.GuidanceSeverity
import com.dortedex.revcoll.ui.fdms.ServerFiscalDayStatus
import java.time.Instant

/**
 * Content for the close-in-progress state, with an empty tax list and no device info.
 */
internal object FdmsStatusTabLambda501876501 : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
          sourceInformation(composer, "C1219@49756L2,1220@49785L2,1188@48478L1319:FdmsStatusTab.kt#k1t2yt")
          if ((changed and 0b0011 == 0b0010) && composer.skipping) {
            composer.skipToGroupEnd()
            return
          }
          if (isTraceInProgress()) {
            traceEventStart(
              501876501,
              changed,
              -1,
              "com.dortedex.revcoll.ui.fdms.components.ComposableSingletons${'$'}FdmsStatusTabKt.lambda${'$'}501876501.<anonymous> (FdmsStatusTab.kt:1188)",
            )
          }
          // CLOSE_INITIATED (closing signal) for preview
          val fiscalDayInfo = FiscalDayInfo(142, Instant.now().minusSeconds(8L * 3600), true)
          // These are the same figures as the open-day state: 1,245,000 × 0.15 = 186,750.
          val fiscalStatistics = FiscalStatistics(47, 1245000L, 186750L)
          val applicableTaxes: List<ApplicableTax> = emptyList()
          // This is the only state with WARNING severity, and it lists three actions.
          val guidance = FiscalDayGuidance(
                        "Fiscal day close is being processed by ZIMRA.",
                        listOf(
                            "Wait for ZIMRA server validation to complete",
                            "Refresh status to check for updates",
                            "Do not attempt to open a new fiscal day",
                        ),
                        null,
                        GuidanceSeverity.WARNING,
                    )
          // The stored no-op callbacks keep one identity across recompositions. The two groups
          // share a key, so their order must be kept.
          composer.startReplaceGroup(1849434622)
          sourceInformation(composer, "CC(remember):FdmsStatusTab.kt#9igjgp")
          var rememberedClose = composer.rememberedValue()
          if (rememberedClose == Composer.Empty) {
            rememberedClose = {}
            composer.updateRememberedValue(rememberedClose)
          }
          @Suppress("UNCHECKED_CAST")
          val onCloseDayClick = rememberedClose as Function0<Unit>
          composer.endReplaceGroup()
          composer.startReplaceGroup(1849434622)
          sourceInformation(composer, "CC(remember):FdmsStatusTab.kt#9igjgp")
          var rememberedOpen = composer.rememberedValue()
          if (rememberedOpen == Composer.Empty) {
            rememberedOpen = {}
            composer.updateRememberedValue(rememberedOpen)
          }
          @Suppress("UNCHECKED_CAST")
          val onOpenDayClick = rememberedOpen as Function0<Unit>
          composer.endReplaceGroup()
          // Both flags after guidance are false, unlike the open-day state's false, true. Device
          // info is null.
          FdmsStatusTab(
            fiscalDayInfo,
            fiscalStatistics,
            null,
            applicableTaxes,
            ServerFiscalDayStatus.CLOSE_INITIATED,
            142,
            47L,
            guidance,
            null,
            null,
            false,
            false,
            null,
            false,
            false,
            null,
            onCloseDayClick,
            onOpenDayClick,
            null,
            false,
            false,
            null,
            false,
            null,
            composer,
            14380464,
            14183862,
            0,
            16548608,
          )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
