// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database, not served by any
// registry): a location in the empty database.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference() {
    }

    public DatabaseReference child(String path) {
        return this;
    }
}
