/*
 * Turns each string in the list into an image cell by looking the string up as a drawable resource
 * name in the app's own package.
 */
package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The chat's emoji grid: each cell shows the drawable its name gives (ee_1 ..., delete_expression).
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int resource, List<String> names) {
        super(context, resource, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is handed back; the cast holds because this getView only
        // ever returns ImageViews.
        ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        // getIdentifier returns 0 when no drawable has that name.
        imageView.setImageResource(getContext().getResources().getIdentifier(getItem(position), "drawable", getContext().getPackageName()));
        return imageView;
    }
}
