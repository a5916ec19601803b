package com.wellanix.basemodule.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidateUtils {

    private static final Pattern DECIMAL = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");

    /** A plain decimal number such as "12", "-3.5" or ".5" (no exponent, NaN or Infinity). */
    public static boolean isDouble(String str) {
        return null != str && DECIMAL.matcher(str.trim()).matches();
    }
}
