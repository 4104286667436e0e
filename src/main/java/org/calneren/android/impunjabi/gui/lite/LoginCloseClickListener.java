/*
 * Closes the login screen by finishing the parent activity when its close control is clicked.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.view.View;

class LoginCloseClickListener implements View.OnClickListener{

	LoginOAuthGUI parent;

	LoginCloseClickListener(LoginOAuthGUI loginOAuthGUI){
		parent = loginOAuthGUI;
	}

	@Override
	public void onClick(View v) {
		parent.finish();
	}

}
