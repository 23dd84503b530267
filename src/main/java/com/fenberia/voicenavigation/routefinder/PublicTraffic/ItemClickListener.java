/*
 * Callback for a tapped list item, giving its model and its position.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

public interface ItemClickListener<Model> {
    void itemClicked(Model model, int position);
}
