package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Firebase Realtime Database reference: a path from the root of the document. */
public class DatabaseReference {

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    /** The reference to a child; the name may hold several levels separated by '/'. */
    public DatabaseReference child(String childName) {
        List<String> childPath = new ArrayList<String>(path);
        for (String part : childName.split("/")) {
            if (!part.isEmpty()) childPath.add(part);
        }
        return new DatabaseReference(childPath);
    }

    /** Adds a value listener; the node's snapshot is posted to the main looper. */
    public void addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object node;
                try {
                    node = FirebaseDatabase.read();
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                    return;
                }
                if (node == null) return;
                String key = null;
                for (String part : path) {
                    node = DataSnapshot.child(node, part);
                    key = part;
                }
                listener.onDataChange(new DataSnapshot(key, node));
            }
        });
    }
}
