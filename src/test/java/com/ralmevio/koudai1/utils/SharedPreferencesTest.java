/*
 * Round-trips data through the app's SharedPreferences wrapper under Robolectric. A
 * VehicleResourceFilter is stored with saveObject and a long with put, each through its own new
 * wrapper. A third wrapper then reads both back. After remove, the object's key reads as null.
 */
package com.ralmevio.koudai1.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralmevio.koudai1.model.VehicleResourceFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * A saved object and value are read back by a new SharedPreferences, as after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesTest {

    @Test
    public void savedObjectReadBackByNewInstance() {
        VehicleResourceFilter filter = new VehicleResourceFilter();
        filter.getVehicle_status_ids().addAll(Arrays.asList("1", "3"));
        new SharedPreferences(RuntimeEnvironment.getApplication()).saveObject("vehicleResourceFilter", filter);
        new SharedPreferences(RuntimeEnvironment.getApplication()).put("focus_refreshtime", 1530000000L);

        SharedPreferences restarted = new SharedPreferences(RuntimeEnvironment.getApplication());
        // readObject is cast to the filter type; List.equals then checks both the ids and their
        // order.
        VehicleResourceFilter read = (VehicleResourceFilter) restarted.readObject("vehicleResourceFilter");
        assertEquals(Arrays.asList("1", "3"), read.getVehicle_status_ids());
        assertEquals(1530000000L, restarted.get("focus_refreshtime", 0L));

        restarted.remove("vehicleResourceFilter");
        // The removal is checked through yet another new instance rather than the one that removed
        // it.
        assertNull(new SharedPreferences(RuntimeEnvironment.getApplication()).readObject("vehicleResourceFilter"));
    }
}
