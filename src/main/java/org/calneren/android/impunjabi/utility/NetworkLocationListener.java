/*
 * Adds no behaviour; its constructor only passes the LocationHelper on to GpsLocationListener.
 */
package org.calneren.android.impunjabi.utility;

/**
 * The network provider's listener: a fix from it is taken as GpsLocationListener takes one.
 */
class NetworkLocationListener extends GpsLocationListener {

	NetworkLocationListener(LocationHelper locationHelper) {
		super(locationHelper);
	}
}
