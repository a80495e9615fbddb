// Stand-in for Firebase Realtime Database's DatabaseError (firebase-database, not served by any
// registry): the empty database never fails, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
