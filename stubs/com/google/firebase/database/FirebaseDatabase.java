// Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database, not served by any
// registry): a database that holds no data.
package com.google.firebase.database;

public final class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
