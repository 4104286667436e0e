/*
 * Receives the chosen location from LocationTimeoutTask, or null when none is known.
 */
package org.calneren.android.impunjabi.utility;

import android.location.Location;

public abstract class LocationCallback {

	public abstract void onLocation(Location location);

}
