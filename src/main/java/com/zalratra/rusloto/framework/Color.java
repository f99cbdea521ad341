package com.zalratra.rusloto.framework;

public class Color {
    /**
     * Packs the components, each 0 to 255, into the ARGB int that Graphics takes.
     */
    public static int convert(int r, int g, int b, int a) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
