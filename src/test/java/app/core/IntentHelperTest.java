/*
 * Tests the intents IntentHelper sends from a created MainActivity. Robolectric records each
 * started activity instead of launching it. next takes the next recorded intent off that list and
 * returns null when none is left. The privacy test builds PrivacyActivity from the recorded intent
 * and reads what its WebView loaded.
 */
package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dalbevo.vpnfaster.vpnhello.Host;
import com.dalbevo.vpnfaster.vpnhello.activity.MainActivity;
import com.dalbevo.vpnfaster.vpnhello.activity.PrivacyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntentHelperTest {
    @Rule
    public Host host = new Host();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity screen = Robolectric.buildActivity(MainActivity.class).create().get();

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void privacyPageOpensInPrivacyActivity() {
        IntentHelper.openPrivacyPolicy(screen);
        // setup runs the activity through create to resume, so onCreate has already loaded the URL
        // from the extra.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, next()).setup().get();
        assertEquals("https://tunnelapp.example/privacy/", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void feedbackMailsWhenAMailAppIsInstalledElseShowsTheAddress() {
        IntentHelper.sendFeedbackEmail(screen);
        // With no mail app installed, no activity is started and the address is shown in a toast
        // instead.
        assertNull(next());
        assertEquals("Email us: support@tunnelapp.example", ShadowToast.getTextOfLatestToast());
        // Registers a package under the mail app's package name, with matching applicationInfo, so
        // the package manager reports it as installed and the next call sends a SENDTO intent.
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        gmail.applicationInfo = new ApplicationInfo();
        gmail.applicationInfo.packageName = gmail.packageName;
        shadowOf(app.getPackageManager()).installPackage(gmail);
        IntentHelper.sendFeedbackEmail(screen);
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@tunnelapp.example", mail.getDataString());
    }

    @Test
    public void shareOffersAChooserAndTheStorePageIsViewed() {
        // Sharing wraps a text/plain send intent in a chooser; the inner intent is read back from
        // EXTRA_INTENT.
        IntentHelper.shareApp(screen);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getType());
        IntentHelper.openStorePage(screen);
        Intent store = next();
        // The store page opens through a plain VIEW intent on its web address.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.tunnelapp", store.getDataString());
    }
}
