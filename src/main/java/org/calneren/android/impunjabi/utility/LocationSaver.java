/*
 * Turns a reported location into a stored place name by reverse-geocoding it to a single address
 * with Geocoder. For non-admin users it writes city, state and country into MessengerGUI.prefs,
 * then reads them back and joins them into one "user_location" string.
 * MessengerUtils.notifyFirstLogin hands an instance to LocationHelper.requestLocation. Nothing is
 * stored when the location is null, no address comes back, the user is an admin, or the geocoder
 * throws IOException.
 */
package org.calneren.android.impunjabi.utility;

import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.calneren.android.impunjabi.gui.lite.MessengerGUI;

class LocationSaver extends LocationCallback {
	@Override
	public void onLocation(Location location) {
		MessengerUtils
				.debugLog("found new location");
		if (location != null) {
			Geocoder gcd = new Geocoder(MessengerGUI.appContext, Locale.getDefault());
            List<Address> addresses;
            try {
                // Asks for at most one result, so only addresses.get(0) is ever used; an empty
                // list is treated the same as null by the check below.
                addresses = gcd.getFromLocation(location.getLatitude(), 
                                                location.getLongitude(), 1);
               
                // Admin accounts never get a stored location.
                if (addresses != null && addresses.size() > 0 && !MessengerUtils.isAdmin()) {
                	MessengerUtils
    				.debugLog("location locality: " + addresses.get(0).getLocality());
                	MessengerUtils
    				.debugLog("location country: " + addresses.get(0).getCountryName());
                	MessengerUtils
    				.debugLog("location admin: " + addresses.get(0).getAdminArea());
                	SharedPreferences.Editor editor = MessengerGUI.prefs.edit();
                	editor.putString("location_city", addresses.get(0).getLocality());
			    	editor.putString("location_state", addresses.get(0).getAdminArea());
			    	editor.putString("location_country", addresses.get(0).getCountryName());
			    	// commit() writes synchronously, so the reads below see these three values.
			    	editor.commit();
                    String userCity = "";
                    // Parts are added only in order: state is appended only when the city is
                    // non-empty, and country only when the state is also non-empty. For example,
                    // city "Springfield", empty state and country "X" give just "Springfield".
                    if(MessengerGUI.prefs.getString("location_city", null) != null
                    		&& MessengerGUI.prefs.getString("location_city", null).length() > 0) {
                    	userCity = MessengerGUI.prefs.getString("location_city", "");
                    	if(MessengerGUI.prefs.getString("location_state", null) != null
        	                    && MessengerGUI.prefs.getString("location_state", null).length() > 0) {
                    		userCity += ", " + MessengerGUI.prefs.getString("location_state", "");
                    		if(MessengerGUI.prefs.getString("location_country", null) != null
        		                    && MessengerGUI.prefs.getString("location_country", null).length() > 0) {
                                userCity += ", " + MessengerGUI.prefs.getString("location_country", "");
                    		}
                    	}
                    }
                    // When the city is empty, "user_location" is overwritten with an empty string.
                    SharedPreferences.Editor editorUserLocation = MessengerGUI.prefs.edit();
                    editorUserLocation.putString("user_location", userCity);
                    editorUserLocation.commit();
                }
            } catch (IOException e) {
                // A geocoder failure leaves every preference as it was.
                e.printStackTrace();
            }
		}
	}
}
