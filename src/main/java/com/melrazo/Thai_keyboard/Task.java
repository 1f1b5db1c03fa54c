/*
 * A Runnable whose run method performs no work at all.
 */
package com.melrazo.Thai_keyboard;

class Task implements Runnable {

    @Override
    public void run() {
    }
}
