/*
 * Tests three helpers in the compat package. NotificationManagerCompat reports the system
 * notification setting through its notificationManager field. RemoteInputSpec copies each field
 * into a platform RemoteInput and decides isDataOnly. TaskStackBuilder refuses to start when empty
 * and starts an activity's manifest parent along with the added intents.
 */
package compat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

import com.dalbevo.vpnfaster.vpnhello.Host;
import com.dalbevo.vpnfaster.vpnhello.activity.MainActivity;
import com.dalbevo.vpnfaster.vpnhello.activity.PrivacyActivity;
import com.dalbevo.vpnfaster.vpnhello.activity.ResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {
    @Rule
    public Host host = new Host();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationsEnabledFollowsTheSystem() {
        NotificationManagerCompat compat = NotificationManagerCompat.from(app);
        // The shadow of the wrapped platform manager drives the setting the compat object reads.
        shadowOf(compat.notificationManager).setNotificationsEnabled(false);
        assertFalse(compat.areNotificationsEnabled());
        shadowOf(compat.notificationManager).setNotificationsEnabled(true);
        assertTrue(compat.areNotificationsEnabled());
    }

    @Test
    public void remoteInputsCarryTheSpec() {
        RemoteInputSpec spec = new RemoteInputSpec();
        spec.resultKey = "reply";
        spec.label = "Reply";
        spec.choices = new CharSequence[]{"Yes"};
        spec.allowFreeFormInput = true;
        spec.extras = new Bundle();
        spec.extras.putInt("n", 1);
        spec.allowedDataTypes = Set.of("image/png");
        RemoteInput input = RemoteInputSpec.toRemoteInputs(new RemoteInputSpec[]{spec})[0];
        assertEquals("reply", input.getResultKey());
        assertEquals("Reply", input.getLabel());
        assertArrayEquals(spec.choices, input.getChoices());
        assertTrue(input.getAllowFreeFormInput());
        assertEquals(1, input.getExtras().getInt("n"));
        assertEquals(Set.of("image/png"), input.getAllowedDataTypes());
        // A null array gives null rather than an empty array.
        assertNull(RemoteInputSpec.toRemoteInputs(null));

        // Free-form input alone makes the spec not data-only.
        assertFalse(spec.isDataOnly());
        spec.allowFreeFormInput = false;
        spec.choices = new CharSequence[0];
        // With no free-form input, no choices and a non-empty set of allowed data types, the spec
        // is data-only.
        assertTrue(spec.isDataOnly());
        spec.allowedDataTypes = Set.of();
        // An empty set of allowed data types makes it not data-only again.
        assertFalse(spec.isDataOnly());
    }

    @Test
    public void taskStackStartsTheManifestParentFirst() {
        TaskStackBuilder stack = TaskStackBuilder.create(app);
        // Starting with no intents added throws.
        assertThrows(IllegalStateException.class, stack::startActivities);
        // A created activity is passed so the builder can look up its parent from the manifest.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).create().get();
        stack.addNextIntentWithParentStack(result).addNextIntent(new Intent(app, PrivacyActivity.class));
        stack.startActivities();
        // The most recent start comes out first.
        assertEquals(PrivacyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Next out is MainActivity, which the test takes as ResultActivity's manifest parent added
        // by addNextIntentWithParentStack.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
