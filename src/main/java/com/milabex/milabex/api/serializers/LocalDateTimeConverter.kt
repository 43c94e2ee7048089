/*
 * Converts Joda LocalDateTime to and from text in the fixed "yyyy-MM-dd HH:mm:ss" form. A null
 * value is written as an empty string, and an empty or blank string reads back as null.
 */
package com.milabex.milabex.api.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class LocalDateTimeConverter :
        JsonSerializer<LocalDateTime>,
        JsonDeserializer<LocalDateTime?> {
    companion object {
        private const val PATTERN = "yyyy-MM-dd HH:mm:ss"

        /**
         * Built once and shared by both directions, so writing and reading use the same pattern.
         */
        private val FORMATTER = DateTimeFormat.forPattern(PATTERN)
    }

    override fun serialize(
            src: LocalDateTime?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
    ): JsonElement {
        // A null src becomes "" rather than JSON null, which deserialize turns back into null.
        return JsonPrimitive(src?.let { FORMATTER.print(src) } ?: "")
    }

    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): LocalDateTime? {
        // Whitespace-only text is treated like an empty string and gives null instead of reaching
        // the parser.
        val strValue = json?.asString?.takeIf { it.isNotBlank() }
        // Text that does not match the pattern makes Joda throw IllegalArgumentException.
        return strValue?.let { FORMATTER.parseLocalDateTime(strValue) }
    }
}
