/*
 * Stand-in for Firebase's app object (Firebase is not served): holds the remote config of this
 * process.
 */
package com.google.firebase;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final FirebaseRemoteConfig remoteConfig;

    private FirebaseApp(Context context) {
        this.remoteConfig = new FirebaseRemoteConfig(context);
    }

    public static FirebaseApp initializeApp(Context context) {
        defaultApp = new FirebaseApp(context.getApplicationContext());
        return defaultApp;
    }

    public static FirebaseApp getInstance() {
        if (defaultApp == null) throw new IllegalStateException("FirebaseApp.initializeApp was not called");
        return defaultApp;
    }
}
