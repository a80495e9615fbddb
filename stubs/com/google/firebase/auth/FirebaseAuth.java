// Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth, not served by any registry):
// the app only takes the instance; nobody is signed in through it.
package com.google.firebase.auth;

public final class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
