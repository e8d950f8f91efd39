package com.dortedex.revcoll.infrastructure.fdms.receipts

/**
 * Masking keeps high bytes positive and padding keeps two digits: -1 gives "ff", 10 gives "0a".
 */
private fun ByteArray.toHexString(): String = joinToString("") { byte ->
    byte.toInt().and(0xFF).toString(16).padStart(2, '0')
}
