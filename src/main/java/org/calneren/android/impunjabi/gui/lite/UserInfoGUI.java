/*
 * Activity that shows another user's name, status and picture for MessengerGUI.selectedUserId.
 * onCreate finds the views, creates two handlers bound to this activity, and starts
 * UserInfoFetchThread with it. It stops early for two fixed ids.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import org.calneren.android.impunjabi.utility.MessengerUtils;

/**
 * Shows the name, status and picture for MessengerGUI.selectedUserId, filled in by a background
 * fetch thread.
 */
public class UserInfoGUI extends Activity {

    private TextView titleLabel;
    TextView userNameText;
    TextView userStatusText;
    ImageView profilePicture;
    Handler loadHandler;
    Handler refreshHandler;
    Bitmap profileBitmap;

    String userFullName;
    String userStatus;
    String userSnap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_info_gui);

        titleLabel = (TextView) findViewById(R.id.tvUserInfoTitle);
        titleLabel.setTypeface(MessengerGUI.typeface);

        if (!MessengerUtils.isInMyGroups()) {
            finish();
        }
        // For these two ids onCreate returns here. The text views, the image view and both
        // handlers stay null, and no fetch thread starts.
        if (MessengerGUI.selectedUserId.equals("qqnce+bvguoe8o1/8dpeyg52rnqeupe4eglhqs0bhhw")
                || MessengerGUI.selectedUserId.equals("aiwrddsp+auph6ueprtdcw")) {
            return;
        }
        userNameText = (TextView) findViewById(R.id.tvUserName);
        userNameText.setTypeface(MessengerGUI.typeface);

        userStatusText = (TextView) findViewById(R.id.tvUserStatus);
        userStatusText.setTypeface(MessengerGUI.typeface);

        profilePicture = (ImageView) findViewById(R.id.ivUserProfilePicture);

        // Both handlers exist before the fetch thread starts, so they are already set when that
        // thread receives this activity.
        loadHandler = new UserInfoHandler(this);

        refreshHandler = new UserImageHandler(this);

        if (MessengerGUI.selectedUserId != null) {
            new UserInfoFetchThread(this).start();
        }
    }


}
