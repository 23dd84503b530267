package com.fenberia.voicenavigation.routefinder;

import android.view.View;

/** Tap on a place suggestion row, with its adapter position. */
public interface PlacesClickListener {
    void onClick(View view, int position);
}
