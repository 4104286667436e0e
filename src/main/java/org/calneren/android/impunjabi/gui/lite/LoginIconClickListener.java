/*
 * When the centre logo is clicked, plays the icon animation on it. It then opens the parent's home
 * URL through an ACTION_VIEW intent, so the system picks which app shows it.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class LoginIconClickListener implements View.OnClickListener{

	LoginOAuthGUI parent;

	LoginIconClickListener(LoginOAuthGUI loginOAuthGUI){
		parent = loginOAuthGUI;
	}

	@Override
	public void onClick(View v) {
		//animation for the "ii" logo in the center
		Animation fadingInAnimation = AnimationUtils.loadAnimation(parent, R.anim.im_punjabi_icon_animation);
		parent.logoButton.startAnimation (fadingInAnimation);
		Intent myIntent = new Intent(Intent.ACTION_VIEW);
		myIntent.setData(Uri.parse(parent.homeUrl));
		parent.startActivity(myIntent);
	}
}
