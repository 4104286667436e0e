/*
 * Stores the application context in a static when the process starts, before any activity's
 * onCreate, so code that has no activity can use it.
 */
package org.calneren.android.impunjabi.gui.lite;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the push subscription calls made off the screens.
 */
public class IMPunjabiApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
