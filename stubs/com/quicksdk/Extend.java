/* Stand-in for the channel SDK's Extend: this stand-in channel has one fixed type. */
package com.quicksdk;

public class Extend {
    private static Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 1;
    }
}
