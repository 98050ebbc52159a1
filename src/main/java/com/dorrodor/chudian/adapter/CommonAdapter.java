/*
 * Provides a generic base adapter for list and grid views over a List of T, with one layout
 * resource fixed at construction. Subclasses write only bindView: getView asks ViewHolder.obtain
 * for a holder, passing the recycled view, parent, layout and position, then hands that holder and
 * the item to bindView and returns the holder's root view. The list is held by reference, so
 * callers that change it must then call notifyDataSetChanged.
 */
package com.dorrodor.chudian.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 此类为通用的Adapter类，并使用ViewHolder优化ListView和GridView的加载
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;
    private int layoutRes;

    /**
     * 构造方法
     *
     * @param context
     * @param items     数据模型，使其类型以泛型的模式
     * @param layoutRes 需要填充的layout
     */
    public CommonAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
    }

    /**
     * 此方法必须在复写中完成
     *
     * @param holder
     * @param item
     */
    public abstract void bindView(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView,
                parent, layoutRes, position);
        bindView(holder, getItem(position));
        return holder.getRootView();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Logs each refresh at error level after the observers have been notified.
        Log.e("CommonAdapter", "notifyDataSetChanged");
    }
}
