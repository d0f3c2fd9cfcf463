package com.solletor.util;

public class PhoneValidator {

    /**
     * @return true for 11 digits starting with 1
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
