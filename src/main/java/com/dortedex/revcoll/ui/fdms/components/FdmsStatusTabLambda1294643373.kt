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
 * Content for the failed-close state, with ERROR-severity guidance.
 */
internal object FdmsStatusTabLambda1294643373 : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
          sourceInformation(composer, "C1178@48326L2,1179@48355L2,1147@46993L1374:FdmsStatusTab.kt#k1t2yt")
          if ((changed and 0b0011 == 0b0010) && composer.skipping) {
            composer.skipToGroupEnd()
            return
          }
          if (isTraceInProgress()) {
            traceEventStart(
              1294643373,
              changed,
              -1,
              "com.dortedex.revcoll.ui.fdms.components.ComposableSingletons${'$'}FdmsStatusTabKt.lambda${'$'}1294643373.<anonymous> (FdmsStatusTab.kt:1147)",
            )
          }
          // CLOSE_FAILED fiscal day with error guidance for preview
          val fiscalDayInfo = FiscalDayInfo(142, Instant.now().minusSeconds(8L * 3600), true)
          // These are the same figures as the open-day state: 186,750 is 15% of 1,245,000.
          val fiscalStatistics = FiscalStatistics(47, 1245000L, 186750L)
          // With an empty list, this state carries no tax rows.
          val applicableTaxes: List<ApplicableTax> = emptyList()
          // The third argument is a non-null string here, unlike the open-day and closed states.
          val guidance = FiscalDayGuidance(
                        "Certificate signature validation failed on ZIMRA server.",
                        listOf(
                            "This is a certificate or configuration issue",
                            "Do not attempt to retry - contact support",
                            "Device certificate may need to be renewed",
                        ),
                        "Contact Acme Tech support",
                        GuidanceSeverity.ERROR,
                    )
          // This is the same remember pattern as the other states: a stored no-op callback that
          // keeps its identity. The two groups are matched by order.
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
          // Device info is null. The 11 and 35 differ from the 142 and 47 held in the day info and
          // statistics above.
          FdmsStatusTab(
            fiscalDayInfo,
            fiscalStatistics,
            null,
            applicableTaxes,
            ServerFiscalDayStatus.CLOSE_FAILED,
            11,
            35L,
            guidance,
            null,
            null,
            false,
            true,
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
