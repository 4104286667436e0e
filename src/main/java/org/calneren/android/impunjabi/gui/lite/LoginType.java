package org.calneren.android.impunjabi.gui.lite;

//enums of login types
enum LoginType{
	/**
	 * The login click listeners set FACEBOOK or GOOGLEPLUS; callbacks compare against it.
	 */
	FACEBOOK, GOOGLEPLUS, NONE
}
