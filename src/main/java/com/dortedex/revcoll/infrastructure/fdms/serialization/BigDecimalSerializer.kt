/*
 * Converts BigDecimal to a JSON double and back, so each value passes through Double precision in
 * both directions; the two methods share no state.
 */
package com.dortedex.revcoll.infrastructure.fdms.serialization

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [BigDecimal] values as plain JSON numbers by way of [Double].
 */
object BigDecimalSerializer : KSerializer<BigDecimal> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BigDecimal", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: BigDecimal) {
        encoder.encodeDouble(value.toDouble())
    }

    /**
     * Double.toBigDecimal reads the double's decimal text, so 0.1 becomes exactly 0.1 rather than
     * its binary expansion.
     */
    override fun deserialize(decoder: Decoder): BigDecimal =
        decoder.decodeDouble().toBigDecimal()
}
