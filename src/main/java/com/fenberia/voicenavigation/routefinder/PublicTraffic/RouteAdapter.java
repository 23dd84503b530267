/*
 * Shows a list of candidate public-transport routes in a RecyclerView, one row per RouteDetails.
 * Each bound row gets a timing line, the total duration and a strip of step icons built at bind
 * time: a transit step's icon is fetched over the network with Glide, and every other step gets
 * the walking drawable. MyHolder computes a 24 dp icon size once per holder and sends clicks on
 * the row or its details text to the ItemClickListener, passing the route at the holder's current
 * adapter position. The list passed in is kept by reference, so the adapter always reads its
 * current contents.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenberia.voicenavigation.routefinder.R;

import java.util.List;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.MyHolder> {
    /**
     * Used at bind time to create the icon and overflow views and to drive Glide, and inside
     * MyHolder to read the display metrics.
     */
    private Context context;
    /**
     * Receives every row click from MyHolder.onClick.
     */
    private ItemClickListener<RouteDetails> listener;
    private List<RouteDetails> routeDetailsList;

    public RouteAdapter(Context context, ItemClickListener<RouteDetails> listener, List<RouteDetails> routeDetailsList) {
        this.context=context;
        this.listener=listener;
        this.routeDetailsList=routeDetailsList;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false gives the row layout params from the parent
        // while leaving the attaching to RecyclerView.
        return new MyHolder(inflater.inflate(R.layout.item_activity_route,parent,false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        RouteDetails routeDetails = routeDetailsList.get(position);
        // The placeholder appears only when both times are null; if just one is null,
        // concatenation prints it as the text "null", e.g. "10:05 -- null".
        if(routeDetails.getDepartureTime()==null && routeDetails.getArrivalTime()==null){
            holder.textView_trainTimings.setText(" No significant data to show");
        }else {
            String trainTimings = routeDetails.getDepartureTime() + " -- " + routeDetails.getArrivalTime();
            holder.textView_trainTimings.setText(trainTimings);
        }
        holder.textView_totalDuration.setText(routeDetails.getDuration());
        // Holders are recycled, so the strip still holds the icons of the route bound before;
        // clearing it first keeps icons from piling up across binds.
        holder.linearLayout_routeDetails.removeAllViewsInLayout();
        ImageView imageView;
        for(int i=0;i<routeDetails.getStepDetails().size();i++){
            imageView=new ImageView(context);
            // Only the exact mode "TRANSIT" gets a remote icon; every other mode, not only
            // walking, falls to the walk drawable.
            if(routeDetails.getStepDetails().get(i).getTravelMode().equals("TRANSIT")){
                // The icon value carries no scheme here, so "https:" is prefixed: a value such as
                // "//host/icon.png" becomes a full URL. A TRANSIT step needs non-null transit
                // details at this point.
                Glide.with(context).load(Uri.parse("https:"+routeDetails.getStepDetails().get(i).getTransitDetails().getIcon())).into(imageView);
                // All icons share the holder's one params object, so each icon is the same 24 dp
                // square.
                imageView.setLayoutParams(holder.params);
                holder.linearLayout_routeDetails.addView(imageView);
            }else{
                Glide.with(context).load(R.drawable.ic_walk).into(imageView);
                imageView.setLayoutParams(holder.params);
                holder.linearLayout_routeDetails.addView(imageView);
            }
            // Caps the strip at ten icons (indexes 0 to 9), then adds the overflow text when steps
            // are left out. A route of 12 steps shows 10 icons plus the text.
            if(i==9 && routeDetails.getStepDetails().size()>10){
                // No params are set, so the LinearLayout gives this text its default wrap-content
                // size.
                TextView text=new TextView(context);
                text.setText(context.getString(R.string.dynamicText));
                holder.linearLayout_routeDetails.addView(text);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on each call, so changes to that list need a
        // matching notify call before RecyclerView sees them.
        return routeDetailsList.size();
    }

    /**
     * An inner, non-static class, so it reads the adapter's context, listener and list directly.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView_trainTimings,textView_totalDuration,textView_details;
        LinearLayout linearLayout_routeDetails;
        LinearLayout.LayoutParams params;

        public MyHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View itemView) {
            textView_trainTimings=itemView.findViewById(R.id.textView_trainTimings);
            textView_totalDuration=itemView.findViewById(R.id.textView_totalDuration);
            linearLayout_routeDetails=itemView.findViewById(R.id.linearLayout_routeDetails);
            textView_details=itemView.findViewById(R.id.textView_details);

            int dimensionInDp=24;
            // Converts 24 dp to pixels by screen density: at density 2.0 this is 48.0, at 1.5 it
            // is 36.0; the int casts below drop any fraction.
            float dimensionInPx= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionInDp, context.getResources().getDisplayMetrics());

            params=new LinearLayout.LayoutParams((int)dimensionInPx,(int)dimensionInPx);
            linearLayout_routeDetails.setOrientation(LinearLayout.HORIZONTAL);

            // The details text and the whole row share one handler, so both report the same route.
            textView_details.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not captured at bind, so it follows moves in the
            // list; RecyclerView returns NO_POSITION (-1) while the item has no settled position.
            listener.itemClicked(routeDetailsList.get(getAdapterPosition()),getAdapterPosition());
        }
    }
}
