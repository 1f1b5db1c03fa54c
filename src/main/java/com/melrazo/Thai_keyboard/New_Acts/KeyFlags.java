/*
 * Holds two public static boolean flags for permission state, both false initially.
 */
package com.melrazo.Thai_keyboard.New_Acts;

public class KeyFlags {
    public static boolean permissionGranted = false;
    public static boolean permissionRequested = false;
}
