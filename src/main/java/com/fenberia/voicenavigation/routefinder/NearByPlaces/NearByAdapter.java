/*
 * Interleaves ads with list items in a RecyclerView: positions divisible by 7 are ad slots, and
 * the rest map back to the list given to setData. Ad slots get a native ad frame and are never
 * bound. Every other row receives its item and its list index.
 */
package com.fenberia.voicenavigation.routefinder.NearByPlaces;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenberia.voicenavigation.routefinder.AdsStreetView.StreetViewNativeAds;
import com.fenberia.voicenavigation.routefinder.R;
import com.fenberia.voicenavigation.routefinder.Utils.ListItems;

import java.util.ArrayList;

public class NearByAdapter extends RecyclerView.Adapter {

    private static final int AD_VIEW_TYPE = 0;
    private static final int MENU_ITEM_VIEW_TYPE = 1;

    private static int newPos;
    private static final int Post = 1;
    private static final int ads = 0;

    private View menuItemView;
    protected ArrayList mList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case ads:
                // The parent's context must be an Activity, or this cast throws
                // ClassCastException.
                menuItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_admob_native_recyclerview, parent, false);
                StreetViewNativeAds.Companion.loadRvAdmobNative((Activity) parent.getContext(), (FrameLayout) menuItemView);
                break;
            case Post:
                // fall through
            default:
                menuItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_menu, parent, false);
                break;
        }

        return new MenuItemHolder(menuItemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // every seventh position is an ad slot
        if (position % 7 == 0) {
            return;
        }

        // Removes the ads at or before this position, e.g. 8 - (8/7 + 1) gives list index 6.
        newPos = position - (position / 7 + 1);
        getItemViewType(newPos);

        final ListItems item = (ListItems) mList.get(newPos);

        ((MenuItemHolder) holder).bindData(item, newPos, mList.size());
    }


    @Override
    public int getItemCount() {
        // Adds one ad per six items plus the leading one, e.g. 12 items give 12 + 2 + 1 = 15
        // positions with ads at 0, 7 and 14; an empty list gives a single ad slot.
        int size = mList.size();
        return size + (size / 6 + 1);
    }


    @Override
    public int getItemViewType(int position) {
        if (position % 7 == 0) {
            return AD_VIEW_TYPE;
        } else {
            return Post;
        }
    }

    /**
     * Replaces the list read by getItemCount and onBindViewHolder and redraws all rows.
     */
    public void setData(ArrayList list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
