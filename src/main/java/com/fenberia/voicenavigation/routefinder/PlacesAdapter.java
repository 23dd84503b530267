package com.fenberia.voicenavigation.routefinder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** One row per GeoNames suggestion showing its name; a tap goes to the listener. */
public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.MyHolder> {
    private Context context;
    private List<ApiResponce.Geoname> myList;
    private PlacesClickListener listener;

    public PlacesAdapter(Context context, List<ApiResponce.Geoname> myList, PlacesClickListener listener) {
        this.context = context;
        this.myList = myList;
        this.listener = listener;
    }

    public void setMyList(List<ApiResponce.Geoname> myList) {
        this.myList = myList;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_place, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.textView_placeName.setText(myList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView_placeName;

        MyHolder(View itemView) {
            super(itemView);
            textView_placeName = itemView.findViewById(R.id.textView_placeName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view, getAdapterPosition());
        }
    }
}
