/*
 * Lazily builds a single Volley RequestQueue for the process and hands it out through getInstance
 * and getRequestQueue.
 */
package com.melrazo.Thai_keyboard.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One holder per process. The application context of the first getInstance call is the one kept.
 */
public class VolleySingleton {
    private static VolleySingleton instance = null;
    private RequestQueue requestQueue;
    private static Context appContext;
    private VolleySingleton(Context context) {
        // appContext must be set before getRequestQueue runs, because the queue is built from it.
        appContext = context.getApplicationContext();
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; context arguments on
     * later calls are ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }
}
