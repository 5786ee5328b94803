/*
 * set swaps in a new array and get returns a clone, both synchronized, so a reader never sees a
 * half-written pair and cannot change the stored one.
 */
package com.dranonex.wx.utils;

/**
 * The page that analytics counts now: {name, "start" or "end"}; both null before any page.
 */
public class UmState {
    private static final UmState instance = new UmState();
    private String[] state = new String[2];

    public static UmState getInstance() {
        return instance;
    }

    public synchronized String[] get() {
        return state.clone();
    }

    public synchronized void set(String name, String pageState) {
        state = new String[]{name, pageState};
    }
}
