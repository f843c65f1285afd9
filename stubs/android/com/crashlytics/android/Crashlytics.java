// Stand-in of the Crashlytics crash reporting library: only the members the app calls; it keeps the
// values in memory and reports nothing.
package com.crashlytics.android;

public class Crashlytics {
    public static String userEmail;
    public static String userIdentifier;

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
