/*
 * List adapter whose rows all use one layout: getView gets a fresh or recycled ViewHolder, hands
 * it with the row's item to the subclass's bindView, then returns the holder's root view.
 */
package com.rensatra.ics.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    private int layoutId;
    protected LayoutInflater inflater;

    public ViewHolderAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
    }

    public abstract void bindView(ViewHolder holder, T obj);

    public void setItems(List<T> list) {
        // Only swaps the reference; the list redraws after notifyDataSetChanged.
        this.items = list;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        if (position < items.size() && position > -1) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent,position, layoutId);
        // getItem returns null for an out-of-range position, so bindView may receive null.
        bindView(holder,getItem(position));
        return holder.getRootView();
    }


}
