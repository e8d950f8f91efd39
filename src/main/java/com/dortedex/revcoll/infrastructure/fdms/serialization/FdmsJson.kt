package com.dortedex.revcoll.infrastructure.fdms.serialization

import java.math.BigDecimal
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/**
 * Pre-configured kotlinx.serialization [Json] instances for the FDMS module.
 *
 * Both instances ignore unknown keys, omit default values, parse leniently and
 * use [serializersModule]. [instance] writes compact JSON; [debug] is identical
 * but pretty-printed.
 */
object FdmsJson {

    /**
     * Contextual serializers for BigDecimal, Instant and ByteArray.
     */
    val serializersModule: SerializersModule = SerializersModule {
        // These apply only to properties marked @Contextual. Other BigDecimal, Instant or
        // ByteArray properties need their own serializer.
        contextual(BigDecimal::class, BigDecimalSerializer)
        contextual(Instant::class, ZimraInstantSerializer)
        contextual(ByteArray::class, ByteArrayBase64Serializer)
    }

    /** Compact, lenient JSON with the FDMS serializers registered. */
    val instance: Json = Json {
        // Extra keys in incoming JSON are skipped rather than failing the decode.
        ignoreUnknownKeys = true
        // Properties equal to their declared default are left out, so readers must apply the same
        // defaults.
        encodeDefaults = false
        // Lenient parsing also accepts unquoted strings and keys.
        isLenient = true
        prettyPrint = false
        this.serializersModule = this@FdmsJson.serializersModule
    }

    /** Pretty-printed variant of [instance]. */
    val debug: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = false
        isLenient = true
        prettyPrint = true
        this.serializersModule = this@FdmsJson.serializersModule
    }
}
