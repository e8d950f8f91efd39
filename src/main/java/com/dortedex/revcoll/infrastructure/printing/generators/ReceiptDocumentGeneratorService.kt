/*
 * Declares the contract for turning a full transaction into a printable receipt document, with
 * failures reported through Result.
 */
package com.dortedex.revcoll.infrastructure.printing.generators

import com.dortedex.revcoll.domain.usecases.modern.transactions.models.FullTransactionModel
import com.dortedex.revcoll.infrastructure.printing.model.PrintableDocument
import com.dortedex.revcoll.utils.enums.PrintOption

interface ReceiptDocumentGeneratorService {

    /**
     * printOption may be null, and isFiscal defaults to true.
     */
    suspend fun generateReceiptDocument(
        fullTransaction: FullTransactionModel,
        printOption: PrintOption?,
        isFiscal: Boolean = true
    ): Result<PrintableDocument>
}
