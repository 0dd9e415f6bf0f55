/*
 * Checks that an InsideCity written to a Parcel and read back through CREATOR keeps its fields,
 * compared by toString. It also checks that the unset city IP stays null and the item type reads
 * 1.
 */
package com.dalbevo.vpnfaster.vpnhello.bean;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.dalbevo.vpnfaster.vpnhello.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsideCityTest {
    @Rule
    public Host host = new Host();

    @Test
    public void parcelRoundTripKeepsAllFields() {
        InsideCity city = new InsideCity();
        city.setSmart(true);
        city.setCityName("New York");
        city.setCountryCode("US");
        Parcel parcel = Parcel.obtain();
        city.writeToParcel(parcel, 0);
        // The position is rewound so that createFromParcel reads from the first written byte.
        parcel.setDataPosition(0);
        InsideCity copy = InsideCity.CREATOR.createFromParcel(parcel);
        assertEquals(city.toString(), copy.toString());
        assertNull(copy.getCityIp());
        assertEquals(1, copy.getItemType());
    }
}
