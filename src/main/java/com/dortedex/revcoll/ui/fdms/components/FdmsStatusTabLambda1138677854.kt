package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.fdms.DeviceInfo
import com.dortedex.revcoll.ui.fdms.FiscalDayGuidance
import com.dortedex.revcoll.ui.fdms.FiscalDayInfo
import com.dortedex.revcoll.ui.fdms.FiscalStatistics
import com.dortedex.revcoll.ui.fdms.GuidanceSeverity
import com.dortedex.revcoll.ui.fdms.ServerFiscalDayStatus
import java.time.Instant

/**
 * Content for the open-day state. It takes no parameters, so everything shown is fixed here apart
 * from the clock-based times.
 */
internal object FdmsStatusTabLambda1138677854 : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
          sourceInformation(composer, "C1068@44517L2,1069@44546L2,1023@42579L1979:FdmsStatusTab.kt#k1t2yt")
          // Only the low two change bits are read. 0b10 with a skipping composer means nothing new
          // arrived, so the earlier output is kept.
          if ((changed and 0b0011 == 0b0010) && composer.skipping) {
            composer.skipToGroupEnd()
            return
          }
          if (isTraceInProgress()) {
            traceEventStart(
              1138677854,
              changed,
              -1,
              "com.dortedex.revcoll.ui.fdms.components.ComposableSingletons${'$'}FdmsStatusTabKt.lambda${'$'}1138677854.<anonymous> (FdmsStatusTab.kt:1023)",
            )
          }
          // ACTIVE fiscal day with full data for preview
          val fiscalDayInfo = FiscalDayInfo(142, Instant.now().minusSeconds(8L * 3600), true)
          // 1,245,000 × 0.15 = 186,750, so the third figure matches the 15.0 rate of tax A. The
          // day above starts 8 × 3600 = 28,800 s, eight hours, before now.
          val fiscalStatistics = FiscalStatistics(47, 1245000L, 186750L)
          // The instant is 365 × 86,400 = 31,536,000 s, one year, after the moment this runs.
          val deviceInfo = DeviceInfo(
                        "FD-12345",
                        "SN-98765",
                        "ABC Company",
                        "123456789",
                        "VAT-123",
                        null,
                        null,
                        null,
                        null,
                        Instant.now().plusSeconds(365L * 86400),
                        false,
                        false,
                    )
          val applicableTaxes = listOf(
                        ApplicableTax(1, "A", "Standard Rate", 15.0),
                        ApplicableTax(2, "B", "Exempt", 0.0),
                        ApplicableTax(3, "C", "Zero Rated", 0.0),
                        ApplicableTax(4, "E", "Export", 0.0),
                    )
          val guidance = FiscalDayGuidance(
                        "Fiscal day is open and accepting transactions.",
                        listOf(
                            "Process transactions normally",
                            "Close fiscal day when finished",
                        ),
                        null,
                        GuidanceSeverity.INFO,
                    )
          // Each callback is stored on first composition and then reused, so its identity stays
          // the same across recompositions. The two groups share one key and are matched only by
          // order, so keep them in sequence.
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
          // The 142 and 47 here repeat the values held in the day info and statistics above.
          FdmsStatusTab(
            fiscalDayInfo,
            fiscalStatistics,
            deviceInfo,
            applicableTaxes,
            ServerFiscalDayStatus.OPEN,
            142,
            47L,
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
            14380080,
            14183862,
            0,
            16548608,
          )
          // Must stay after the FdmsStatusTab call so the trace span covers it.
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }
