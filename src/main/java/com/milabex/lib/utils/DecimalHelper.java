/*
 * Converts floats to and from text and compares them within a 0.01 tolerance. Parsing retries with
 * a comma changed to a dot and yields 0 when both attempts fail.
 */
package com.milabex.lib.utils;

import java.util.Locale;

public class DecimalHelper {

    private static final float DIFF_ACURANCY = 0.01f;

    public static String getStringFromFloat(float value) {
        // Uses the default locale, so the output may use a comma decimal separator;
        // getFloatFromString accepts that form through its retry.
        return String.format(Locale.getDefault(), "%.02f", value);
    }

    public static float getFloatFromString(String floatValue) {
        float value;
        try {
            value = Float.parseFloat(floatValue);
        } catch (NumberFormatException nfe) {
            try {
                // For example, "3,5" fails the first parse and becomes 3.5 here.
                value = Float.parseFloat(floatValue.replace(",", "."));
            } catch (NumberFormatException nfe1) {
                nfe1.printStackTrace();
                value = 0.0f;
            }
        }
        return value;
    }

    public static boolean equalsFloats(float value, float stableValue) {
        return Math.abs(value-stableValue) < DIFF_ACURANCY;
    }

    public static boolean isBigger(float value, float stableValue) {
        // True only when value exceeds stableValue by more than 0.01.
        return value - stableValue > DIFF_ACURANCY;
    }

}
