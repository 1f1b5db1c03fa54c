package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database value listener. */
public interface ValueEventListener {

    /** Called with the node's data. */
    void onDataChange(DataSnapshot snapshot);

    /** Called when the data cannot be read. */
    void onCancelled(DatabaseError error);
}
