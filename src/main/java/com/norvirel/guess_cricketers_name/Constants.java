/*
 * Holds the app's shared string keys, names, counts and store, referral and promotion addresses in
 * static fields, and builds the text a player shares to invite others.
 */
package com.norvirel.guess_cricketers_name;

public class Constants {

    public static final String SHARED_VERSION = "db_cricketer";
    public static final String APP_NAME = "Guess_Cricketers_Name";
    public static final String PACKAGE_NAME = "com.norvirel.guess_cricketers_name";
    public static final String DATABASE_TABLE_NAME = "cricketers";
    public static final String INTENT_VALUE = "table_name";
    public static final String PREF_NAME = "GuessCricketers";
    public static final String CRICKETERS_NUMBER = "cricketer_number";
    /**
     * Same key string as CRICKETERS_NUMBER, so reads and writes through either name reach the same
     * stored value.
     */
    public static final String CRICKETER_NUMBER = "cricketer_number";
    public static final String CRICKETERS_NAME = "cricketer_name";
    public static final String CRICKETER_COMPLETED = "cricketer_completed";
    public static final String FLURRY_STRING = "cricketer_level_";
    public static final String COMPLETED = "completed";
    public static final int CRICKETERS_COUNT = 96;
    public static final String FIREBASE_NODE_1_NAME = "Guess Cricketers Name Tokens";
    public static final String FIREBASE_NODE_2_NAME = "Guess Cricketers Name Count";
    public static final String FIREBASE_NODE_3_NAME = "Guess Cricketers Name Installed";
    /**
     * "%3D" is the URL-encoded "=", so the referrer value carries
     * utm_source=Guess_Cricketers_Name.
     */
    public static final String REFERRAL_LINK = "&referrer=utm_source%3D"+APP_NAME;
    public static final String DYNAMIC_LINK = "https://app-links.example/";
    public static final String PLAYSTORE_LINK_1= "market://details?id="+PACKAGE_NAME;
    public static final String PLAYSTORE_LINK_2 = "https://play.google.com/store/apps/details?id="+PACKAGE_NAME;
    public static final String CROSS_PROMOTION_LINK = "https://promo-db.example/links";

    /**
     * Joins the fixed message, DYNAMIC_LINK and a store address carrying mobile_number, with apn
     * set to the package name and amv=1; mobile_number is inserted unencoded, and a null argument
     * becomes the text "null".
     */
    public static String Share_Link (String mobile_number){
        String SHARE_LINK_TEXT = "'गेस क्रिकेटर्स  Guess Your Favourite Cricketer' हा गेम मी खेळत आहे.  तुम्हीही  खेळा, तुम्हालाही आवडेल.\n"+DYNAMIC_LINK+"?link=https://play.google.com/store/apps/details?mob_no="+mobile_number+"&id="+PACKAGE_NAME+"&apn="+PACKAGE_NAME+"&amv=1";

        System.out.println("in constants share link : "+ SHARE_LINK_TEXT);
        return SHARE_LINK_TEXT;
    }

}
