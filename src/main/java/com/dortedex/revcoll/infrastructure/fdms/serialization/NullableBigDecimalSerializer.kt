package com.dortedex.revcoll.infrastructure.fdms.serialization

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Null-safe variant of [BigDecimalSerializer].
 *
 * Serializes `null` as JSON null and non-null values as [Double].
 * Deserialization never throws: any value that cannot be decoded as a number yields `null`.
 */
object NullableBigDecimalSerializer : KSerializer<BigDecimal?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("NullableBigDecimal", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: BigDecimal?) {
        if (value != null) {
            // This loses the same precision as BigDecimalSerializer.
            encoder.encodeDouble(value.toDouble())
        } else {
            encoder.encodeNull()
        }
    }

    /**
     * Any exception from decodeDouble, for example on a non-numeric value, becomes null. Malformed
     * input therefore looks the same as a missing amount.
     */
    override fun deserialize(decoder: Decoder): BigDecimal? =
        try { decoder.decodeDouble().toBigDecimal() } catch (e: Exception) { null }
}
