/*
 * Holds one invoice line as a value: money and quantities in BigDecimal, times as Timestamp, plus
 * nested tax and unit lists.
 */
package com.dortedex.revcoll.data.remote

import java.math.BigDecimal
import java.sql.Timestamp

/**
 * The generated equality compares BigDecimal fields including scale, so a price of 2.0 and one of
 * 2.00 make rows unequal; both lists default to empty.
 */
internal data class InvoiceLineRow(
    val invoiceUnique: String,
    val productName: String,
    val productPrice: BigDecimal,
    val productQty: BigDecimal,
    val productTotal: BigDecimal,
    val productTaxCode: String,
    val productVAT: BigDecimal,
    val productDiscAmnt: BigDecimal,
    val paymentMethod: String,
    val tenderType: String,
    val gpsLatitude: String,
    val gpsLongitude: String,
    val timeIn: Timestamp,
    val timeOut: Timestamp,
    val taxes: List<LineItemTax> = emptyList(),
    val uoms: List<LineItemUOM> = emptyList()
)
