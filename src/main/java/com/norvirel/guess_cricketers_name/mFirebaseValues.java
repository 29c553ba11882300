package com.norvirel.guess_cricketers_name;

/**
 * One cross-promotion entry read from Firebase: its store link, icon address and name.
 */
public class mFirebaseValues {

    public String mLink;
    public String mImg;
    public String mAppName;

    public mFirebaseValues(String mLink, String mImg, String mAppName) {
        this.mLink = mLink;
        this.mImg = mImg;
        this.mAppName = mAppName;
    }
}
