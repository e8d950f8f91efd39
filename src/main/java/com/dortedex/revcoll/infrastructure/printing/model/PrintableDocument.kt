/*
 * Bundles the ordered list of print elements with the metadata that describes the whole document.
 */
package com.dortedex.revcoll.infrastructure.printing.model

data class PrintableDocument(
    val elements: List<PrintElement>,
    val metadata: DocumentMetadata
)
