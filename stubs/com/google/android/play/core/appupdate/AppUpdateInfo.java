package com.google.android.play.core.appupdate;

/** Stand-in for Play Core's update information; no update type is ever allowed. */
public class AppUpdateInfo {

    private final int availability;

    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    /** The update availability, one of UpdateAvailability's values. */
    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        return false;
    }
}
