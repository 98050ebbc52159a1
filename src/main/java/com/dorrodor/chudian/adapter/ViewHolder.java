/*
 * A generic row holder that inflates a layout once, tags the root view with itself, and caches
 * child views by id in a SparseArray. Each id is therefore searched in the view tree only on first
 * use. obtain returns the holder stored on a recycled view, or builds a new one when there is
 * none, and setText2 returns the holder so calls can be chained.
 */
package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {
    private Context context;
    private View rootView;
    private SparseArray<View> views;
    private int layoutId;
    private int viewType;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int viewType) {
        this.context = context;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.views = new SparseArray<>();
        // 初始化根布局
        this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // obtain reads this tag back from a recycled convertView, so it must be set here.
        rootView.setTag(this);
    }

    /**
     * 获取ViewHolder
     */
    public static ViewHolder obtain(Context context, View convertView,
                                    ViewGroup parent, int layoutId, int type) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, type);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled holder keeps its inflated layout and only its type is updated, so the
            // layoutId argument matters only when a new holder is built.
            holder.viewType = type;
        }

        return holder;
    }

    /**
     * 获取根布局
     */
    public View getRootView() {
        return rootView;
    }


    /**
     * 查找View
     */
    public <T extends View> T findView(int id) {
        // The first call for an id searches the tree and caches the result, and later calls return
        // the cached view. Because the cast is unchecked, a wrong T fails with a
        // ClassCastException where the caller assigns the result.
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }


    public ViewHolder setText2(int id, String text) {
        TextView v = findView(id);
        v.setText(text);
        return this;
    }
}
