/*
 * RecyclerView adapter over a list of RouteDetails whose rows use item_activity_route. Each holder
 * finds its views and prepares a horizontal detail row. Binding only shows a Here toast and fills
 * no views, and tapping a row toasts its adapter position.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberia.voicenavigation.routefinder.R;

import java.util.List;

public class RoutAdapter2 extends RecyclerView.Adapter<RoutAdapter2.ViewHoler> {
    private Context context;
    private ItemClickListener listener;
    private List<RouteDetails> routeDetailsList;

    public RoutAdapter2(Context context, ItemClickListener listener, List<RouteDetails> routeDetailsList) {
        this.context = context;
        this.listener = listener;
        this.routeDetailsList = routeDetailsList;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activity_route, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(ViewHoler holder, int position) {
        // Runs for every bind, including while scrolling, so the toast repeats as rows appear.
        Toast.makeText(context,"Here",Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of a NullPointerException.
        if (routeDetailsList != null && routeDetailsList.size() > 0)
            return routeDetailsList.size();
        else
            return 0;
    }

    /**
     * Non-static inner class, so each holder reads the adapter's context for resources and toasts.
     */
    public class ViewHoler extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView_trainTimings;
        TextView textView_totalDuration;
        LinearLayout linearLayout_routeDetails;
        LinearLayout.LayoutParams params;
        TextView textView_details;
        public ViewHoler(View itemView) {
            super(itemView);
            textView_trainTimings = itemView.findViewById(R.id.textView_trainTimings);
            textView_totalDuration = itemView.findViewById(R.id.textView_totalDuration);
            linearLayout_routeDetails = itemView.findViewById(R.id.linearLayout_routeDetails);
            textView_details = itemView.findViewById(R.id.textView_details);

            // Converts 24 dp to pixels for each side: density 2.0 gives 48 px and density 1.5
            // gives 36 px, and the int cast truncates any fraction.
            float widthInPixels  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context
                                    .getResources()
                                    .getDisplayMetrics()),
                    heightInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context
                                    .getResources()
                                    .getDisplayMetrics());

            params = new LinearLayout.LayoutParams((int) widthInPixels, (int) heightInPixels);
            // Children of linearLayout_routeDetails are laid out side by side.
            linearLayout_routeDetails.setOrientation(LinearLayout.HORIZONTAL);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the row is
            // tapped while its position cannot be determined during a pending update.
            Toast.makeText(context," "+getAdapterPosition(),Toast.LENGTH_SHORT).show();
        }
    }
}
