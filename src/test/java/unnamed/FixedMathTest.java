/*
 * Checks FixedMath's 16.16 fixed-point numbers, where 1.0 is 65536: conversion, multiplication,
 * division, degree scaling, sine and cosine.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FixedMathTest {

    @Test
    public void arithmeticAndTrigonometry() {
        assertEquals(196608, FixedMath.fromInt(3));
        // -32768 is -0.5, and toInt rounds it down to -1 rather than toward zero.
        assertEquals(-1, FixedMath.toInt(-32768));
        assertEquals(FixedMath.fromInt(6), FixedMath.mul(FixedMath.fromInt(3), FixedMath.fromInt(2)));
        // 6 / 4 = 1.5, which is 98304 in this format.
        assertEquals(98304, FixedMath.div(FixedMath.fromInt(6), FixedMath.fromInt(4)));
        // 180 degrees is about pi (205887)
        assertEquals(205887, FixedMath.scaleByQuarter(FixedMath.fromInt(180)), 200);
        int[] angles = { 0, 51471, 102943, 205887, 308830 };
        for (int i = 0; i < angles.length; i++) {
            // The angles are radians, up to about 4.71. sin must be within 700/65536, about 0.011,
            // of Math.sin.
            double a = angles[i] / 65536.0;
            assertEquals(Math.sin(a) * 65536, FixedMath.sin(angles[i]), 700);
        }
        assertEquals(65536, FixedMath.cos(0));
        assertEquals(Math.cos(0.785) * 65536, FixedMath.cos(51471), 700);
        assertEquals(-65536, FixedMath.cos(205887));
    }
}
