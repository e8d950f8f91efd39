package com.dortedex.revcoll.infrastructure.fdms.receipts

/**
 * Annotation to mark receipt DSL builders.
 */
@DslMarker
annotation class ReceiptDslMarker
