// Stand-in for Firebase Realtime Database's Query (firebase-database, not served by any registry):
// the database holds no data, so a listener gets, as the real one does on being added, the current
// value once: an empty snapshot.
package com.google.firebase.database;

public class Query {

    Query() {
    }

    public Query orderByChild(String path) {
        return this;
    }

    public Query equalTo(String value) {
        return this;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
    }
}
