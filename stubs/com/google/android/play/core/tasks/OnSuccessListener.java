package com.google.android.play.core.tasks;

/** Stand-in for Play Core's task success callback. */
public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
