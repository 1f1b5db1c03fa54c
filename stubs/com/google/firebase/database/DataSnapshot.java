package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for a Firebase Realtime Database snapshot of one node of the JSON document. Children
 * come in Firebase's key order: keys that are 32-bit integers first, numerically, then the other
 * keys as strings.
 */
public class DataSnapshot {

    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String x, String y) {
            Long a = intKey(x);
            Long b = intKey(y);
            if (a != null && b != null) return a.compareTo(b);
            if (a != null) return -1;
            if (b != null) return 1;
            return x.compareTo(y);
        }
    };

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    private static Long intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) return null;
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? value : null;
    }

    static Object child(Object node, String key) {
        if (node instanceof JSONObject) return ((JSONObject) node).opt(key);
        if (node instanceof JSONArray && key.matches("[0-9]{1,9}")) {
            return ((JSONArray) node).opt(Integer.parseInt(key));
        }
        return null;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<String>();
        if (node instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) node).keys(); it.hasNext(); ) keys.add(it.next());
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) keys.add(String.valueOf(i));
        }
        Collections.sort(keys, KEY_ORDER);
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        for (String childKey : keys) {
            Object value = child(node, childKey);
            if (value != null && value != JSONObject.NULL) children.add(new DataSnapshot(childKey, value));
        }
        return children;
    }

    /** The value: a String, Boolean, number, a Map of the children, or null when absent. */
    public Object getValue() {
        if (node instanceof JSONObject || node instanceof JSONArray) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (DataSnapshot child : getChildren()) map.put(child.key, child.getValue());
            return map;
        }
        return node == JSONObject.NULL ? null : node;
    }
}
