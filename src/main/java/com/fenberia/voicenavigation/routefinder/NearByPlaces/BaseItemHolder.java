/*
 * Generic RecyclerView row holder; bindData records the item, its position and the list length in
 * fields that subclasses and same-package code read afterwards.
 */
package com.fenberia.voicenavigation.routefinder.NearByPlaces;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseItemHolder<T> extends RecyclerView.ViewHolder
{   protected T mObject;  int mPosition; protected int mSize;


    public BaseItemHolder(View itemView)
    {
        super(itemView);

    }

    public void bindData(T object, int position, int length)
    {
        mObject     = object;
        mPosition   = position;
        mSize       = length;
    }
}
