package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Play Core's task: it already holds its result and hands it on the main looper. */
public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }
}
