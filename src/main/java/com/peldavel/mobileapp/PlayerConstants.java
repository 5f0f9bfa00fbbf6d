/*
 * Holds the player's forward and backward skip lengths, each 10, as longs.
 */
package com.peldavel.mobileapp;

public class PlayerConstants {
    public static final long FORWARD_LENGTH = 10L;
    public static final long BACKWARD_LENGTH = 10L;
}
