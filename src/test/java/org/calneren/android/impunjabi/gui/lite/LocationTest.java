/*
 * Checks how the main screen turns a location fix into a place name, and when it asks for location
 * settings. A geocoder shadow answers every fix with one fixed place, except (0, 0), where it
 * returns null. The place is stored in user_location and sent with each message, and a fix that
 * yields no place keeps the stored one. With both providers off, the first launch opens the
 * location settings and clears ask_for_location, so later launches do not ask again.
 */
package org.calneren.android.impunjabi.gui.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Installs PlaceGeocoder for every test in the class, so no real geocoding happens.
 */
@Config(shadows = LocationTest.PlaceGeocoder.class)
public class LocationTest extends AppTestBase {

    /** The geocoder's answer for any fix on land: one place; at sea (0, 0), none. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A Location built without coordinates reads 0, 0, so the last step of the first test
            // takes this branch.
            if (latitude == 0 && longitude == 0) {
                return null;
            }
            // The expected text "Amritsar, Punjab, India" is these three fields, locality, admin
            // area and country, joined by ", ".
            Address address = new Address(Locale.getDefault());
            address.setLocality("Amritsar");
            address.setAdminArea("Punjab");
            address.setCountryName("India");
            return Collections.singletonList(address);
        }
    }

    private LocationManager locations() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void aFixBecomesTheUsersLocationAndIsSentWithMessages() throws Exception {
        signIn(NAME, EMAIL);
        // GPS must be enabled, otherwise the screen takes the no-provider path tested below.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MessengerGUI gui = launch();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.63);
        fix.setLongitude(74.87);
        shadowOf(locations()).simulateLocation(fix);
        waitUntil(() -> prefs.getString("user_location", null) != null);
        assertEquals("Amritsar, Punjab, India", prefs.getString("user_location", ""));

        gui.messageInput.setText("from home");
        gui.sendMessageButton.performClick();
        // The message goes to group 1001, the default group after sign-in, and carries the stored
        // place in sendinglocation.
        waitUntil(() -> server.messages("1001").size() == 1);
        assertEquals("Amritsar, Punjab, India", server.messages("1001").get(0).getString("sendinglocation"));

        // A new launch gets a fix at (0, 0). The geocoder returns null, and the stored place must
        // stay as it was.
        launch();
        shadowOf(locations()).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        waitUntil(() -> true);
        assertEquals("Amritsar, Punjab, India", prefs.getString("user_location", ""));
    }

    @Test
    public void withNoProviderTheAppAsksOnceToEnableOne() throws Exception {
        signIn(NAME, EMAIL);
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The flag is set so this launch may ask. It must read false afterwards, and then the
        // second launch starts no activity.
        prefs.edit().putBoolean("ask_for_location", true).commit();

        MessengerGUI gui = launch();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(gui).getNextStartedActivity().getAction());
        assertFalse(prefs.getBoolean("ask_for_location", true));

        MessengerGUI again = launch();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
