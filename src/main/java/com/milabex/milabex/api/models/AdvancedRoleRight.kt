package com.milabex.milabex.api.models

/**
 * isAtLeast compares apiValue numbers, so the declared values set the order. For example, WRITE
 * passes a READ_ONLY check because 2 >= 1.
 */
enum class AdvancedRoleRight(val apiValue: Int) {
    NONE(0),
    READ_ONLY(1),
    WRITE(2),
    READ_AND_WRITE(3);

    companion object {

        // Parses API value to corresponding enum or null if not exists
        fun fromApiInt(apiValue: Int): AdvancedRoleRight? =
            values().firstOrNull {
                it.apiValue == apiValue
            }

    }

    // Check if current right ('this') level is enough to perform an action which requires 'needle' level
    fun isAtLeast(needle: AdvancedRoleRight): Boolean = apiValue >= needle.apiValue

}
