// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database, not served by any
// registry): the database holds no data, so every snapshot is empty.
package com.google.firebase.database;

public class DataSnapshot {

    DataSnapshot() {
    }

    public boolean exists() {
        return false;
    }

    public Object getValue() {
        return null;
    }
}
