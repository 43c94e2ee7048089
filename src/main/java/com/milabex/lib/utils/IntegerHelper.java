/*
 * Boxes an int array into an Integer array of the same length and order.
 */
package com.milabex.lib.utils;

public class IntegerHelper {

    public static Integer[] simpleTypeToObjectArray(int[] array) {
        Integer[] result = new Integer[array.length];

        int i = 0;
        for (int x : array)
            result[i++] = x;

        return result;
    }

}
