/*
 * Accumulates the fields of one receipt line through setter calls and turns them into a
 * ReceiptLine in build. Setters can run in any order and each one overwrites its field, so the
 * last call wins. build then checks the required fields and derives the total if none was set.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptLine
import com.dortedex.revcoll.infrastructure.fdms.models.ReceiptLineType
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Builder for receipt line items.
 */
@ReceiptDslMarker
class ReceiptLineBuilder(private val lineNo: Int) {
    /**
     * Starts as a sale. sale and discount each set the type together with the name, while name
     * alone leaves the type unchanged.
     */
    private var lineType: ReceiptLineType = ReceiptLineType.SALE
    private var name: String = ""
    private var hsCode: String? = null
    private var quantity: BigDecimal = BigDecimal.ONE
    private var quantityUnit: String = "EA"
    private var unitPrice: BigDecimal = BigDecimal.ZERO
    private var total: BigDecimal? = null
    private var taxCode: String = ""
    /**
     * Zero by default, not null. Only taxExempt sets null, and any later taxPercent call replaces
     * that null again.
     */
    private var taxPercent: BigDecimal? = BigDecimal.ZERO
    private var taxId: Int? = null
    private var taxAmount: BigDecimal? = null
    
    fun sale(description: String) {
        this.lineType = ReceiptLineType.SALE
        this.name = description
    }
    
    fun discount(description: String) {
        this.lineType = ReceiptLineType.DISCOUNT
        this.name = description
    }
    
    fun name(description: String) { this.name = description }
    
    fun hsCode(code: String) { this.hsCode = code }
    
    fun quantity(qty: BigDecimal) { this.quantity = qty }
    /**
     * Going through toString keeps the decimal as printed, so 0.1 stays 0.1 instead of the long
     * binary expansion a Double constructor would give.
     */
    fun quantity(qty: Number) { this.quantity = BigDecimal(qty.toString()) }
    
    fun unit(code: String) { this.quantityUnit = code }
    
    fun price(unitPrice: BigDecimal) { this.unitPrice = unitPrice }
    fun price(unitPrice: Number) { this.unitPrice = BigDecimal(unitPrice.toString()) }
    
    fun amount(total: BigDecimal) { this.total = total }
    fun amount(total: Number) { this.total = BigDecimal(total.toString()) }
    
    fun taxCode(code: String) { this.taxCode = code }
    
    fun taxPercent(percent: BigDecimal) { this.taxPercent = percent }
    fun taxPercent(percent: Int) { this.taxPercent = BigDecimal(percent) }
    fun taxPercent(percent: Double) { this.taxPercent = BigDecimal(percent.toString()) }
    
    fun taxExempt() { this.taxPercent = null }
    
    fun taxId(id: Int) { this.taxId = id }
    
    fun taxAmount(amount: BigDecimal) { this.taxAmount = amount }
    
    fun build(): ReceiptLine {
        // A blank name, a blank tax code, or a missing or non-positive tax ID each throws
        // IllegalArgumentException before anything is computed.
        require(name.isNotBlank()) { "Line item name is required" }
        require(taxCode.isNotBlank()) { "Tax code is required" }
        require(taxId != null) { "Tax ID is required (ZIMRA requirement)" }
        require(taxId!! > 0) { "Tax ID must be positive" }
        
        // An explicit amount is used as given, without rounding. Otherwise quantity times unit
        // price is rounded half-up to two places, so 3 × 1.335 = 4.005 becomes 4.01.
        val calculatedTotal = total ?: (quantity * unitPrice).setScale(2, RoundingMode.HALF_UP)
        
        return ReceiptLine(
            lineNo,
            lineType,
            name,
            hsCode,
            quantity,
            quantityUnit,
            unitPrice,
            calculatedTotal,
            taxCode,
            taxPercent,
            taxId!!,
            taxAmount
        )
    }
}
