/*
 * Pairs a document's type and identifier string with a generation time held as a Long.
 */
package com.dortedex.revcoll.infrastructure.printing.model

data class DocumentMetadata(
    val documentType: DocumentType,
    val generatedAt: Long,
    val documentId: String
)
