/*
 * Checks server address lookup by index and the flag resource picked for a city or a country code.
 * Null and unknown names fall back to the smart icon.
 */
package app.core;

import static org.junit.Assert.*;

import com.dalbevo.vpnfaster.vpnhello.Host;
import com.hellovpn.unlimitedspeed.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerRegistryTest {
    @Rule
    public Host host = new Host();

    @Test
    public void givesAddressesAndFlags() {
        assertEquals("203.0.113.2", ServerRegistry.getServerAddress(1));
        // City names are accepted as well as codes such as US.
        assertEquals(R.mipmap.ic_gm, ServerRegistry.getFlagResource("Frankfurt"));
        assertEquals(R.mipmap.ic_us, ServerRegistry.getFlagResource("US"));
        assertEquals(R.mipmap.ic_smart, ServerRegistry.getFlagResource(null));
        assertEquals(R.mipmap.ic_smart, ServerRegistry.getFlagResource("Paris"));
    }
}
