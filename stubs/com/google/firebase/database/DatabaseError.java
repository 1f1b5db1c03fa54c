package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database error. */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
