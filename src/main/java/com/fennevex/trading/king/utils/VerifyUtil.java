/*
 * Checks form input against fixed patterns for email, phone and password; each check must match
 * the whole string.
 */
package com.fennevex.trading.king.utils;

import java.util.regex.Pattern;

/**
 * Input checks for the login and register forms. null is never valid.
 */
public class VerifyUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * Mainland China mobile number: 11 digits, "1" then 3-9, e.g. 13812345678.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 6-16 characters, letters and digits only, with at least one letter and one digit. The
     * string password_format_error_tips must describe this same rule.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidNamePassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
