package com.google.firebase.database;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Stand-in for the Firebase Realtime Database instance. The whole database is one JSON document
 * read from the file named by the system property "firebase.database.file", read anew for each
 * listener. With the property unset or the file missing no data ever arrives, as when the server
 * cannot be reached.
 */
public class FirebaseDatabase {

    static final String FILE_PROPERTY = "firebase.database.file";

    private static FirebaseDatabase instance;

    /** The database instance. */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** The root reference. */
    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }

    /** The database document, or null when there is none to reach. Throws on a malformed file. */
    static JSONObject read() throws Exception {
        String name = System.getProperty(FILE_PROPERTY);
        if (name == null || !new File(name).isFile()) return null;
        try (Scanner scanner = new Scanner(new File(name), "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }
}
