package com.prilevel.util;

import java.text.DecimalFormat;
import java.text.ParseException;

public class FloatFormat {
    static DecimalFormat decimal4 = new DecimalFormat("###,###,###.####");

    public static float getFloat(float f, int pre) {
        // Rounds to steps of 1/(10*pre): with pre 10, 1.2345 becomes 123/100 = 1.23.
        int x = Math.round(10.0f * f * pre);
        return (float) x / (pre * 10);
    }

    public static float getFloat_BigDecimalFormat(float float_value) {
        return float_value;
    }

    public static float getFloat_DecimalFormat(float float_value) {
        // The pattern inserts grouping commas at 1000 and above, and in many locales the decimal
        // mark differs, so the text is parsed back with the same format.
        try {
            return decimal4.parse(decimal4.format(float_value)).floatValue();
        } catch (ParseException e) {
            throw new NumberFormatException(e.getMessage());
        }
    }
}
