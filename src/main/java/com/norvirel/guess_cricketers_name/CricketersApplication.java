package com.norvirel.guess_cricketers_name;

import android.app.Application;

import com.firebase.client.Firebase;

/**
 * Hands the Firebase client its context before any screen creates a Firebase reference.
 */
public class CricketersApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }
}
