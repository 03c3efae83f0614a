/*
 * Tests IDCardValidate.isValid with three 18-character numbers that must pass and four strings
 * that must fail.
 */
package com.ralmevio.koudai1.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * 18-digit ID numbers: the last digit must be the ISO 7064 MOD 11-2 check digit.
 */
public class IDCardValidateTest {

    @Test
    public void goodCheckDigit() {
        assertTrue(IDCardValidate.isValid("11010519491231002X"));
        assertTrue(IDCardValidate.isValid("11010519491231002x"));
        assertTrue(IDCardValidate.isValid("440524188001010014"));
    }

    @Test
    public void badCheckDigitOrForm() {
        // Each of these two differs from a passing number above only in its last character.
        assertFalse(IDCardValidate.isValid("110105194912310021"));
        assertFalse(IDCardValidate.isValid("440524188001010015"));
        // Its date part has month 13.
        assertFalse(IDCardValidate.isValid("110105194913310021"));
        // Sixteen characters, so too short.
        assertFalse(IDCardValidate.isValid("1101051949123100"));
    }
}
