/*
 * Works entirely on state owned by LocationHelper: its timeout timer, location manager, both
 * listener fields and callback. The timer is cancelled and both providers unregistered before the
 * callback runs, so a later update from either provider no longer reaches a listener.
 */
package org.calneren.android.impunjabi.utility;

import android.location.Location;
import android.location.LocationListener;

/**
 * Takes the first fix: stops the timeout and both listeners, and hands the fix to the callback.
 */
class GpsLocationListener implements LocationListener {

	final LocationHelper locationHelper;

	GpsLocationListener(LocationHelper locationHelper) {
		this.locationHelper = locationHelper;
	}

	@Override
	public void onLocationChanged(Location location) {
		locationHelper.timeoutTimer.cancel();
		locationHelper.locationManager.removeUpdates(locationHelper.gpsListener);
		locationHelper.locationManager.removeUpdates(locationHelper.networkListener);
		locationHelper.callback.onLocation(location);
	}
}
