package org.calneren.android.impunjabi.gui.lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

//on icon click
class MessengerLinkClickListener implements View.OnClickListener {
	
	MessengerGUI parent;
	MessengerLinkClickListener(MessengerGUI messengerGUI){
		parent = messengerGUI;
	}
	
	@Override
	public void onClick(View v) { 
		//hide menu when app logo is clicked
		parent.hideMenu();									
		//animation for the "ii" logo in the center
		Animation fadingInAnimation = AnimationUtils.loadAnimation(parent, R.anim.im_punjabi_icon_animation);
		// The menu is hidden and the logo animated before leaving; siteUrl opens in whichever app
		// handles ACTION_VIEW.
		parent.logoButton.startAnimation (fadingInAnimation);
		Intent myIntent = new Intent(Intent.ACTION_VIEW);
		myIntent.setData(Uri.parse(parent.siteUrl));
		parent.startActivity(myIntent);
	}

}
