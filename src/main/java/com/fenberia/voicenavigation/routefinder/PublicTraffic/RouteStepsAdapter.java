/*
 * Lists the steps of one route in the detail screen's sliding panel, one timeline row per step.
 * MyHolder.bind picks the row form by whether the step has transit details: transit rows show
 * agency, stops, times, distance and instructions, while other rows hide the stop blocks, show a
 * walk icon and fill only distance and instructions. Taps reach the listener with the step and its
 * adapter position, which the detail activity uses to fit the map to that step. The list is held
 * by reference and is the same list the activity indexes.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.vipulasri.timelineview.TimelineView;
import com.fenberia.voicenavigation.routefinder.R;

import java.util.List;

/**
 * The adapter uses the untyped holder form, so onBindViewHolder casts to MyHolder; the cast holds
 * because onCreateViewHolder creates nothing else.
 */
public class RouteStepsAdapter extends RecyclerView.Adapter {
    private Context context;
    private ItemClickListener<RouteStepDetails> listener;
    private List<RouteStepDetails> routeStepDetailsList;

    public RouteStepsAdapter(Context context, ItemClickListener<RouteStepDetails> listener, List<RouteStepDetails> routeStepDetailsList) {
        this.context = context;
        this.listener = listener;
        this.routeStepDetailsList = routeStepDetailsList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyHolder(inflater.inflate(R.layout.item_activity_route_details,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyHolder)holder).bind(routeStepDetailsList.get(position));

    }

    @Override
    public int getItemCount() {
        return routeStepDetailsList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView textView_departureStop,textView_arrivalStop,textView_trainName;
        private TextView textView_departureTime,textView_arrivalTime,textView_distance,textView_instructions;
        private ImageView imageView_iconWalk;
        private LinearLayout linearLayout_arrivalDetails,linearLayout_departureDetails;
        /**
         * Draws the row's timeline marker, whose colour bind sets.
         */
        private TimelineView timelineView;

        public MyHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View itemView) {
            textView_departureStop=itemView.findViewById(R.id.textView_departureStop);
            textView_arrivalStop=itemView.findViewById(R.id.textView_arrivalStop);
            textView_departureTime=itemView.findViewById(R.id.textView_departureTime);
            textView_arrivalTime=itemView.findViewById(R.id.textView_arrivalTime);
            textView_distance=itemView.findViewById(R.id.textView_distance);
            textView_instructions=itemView.findViewById(R.id.textView_instructions);
            textView_trainName=itemView.findViewById(R.id.textView_trainName);
            imageView_iconWalk=itemView.findViewById(R.id.imageView_iconWalk);

            timelineView=itemView.findViewById(R.id.timelineView);
            linearLayout_arrivalDetails=itemView.findViewById(R.id.linearLayout_arrivalDetails);
            linearLayout_departureDetails=itemView.findViewById(R.id.linearLayout_departureDetails);

            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        public void bind(RouteStepDetails stepDetails) {
            // The row form is chosen by whether transit details exist, not by the travel-mode
            // string.
            if (stepDetails.getTransitDetails() != null) {
                // Each view whose visibility one branch sets is set again in the other, because
                // recycled holders keep the visibility from their previous bind; a holder reused
                // from a transit row would otherwise keep its stop blocks.
                linearLayout_departureDetails.setVisibility(View.VISIBLE);
                linearLayout_arrivalDetails.setVisibility(View.VISIBLE);
                textView_trainName.setVisibility(View.VISIBLE);
                imageView_iconWalk.setVisibility(View.GONE);
                textView_trainName.setText(stepDetails.getTransitDetails().getAgencyName());
                textView_departureStop.setText(stepDetails.getTransitDetails().getDepartureStop());
                textView_arrivalStop.setText(stepDetails.getTransitDetails().getArrivalStop());
                textView_departureTime.setText(stepDetails.getTransitDetails().getDepartureTime());
                textView_arrivalTime.setText(stepDetails.getTransitDetails().getArrivalTime());
                textView_distance.setText(stepDetails.getDistance());
                textView_instructions.setText(stepDetails.getInstructions());
            } else {
                // INVISIBLE keeps the space the stop blocks take up, while GONE on the train name
                // frees its slot for the walk icon.
                linearLayout_departureDetails.setVisibility(View.INVISIBLE);
                linearLayout_arrivalDetails.setVisibility(View.INVISIBLE);
                textView_trainName.setVisibility(View.GONE);
                imageView_iconWalk.setVisibility(View.VISIBLE);
                textView_distance.setText(stepDetails.getDistance());
                textView_instructions.setText(stepDetails.getInstructions());
            }
            // Every row gets the same marker colour, set again on each bind.
            timelineView.setMarkerColor(context.getResources().getColor(R.color.blue));
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time so it matches the row's current place;
            // RecyclerView returns NO_POSITION (-1) while the item has no settled position.
            listener.itemClicked(routeStepDetailsList.get(getAdapterPosition()),getAdapterPosition());
        }
    }
}
