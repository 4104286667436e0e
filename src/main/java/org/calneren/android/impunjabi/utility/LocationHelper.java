/*
 * Starts location updates on whichever of the GPS and network providers are enabled, then
 * schedules LocationTimeoutTask to deliver a result through the callback after five minutes. That
 * task reads the listeners, the manager and the enabled flags kept here. When neither provider is
 * enabled, it opens the system location settings on the first such call only and returns false
 * without calling back.
 */
package org.calneren.android.impunjabi.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

import java.util.Timer;

import org.calneren.android.impunjabi.gui.lite.MessengerGUI;

public class LocationHelper {

	LocationManager locationManager;
	/**
	 * Read by LocationTimeoutTask to decide which providers' last known locations to query.
	 */
	boolean gpsEnabled = false, networkEnabled = false;
	Timer timeoutTimer;
	LocationListener gpsListener = new GpsLocationListener(this);
	LocationListener networkListener = new NetworkLocationListener(this);
	LocationCallback callback;

	/**
	 * Returns false if no location provider is enabled.
	 * @param context
	 * @return
	 */
	public boolean requestLocation(Context context, LocationCallback callback) {

		MessengerUtils.debugLog("location getting location");
		this.callback = callback;

		// The manager is fetched once and reused on later requests.
		if(locationManager == null) {
			locationManager = (LocationManager) 
					context.getSystemService(Context.LOCATION_SERVICE);
		}

		// If the check throws, the flag keeps its previous value, which is false on the first
		// call.
		try {
			gpsEnabled = locationManager.
					isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch(Exception ex) {}

		try {
			networkEnabled = locationManager.
					isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch(Exception ex) {}

		MessengerUtils.debugLog("location enabled gps: " + gpsEnabled + 
				" network: " + networkEnabled);

		if(!gpsEnabled && !networkEnabled) {

			// The preference defaults to true and is cleared after the first prompt, so the user
			// is sent to settings only once.
			if(MessengerGUI.prefs.getBoolean("ask_for_location", true)) {
				Toast.makeText(MessengerGUI.appContext, 
						"please enable either the google location service or the " +
								"gps satellites service (optional). you can disable it any time you want.",Toast.LENGTH_LONG).show();

				MessengerGUI.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

				SharedPreferences.Editor edit = MessengerGUI.prefs.edit();
				edit.putBoolean("ask_for_location", false);
				edit.commit();
			}

			return false;

		} else {

			if(gpsEnabled) {
				// A zero time and distance ask for updates as often as the provider sends them.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, gpsListener);
			}

			if(networkEnabled) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, networkListener);
			}

			MessengerUtils.debugLog("some location provider is enabled");

			timeoutTimer = new Timer();
			// 300000 ms is five minutes. The callback then runs on the Timer's thread, not the UI
			// thread.
			timeoutTimer.schedule(new LocationTimeoutTask(this), 300000);

			return true;
		}
	}
}
