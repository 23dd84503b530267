package com.fenberia.voicenavigation.routefinder.NearByPlaces;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberia.voicenavigation.routefinder.InterstitalAds;
import com.fenberia.voicenavigation.routefinder.R;
import com.fenberia.voicenavigation.routefinder.Utils.ListItems;

/** Grid cell of li_menu: shows a category; a tap opens the maps search for it after the ad. */
public class MenuItemHolder extends BaseItemHolder<ListItems> implements View.OnClickListener {
    private ImageView imageView_icon;
    private TextView textView_name;

    public MenuItemHolder(View itemView) {
        super(itemView);
        imageView_icon = itemView.findViewById(R.id.imageView_icon);
        textView_name = itemView.findViewById(R.id.textView_name);
    }

    @Override
    public void bindData(ListItems object, int position, int length) {
        super.bindData(object, position, length);
        imageView_icon.setImageResource(object.getIcon());
        textView_name.setText(object.getName());
        // Set here, not in the constructor, so ad slots (never bound) stay untappable.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            new InterstitalAds().specificAdForNearByActivity(view.getContext(), mObject.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
