package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.fdms.FiscalDayGuidance
import com.dortedex.revcoll.ui.fdms.GuidanceSeverity
import com.dortedex.revcoll.ui.fdms.ServerFiscalDayStatus

/**
 * Content for the closed state. Only guidance, status and the empty tax list carry data.
 */
internal object FdmsStatusTabLambda2087030195 : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
          sourceInformation(composer, "C1097@45468L2,1098@45497L2,1078@44660L849:FdmsStatusTab.kt#k1t2yt")
          if ((changed and 0b0011 == 0b0010) && composer.skipping) {
            composer.skipToGroupEnd()
            return
          }
          if (isTraceInProgress()) {
            traceEventStart(
              2087030195,
              changed,
              -1,
              "com.dortedex.revcoll.ui.fdms.components.ComposableSingletons${'$'}FdmsStatusTabKt.lambda${'$'}2087030195.<anonymous> (FdmsStatusTab.kt:1078)",
            )
          }
          // CLOSED fiscal day (closed signal) for preview
          val applicableTaxes: List<ApplicableTax> = emptyList()
          // There is a single action line, no third-argument text and INFO severity.
          val guidance = FiscalDayGuidance(
                        "Fiscal day is closed successfully.",
                        listOf("Open a new fiscal day to continue processing transactions"),
                        null,
                        GuidanceSeverity.INFO,
                    )
          // Each no-op callback is stored once and reused, so its identity holds across
          // recompositions. The two groups share a key and are told apart only by order.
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
          // The first three arguments are null. The two flags after guidance are true, false,
          // where the other states pass false, true.
          FdmsStatusTab(
            null,
            null,
            null,
            applicableTaxes,
            ServerFiscalDayStatus.CLOSED,
            10,
            35L,
            guidance,
            null,
            null,
            true,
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
            14380470,
            14183862,
            0,
            16548608,
          )
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
