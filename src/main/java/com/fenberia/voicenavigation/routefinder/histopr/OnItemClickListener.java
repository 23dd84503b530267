package com.fenberia.voicenavigation.routefinder.histopr;

/** Tap on a saved search, by its position in the history list. */
public interface OnItemClickListener {
    void onItemClick(int item);
}
