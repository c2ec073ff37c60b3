/*
 * Accepts only an 11-digit string that starts with 1 and has 3 to 9 as its second digit; null
 * yields false.
 */
package com.norrazo.plugin.core.lib.utils;

import java.util.regex.Pattern;

/**
 * 手机号格式校验
 */
public class PhoneFormatUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneLegal(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
