/*
 * Row view holder that inflates a layout once, tags the root view with itself, and caches child
 * lookups by id so a recycled row skips repeat findViewById calls.
 */
package com.rensatra.ics.ui.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    private int position;
    private View root;
    private SparseArray<View> views;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        this.root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        root.setTag(this);
    }


    public static ViewHolder obtain(Context context,View convertView,ViewGroup parent,int position,int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context,parent,layoutId,position);
        }

        // Precondition: convertView came from this class, or this cast fails; position is
        // refreshed because the recycled view now shows another row.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;

        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);

        // A missing id caches null, which reads as a miss, so the search repeats on every call.
        if (view == null) {
            view = root.findViewById(viewId);
            views.put(viewId,view);
        }

        return (T) view;
    }

    public View getRootView() {return root;}


}
