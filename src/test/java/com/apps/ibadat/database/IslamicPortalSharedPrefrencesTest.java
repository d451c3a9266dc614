/*
 * Checks defaults and persistence of the preferences wrapper. A fresh instance reads false for the
 * device token flag and -1 for the version hit date, and a true written by one instance is read
 * back by a second instance on the same context.
 */
package com.apps.ibadat.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IslamicPortalSharedPrefrencesTest {

    @Test
    public void valuesWrittenByOneInstanceAreReadByAnother() {
        Context context = RuntimeEnvironment.getApplication();
        IslamicPortalSharedPrefrences writer = new IslamicPortalSharedPrefrences(context);
        assertFalse(writer.getDeviceToken());
        assertEquals(-1, writer.getVersionHitDate());
        writer.setDeviceToken(true);
        assertTrue(new IslamicPortalSharedPrefrences(context).getDeviceToken());
    }
}
