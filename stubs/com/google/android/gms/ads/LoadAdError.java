package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's load error, the only answer its stand-in ads ever give. */
public class LoadAdError {

    static final int NO_FILL = 3;

    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error message. */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + " }";
    }
}
