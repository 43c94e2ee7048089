package com.milabex.lib.utils

class Color(private val strRepresentation: String) {

    /**
     * Parsing throws IllegalArgumentException for any string android.graphics.Color cannot read.
     * The leading "#" is optional in the stored string.
     */
    val intColor: Int
        get() = if (strRepresentation.startsWith("#")) {
            android.graphics.Color.parseColor(strRepresentation)
        } else {
            android.graphics.Color.parseColor(
                    "#" + strRepresentation)
        }

    /**
     * Never throws. Returns fallbackColor, which defaults to 0, when parsing fails.
     */
    fun intColor(fallbackColor: Int = 0): Int {
        var result = fallbackColor
        try {
            result = intColor
        } catch (e: Exception) {
            //ignore
        }

        return result
    }

    private val brightness: Int
        get() {
            val colorValue = intColor
            val r = android.graphics.Color.red(colorValue)
            val g = android.graphics.Color.green(colorValue)
            val b = android.graphics.Color.blue(colorValue)

            // The weights sum to 1.0, so the result stays within 0..255. For example, white gives
            // sqrt(65025 × 1.0) = 255, and pure red gives sqrt(65025 × .241) ≈ 125.
            return Math.sqrt(r * r * .241 + g * g * .691 + b * b * .068).toInt()
        }

    /**
     * This throws like intColor does when the string cannot be parsed.
     */
    val shouldTextColorBeDark: Boolean
        get() = brightness >= COLOR_BRIGHTNESS_LEVEL

    companion object {

        // used to decide if font should be dark or white depending on color
        // brightness could be from 0 to 255. If the color is darker than this level, white
        // font is used.
        private const val COLOR_BRIGHTNESS_LEVEL = 200
    }
}
