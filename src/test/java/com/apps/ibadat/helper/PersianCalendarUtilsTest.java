/*
 * Round-trips one Persian date through the Julian day number with PersianCalendarUtils.
 */
package com.apps.ibadat.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersianCalendarUtilsTest {

    // 1 Farvardin 1403 was 20 March 2024, Julian day number 2460390.
    private static final long NOWRUZ_1403 = 2460390L;

    @Test
    public void persianDateConvertsToAndFromTheJulianDay() {
        assertEquals(NOWRUZ_1403, PersianCalendarUtils.persianToJulian(1403, 0, 1));
        // julianToPersian packs its result: the year from bit 16 up, the month in bits 8 to 15 and
        // the day in the low 8 bits. Forty days after 1 Farvardin is day 41, and since Farvardin
        // has 31 days that is day 10 of month index 1.
        long packed = PersianCalendarUtils.julianToPersian(NOWRUZ_1403 + 40);
        assertEquals(1403, packed >> 16);
        assertEquals(1, (packed >> 8) & 0xff); // months count from 0: Ordibehesht
        assertEquals(10, packed & 0xff);
    }
}
