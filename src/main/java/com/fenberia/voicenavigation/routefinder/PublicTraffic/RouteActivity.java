/*
 * Lists the routes passed in the routeDetails extra and opens RouteDetailActivity for the one
 * tapped. onCreate reads the list before init builds the RouteAdapter. The adapter receives this
 * activity as its click listener, so taps come back through itemClicked.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.fenberia.voicenavigation.routefinder.R;

import java.util.List;

public class RouteActivity extends AppCompatActivity implements ItemClickListener<RouteDetails> {
    private InterstitialAd mInterstitialAd;

    private List<RouteDetails> routeDetailsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        // A missing extra yields null, which is handed to the adapter as is; the raw List cast
        // skips element type checks.
        routeDetailsList = (List) getIntent().getSerializableExtra("routeDetails");
        init();
    }

    private void init()
    {
        RecyclerView recyclerView = findViewById(R.id.recyclerView_activity_route_details);
        RouteAdapter routeAdapter = new RouteAdapter(RouteActivity.this, this, routeDetailsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(RouteActivity.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(RouteActivity.this,DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(routeAdapter);
    }

    @Override
    public void itemClicked(RouteDetails routeDetails, int position) {
        // Sends only the tapped RouteDetails, under the same routeDetails key that was used for
        // the list here.
        startActivity(new Intent(RouteActivity.this, RouteDetailActivity.class).putExtra("routeDetails", routeDetails));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
