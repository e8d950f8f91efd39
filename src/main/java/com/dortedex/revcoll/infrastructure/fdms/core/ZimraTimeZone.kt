package com.dortedex.revcoll.infrastructure.fdms.core

import kotlinx.datetime.TimeZone
import java.time.ZoneId

/**
 * ZimraTimeZone - The time zone in which ZIMRA reads dates and times (Zimbabwe, UTC+2).
 */
object ZimraTimeZone {
  val ZIMRA_ZONE_ID: ZoneId = ZoneId.of("Africa/Harare")

  val ZIMRA_TIMEZONE: TimeZone = TimeZone.of("Africa/Harare")
}
