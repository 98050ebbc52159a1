package com.dorrodor.chudian.widget;

import java.util.ArrayList;

/**
 * What a PieChart shows: one slice per y value, labelled by the x value at the same index, and a
 * caption.
 */
public class PieData {

    final ArrayList<Integer> yValues;
    final ArrayList<String> xValues;
    final String describe;

    public PieData(ArrayList<Integer> yValues, ArrayList<String> xValues, String describe) {
        this.yValues = yValues;
        this.xValues = xValues;
        this.describe = describe;
    }
}
