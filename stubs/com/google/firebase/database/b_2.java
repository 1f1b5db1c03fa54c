package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database error. */
public class b_2 {

    private final String message;

    b_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
