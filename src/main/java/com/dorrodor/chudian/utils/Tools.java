package com.dorrodor.chudian.utils;

import android.graphics.Color;

/**
 * Colours for the lights. A light takes plain RGB, so a brightness level scales the channels;
 * level 77 (LightTool's top brightness) is full strength.
 */
public class Tools {
    public static final String PRESET_COLOR_1 = "#FF0000";
    public static final String PRESET_COLOR_2 = "#FF7F00";
    public static final String PRESET_COLOR_3 = "#FFFF00";
    public static final String PRESET_COLOR_4 = "#00FF00";
    public static final String PRESET_COLOR_5 = "#00FFFF";
    public static final String PRESET_COLOR_6 = "#0000FF";
    public static final String PRESET_COLOR_7 = "#8B00FF";
    public static final String PRESET_COLOR_8 = "#FFFFFF";
    /** Yellow light, which mosquitoes avoid. */
    public static final String MOSQUITO_COLOR = "#FFB400";
    public static final String NORMAL_COLOR = "#FFFFFF";

    private static final int MAX_LEVEL = 77;

    /**
     * The colour at a brightness level 0..77.
     */
    public static int adjustBrightness(int level, int color) {
        level = Math.max(0, Math.min(level, MAX_LEVEL));
        return Color.rgb(Color.red(color) * level / MAX_LEVEL, Color.green(color) * level / MAX_LEVEL,
                Color.blue(color) * level / MAX_LEVEL);
    }

    /**
     * The colour r, g, b at a brightness of 0..100 percent.
     */
    public static int applyBrightness(int brightness, int red, int green, int blue) {
        return Color.rgb(red * brightness / 100, green * brightness / 100, blue * brightness / 100);
    }

    /**
     * Milliseconds as mm:ss.
     */
    public static String formatDuration(int ms) {
        int seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
