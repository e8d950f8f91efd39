@file:JvmName("ReceiptSignatureBuilderKt")

package com.dortedex.revcoll.infrastructure.fdms.crypto

import java.math.BigDecimal

/** Convert BigDecimal to cents (integer) — multiply by 100. */
fun BigDecimal.toCents(): Long = multiply(BigDecimal("100")).toLong()
