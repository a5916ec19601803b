package com.cyralio.buibui.utils;

import java.util.regex.Pattern;

/**
 * Checks Chinese mainland mobile numbers.
 */
public class TelNumMatch {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** True for 11 digits starting with 13-19. */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
