/*
 * Declares three ad type constants, MID_ROLL, PRE_ROLL and ANY, whose ordinals follow this order.
 */
package com.peldavel.mobileapp.enums;

public enum AdType {
    MID_ROLL,
    PRE_ROLL,
    ANY,
}
