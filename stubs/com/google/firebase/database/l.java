package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database value listener. */
public abstract class l {

    /** Called with the node's data. */
    public abstract void b(a_2 snapshot);

    /** Called when the data cannot be read. */
    public abstract void a(b_2 error);
}
