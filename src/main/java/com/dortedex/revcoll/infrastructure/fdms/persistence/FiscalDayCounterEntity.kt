package com.dortedex.revcoll.infrastructure.fdms.persistence

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalCounterType
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayCounter
import com.dortedex.revcoll.infrastructure.fdms.models.MoneyType
import java.math.BigDecimal

/**
 * A single fiscal counter row for one tuple component of a fiscal day.
 *
 * Composite key is (deviceId, fiscalDayNo, counterType, currency, taxId,
 * taxPercent, moneyType) — each (tuple, currency) pair stored once.
 *
 * NULL components are represented by sentinel values because Room primary
 * keys do not allow NULL:
 *  - taxId == -1   when taxId  = null (sale by money type)
 *  - taxPercent = 0   when taxPercent = null (exempt / no-tax)
 *  - moneyType = -1 when moneyType = null (sale-by-tax)
 *
 * Monetary values: cents (scale 2); taxPercent: hundredths (15.5% = 1550).
 */
@Entity(
    tableName = "fiscal_day_counters",
    primaryKeys = [
        "deviceId", "fiscalDayNo", "counterType", "currency",
        "taxId", "taxPercent", "moneyType"
    ],
    foreignKeys = [
        ForeignKey(
            entity = FiscalDayHistoryEntity::class,
            parentColumns = ["deviceId", "fiscalDayNo"],
            childColumns = ["deviceId", "fiscalDayNo"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index("deviceId", "fiscalDayNo")
    ]
)
/**
 * The sentinels sit in the primary key, so fromModel and both readers must agree on them. A null
 * mapped to any other value would create a second row for the same counter instead of replacing
 * the existing one.
 */
data class FiscalDayCounterEntity(
    val deviceId: String,
    val fiscalDayNo: Int,
    /** FiscalCounterType.code */
    val counterType: Int,
    val currency: String,
    /** taxID, or -1 when the counter has no tax dimension */
    val taxId: Int = -1,
    /** taxPercent in hundredths, or 0 when the counter has no tax dimension */
    val taxPercent: Int = 0,
    /** MoneyType.code, or -1 for sale-by-tax rows */
    val moneyType: Int = -1,
    /** Amount in cents, scale 2 */
    val valueCents: Long = 0L,
    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * Unknown counterType codes read back as SALE_BY_TAX. A valueCents of 1250 becomes 12.50 here,
     * but 1250 in toModelForSignature. Only a taxPercent above 0 survives, so a stored 0 and a
     * null rate both read as null. Any negative taxId or moneyType also reads as null.
     */
    fun toModel(): FiscalDayCounter = FiscalDayCounter(
        counterType = FiscalCounterType.fromCode(counterType) ?: FiscalCounterType.SALE_BY_TAX,
        currency = currency,
        value = BigDecimal.valueOf(valueCents, 2),
        taxId = taxId.takeIf { it >= 0 },
        taxPercent = taxPercent.takeIf { it > 0 }?.let { BigDecimal.valueOf(it.toLong(), 2) },
        moneyType = moneyType.takeIf { it >= 0 }?.let(MoneyType.Companion::fromCode)
    )

    /** Model whose value is the raw cent amount (scale 0), for signature building. */
    fun toModelForSignature(): FiscalDayCounter = FiscalDayCounter(
        counterType = FiscalCounterType.fromCode(counterType) ?: FiscalCounterType.SALE_BY_TAX,
        currency = currency,
        value = BigDecimal.valueOf(valueCents),
        taxId = taxId.takeIf { it >= 0 },
        taxPercent = taxPercent.takeIf { it > 0 }?.let { BigDecimal.valueOf(it.toLong(), 2) },
        moneyType = moneyType.takeIf { it >= 0 }?.let(MoneyType.Companion::fromCode)
    )

    companion object {
        // Digits past the second decimal are dropped, not rounded: a value of 12.345 stores 1234
        // cents, taxPercent 15.5 stores 1550 and 15.555 stores 1555.
        fun fromModel(
            deviceId: String,
            fiscalDayNo: Int,
            counter: FiscalDayCounter
        ): FiscalDayCounterEntity = FiscalDayCounterEntity(
            deviceId = deviceId,
            fiscalDayNo = fiscalDayNo,
            counterType = counter.counterType.code,
            currency = counter.currency,
            taxId = counter.taxId ?: -1,
            taxPercent = counter.taxPercent?.let { (it * BigDecimal(100)).toInt() } ?: 0,
            moneyType = counter.moneyType?.code ?: -1,
            valueCents = counter.value.multiply(BigDecimal(100)).toLong()
        )
    }
}
