/*
 * Turns a FullTransactionEntity into a FullTransactionModel, and it requires the transaction row
 * to be present. Both money fields are wrapped in Money using a single currency code. The shift,
 * currency and line items pass through unchanged. Each payment is paired with the transaction row,
 * and the fiscal fields are copied as they are.
 */
@file:JvmName("FullTransactionEntityKt")

package com.dortedex.revcoll.data.database.entities

import com.dortedex.revcoll.data.database.modern.entities.PaymentWithDetails
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

fun FullTransactionEntity.toFullTransactionModel(): FullTransactionModel {
    // An aggregate built with a null transaction fails here with an IllegalStateException instead
    // of producing a model.
    val transactionEntity = this.transactionEntity ?: throw IllegalStateException("Transaction entity is missing")
    // Without a currency row, both the total and the VAT are tagged "USD", whatever currency the
    // stored amounts were recorded in.
    val currencyCode = this.currencyEntity?.code ?: "USD"
    
    return FullTransactionModel(
        transactionId = transactionEntity.transactionId,
        transactionNumber = transactionEntity.transactionNumber ?: "",
        transactionDate = transactionEntity.transactionDate,
        transactionType = TransactionType.fromString(transactionEntity.transactionType),
        transactionStatus = TransactionStatus.valueOf(transactionEntity.transactionStatus ?: "PENDING"),
        transactionTotal = Money(transactionEntity.transactionTotal, currencyCode),
        totalVAT = Money(transactionEntity.totalVAT, currencyCode),
        itemCount = transactionEntity.itemCount,
        isSynced = transactionEntity.isSynced,
        createdAt = transactionEntity.createdAt,
        updatedAt = transactionEntity.updatedAt,
        companySnapshot = transactionEntity.companySnapshot,
        buyerSnapshot = transactionEntity.buyerSnapshot,
        cashierSnapshot = transactionEntity.cashierSnapshot,
        shift = this.shiftEntity,
        currency = this.currencyEntity,
        lineItems = this.lineItemEntities,
        payments = this.paymentEntities.map { paymentEntity ->
            PaymentWithDetails(
                payment = paymentEntity,
                transaction = transactionEntity
            )
        },
        fdmsReceiptGlobalNo = transactionEntity.fdmsReceiptGlobalNo,
        fdmsDeviceId = transactionEntity.fdmsDeviceId,
        fdmsQrCode = transactionEntity.fdmsQrCode,
        fdmsServerSignature = transactionEntity.fdmsServerSignature,
        fdmsSubmittedAt = transactionEntity.fdmsSubmittedAt,
        fdmsFiscalDayNo = transactionEntity.fdmsFiscalDayNo,
        fdmsReceiptCounter = transactionEntity.fdmsReceiptCounter,
        fdmsReceiptType = transactionEntity.fdmsReceiptType
    )
}
