package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Firebase Realtime Database reference: a path from the root of the document. */
public class j {

    private final List<String> path;

    j(List<String> path) {
        this.path = path;
    }

    /** The reference to a child; the name may hold several levels separated by '/'. */
    public j e(String childName) {
        List<String> childPath = new ArrayList<String>(path);
        for (String part : childName.split("/")) {
            if (!part.isEmpty()) childPath.add(part);
        }
        return new j(childPath);
    }

    /** Adds a value listener; the node's snapshot is posted to the main looper. */
    public void b(final l listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object node;
                try {
                    node = f_2.read();
                } catch (Exception e) {
                    listener.a(new b_2(String.valueOf(e.getMessage())));
                    return;
                }
                if (node == null) return;
                String key = null;
                for (String part : path) {
                    node = a_2.child(node, part);
                    key = part;
                }
                listener.b(new a_2(key, node));
            }
        });
    }
}
