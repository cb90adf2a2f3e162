package com.galletia.ffpcandroidapp;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small static helpers shared by the screens.
 */
public class Utilities {

    /**
     * False for null, empty or non-numeric text.
     */
    public static boolean stringCanBeConvertedToDouble(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NullPointerException | NumberFormatException e) {
            return false;
        }
    }

    /**
     * Rounds half up to the given number of decimal places.
     */
    public static double round(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
