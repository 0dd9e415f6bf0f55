package com.dalbevo.vpnfaster.vpnhello;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void startsFromLauncher() {
        Host host = new Host();
        host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host.run(Duration.ofSeconds(5));
        if (host.top() instanceof com.google.android.gms.ads.AdActivity) host.top().finish();
        host.run(Duration.ofSeconds(2));
        System.out.println(host.shown);
    }
}
