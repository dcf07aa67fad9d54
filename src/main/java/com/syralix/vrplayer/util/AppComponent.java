/*
 * Keeps one lazily created instance for the whole app, plus a static headset manager that is set
 * apart from any instance. release clears both, so a later getInstance starts over with a fresh
 * Session.
 */
package com.syralix.vrplayer.util;

import android.app.Activity;

import com.google.b.a.al;

/**
 * The app-wide parts that outlive a single controller: the registered headset manager and the
 * session, which logs the activity's starts and stops. One instance is kept until release.
 */
public final class AppComponent {
    private static AppComponent instance;
    private static al headsetManager;

    /**
     * One Session per instance, so an instance made after release has a new Session object.
     */
    private final Session session = new Session();

    private AppComponent() {
    }

    public static AppComponent getInstance(Activity activity) {
        // The first caller creates the instance. The activity passed in is used only for the log
        // line, so later calls with another activity return the same instance.
        if (instance == null) {
            instance = new AppComponent();
            Logger.log("AppComponent created for " + activity.getClass().getSimpleName());
        }
        return instance;
    }

    /**
     * Keeps the headset manager, which holds the current headset parameters, until release.
     */
    public static void register(al manager) {
        // Static, so it is kept no matter which instance exists, and a later call replaces the
        // earlier manager.
        headsetManager = manager;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Drops the headset manager and this instance; the next getInstance makes a new one.
     */
    public void release() {
        // Cleared by whichever instance calls release, since the field is static.
        headsetManager = null;
        // Checked so that releasing an older instance does not clear a newer one made by a later
        // getInstance.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Logs when an activity starts and stops.
     */
    public static final class Session {
        public void onActivityStart(Activity activity) {
            Logger.log("Session started: " + activity.getClass().getSimpleName());
        }

        public void onActivityStop(Activity activity) {
            Logger.log("Session stopped: " + activity.getClass().getSimpleName());
        }
    }
}
