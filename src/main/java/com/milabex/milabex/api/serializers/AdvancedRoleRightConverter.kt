/*
 * Converts AdvancedRoleRight values to and from the integer codes used in API JSON. Serializing
 * writes the value's apiValue. Deserializing reads the element as a string, parses it as an int
 * and maps it back through fromApiInt.
 */
package com.milabex.milabex.api.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.milabex.milabex.api.models.AdvancedRoleRight
import java.lang.reflect.Type

class AdvancedRoleRightConverter :
        JsonSerializer<AdvancedRoleRight>,
        JsonDeserializer<AdvancedRoleRight?> {
    override fun serialize(
            src: AdvancedRoleRight?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src?.apiValue)
    }

    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): AdvancedRoleRight? {
        // A JSON number 3 and a JSON string "3" both read as "3" here and become 3, while "abc"
        // becomes null.
        val intValue = json?.asString?.toIntOrNull()
        // A non-numeric value fails with the "no int value" message, and a number that fromApiInt
        // does not map fails with "Illegal int value"; nothing malformed comes back as null.
        return intValue
                ?.let {
                    AdvancedRoleRight.fromApiInt(intValue) ?: throw JsonParseException(
                            "Illegal int value $intValue"
                    )
                }
                ?: throw JsonParseException("Response has no int value representing rights")
    }
}
