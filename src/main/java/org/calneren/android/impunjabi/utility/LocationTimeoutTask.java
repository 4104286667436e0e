/*
 * Runs when LocationHelper's timer fires. It stops both listeners and calls back with the newer of
 * the two last known locations, or with whichever one exists, or with null. Only providers enabled
 * at request time are queried.
 */
package org.calneren.android.impunjabi.utility;

import android.location.Location;
import android.location.LocationManager;

import java.util.TimerTask;

class LocationTimeoutTask extends TimerTask {

	final LocationHelper locationHelper;

	LocationTimeoutTask(LocationHelper locationHelper) {
		this.locationHelper = locationHelper;
	}

	@Override
	public void run() {
		MessengerUtils.debugLog("location getting last known location");
		locationHelper.locationManager.removeUpdates(locationHelper.gpsListener);
		locationHelper.locationManager.removeUpdates(locationHelper.networkListener);

		Location gpsLocation = null, networkLocation = null;

		if(locationHelper.gpsEnabled) {
			gpsLocation = locationHelper.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}

		if(locationHelper.networkEnabled) {
			networkLocation = locationHelper.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		if(gpsLocation != null && networkLocation != null) {
			// For example, a GPS time of 1000 against a network time of 2000 picks the network
			// fix, and equal times also pick network.
			if(gpsLocation.getTime() > networkLocation.getTime()) {
				locationHelper.callback.onLocation(gpsLocation);
			} else {
				locationHelper.callback.onLocation(networkLocation);
			}
		} else if(gpsLocation != null) {
			locationHelper.callback.onLocation(gpsLocation);
		} else if(networkLocation != null) {
			locationHelper.callback.onLocation(networkLocation);
		} else {
			locationHelper.callback.onLocation(null);
		}
	}
}
