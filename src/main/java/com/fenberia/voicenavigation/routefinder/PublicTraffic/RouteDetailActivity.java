/*
 * Shows one chosen route: a map with each step drawn in its own style, and a sliding panel listing
 * the steps. onCreate reads the RouteDetails from the intent extra "routeDetails" and copies its
 * step list; init then wires the panel, the map fragment, the header text and a RouteStepsAdapter
 * over that copy. When the map is ready, each step is drawn and the camera is fitted to the
 * decoded overview polyline; tapping a step refits the camera to that step and collapses the
 * panel. mMap is set only in onMapReady, so step taps depend on the map having loaded first.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.fenberia.voicenavigation.routefinder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteDetailActivity extends BaseActivity implements OnMapReadyCallback, ItemClickListener<RouteStepDetails>, SlidingUpPanelLayout.PanelSlideListener {

    private GoogleMap mMap;
    private SlidingUpPanelLayout mLayout;
    private RouteDetails routeDetails;
    private List<RouteStepDetails> routeStepDetailsList;
    private InterstitialAd mInterstitialAd;

    /**
     * Returns the layout that onCreate passes to setContentView.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_route_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        loadBannerAd();
        mInterstitialAd=loadInterstitialAd();

        // The extra must be present and hold a RouteDetails; the cast and the next line's
        // getStepDetails call both rely on it. Every model class in the route is Serializable, so
        // the whole route travels inside the intent.
        routeDetails= (RouteDetails) getIntent().getSerializableExtra("routeDetails");
        // The copy is the one list both the adapter and itemClicked index, so a position reported
        // by a row looks up the same step here.
        routeStepDetailsList=new ArrayList<>(routeDetails.getStepDetails());

        init();
    }

    private void init() {
        mLayout=findViewById(R.id.sliding_layout);
        // Routes panel state changes to onPanelStateChanged below.
        mLayout.addPanelSlideListener(this);
        SupportMapFragment mapFragment= (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync returns at once; the map arrives later through onMapReady.
        mapFragment.getMapAsync(this);

        TextView wholeAddress;
        wholeAddress=findViewById(R.id.textView_wholeAddress);
        wholeAddress.setText(routeDetails.getStartAddress()+"---"+routeDetails.getEndAddress());
        TextView duration;
        duration=findViewById(R.id.textView_duration);
        duration.setText(routeDetails.getDuration());

        RecyclerView recyclerView;
        recyclerView=findViewById(R.id.recyclerView_activity_route_details);
        // The activity is both context and click listener, so a row tap lands in itemClicked.
        RouteStepsAdapter adapter=new RouteStepsAdapter(this,this,routeStepDetailsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void itemClicked(RouteStepDetails obj, int position) {
        // The step is looked up by position in routeStepDetailsList; its encoded polyline is
        // decoded to points and the camera fitted to them.
        zoomRoutes(mMap,PolyUtil.decode(routeStepDetailsList.get(position).getPolyline()));
        // Collapsing the panel uncovers the map so the refitted step can be seen.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
            mMap = googleMap;
            mMap.setBuildingsEnabled(true);
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Stays null if no route was loaded.
        String overviewPolyline=null;

        if(routeDetails!=null){
            overviewPolyline=routeDetails.getOverviewPolyline();
            for (int i=0;i<routeDetails.getStepDetails().size();i++){
                // Each step is drawn from its own polyline and mode; the overview polyline is used
                // only for the camera fit below.
                drawMap(mMap,routeDetails.getStepDetails().get(i).getTravelMode(),routeDetails.getStepDetails().get(i).getPolyline());
            }
        }

        // The overview polyline spans the whole route, so fitting to it frames every step at once.
        List<LatLng> latLngList= PolyUtil.decode(overviewPolyline);

        zoomRoutes(mMap,latLngList);

    }

    private void zoomRoutes(GoogleMap googleMap, List<LatLng> latLngList) {
        // A null or empty point list leaves the camera where it is.
        if(latLngList!=null && !latLngList.isEmpty()) {
            // The bounds become the smallest box holding every point: points (48.1, 11.5) and
            // (48.2, 11.6) give southwest (48.1, 11.5) and northeast (48.2, 11.6).
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (int i = 0; i < latLngList.size(); i++) {
                builder.include(latLngList.get(i));
            }

            LatLngBounds bounds = builder.build();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // Passing the display size lets newLatLngBounds run before the map view has its own
            // size; the 80 px padding keeps route ends off the screen edges.
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;
            // Any exception from building or starting the animation is logged under the tag "map",
            // and the camera stays where it was.
            try {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 80), new GoogleMap.CancelableCallback() {

                    @Override
                    public void onFinish() {
                        // After the fit ends, a second animation keeps the target and zoom but
                        // turns the camera to bearing 45 and tilt 90; the map limits tilt
                        // according to the zoom level.
                        CameraPosition cp = new CameraPosition.Builder(googleMap.getCameraPosition())
                                .bearing(45)
                                .tilt(90)
                                .build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
                    }

                    // When the fit is cancelled, for example by a touch on the map, the bearing
                    // and tilt step is skipped.
                    @Override
                    public void onCancel() {
                    }
                });
            } catch (Exception e) {
                Log.d("map", e.toString());
            }
        }
    }


    private void drawMap(GoogleMap mMap, String mode, String polyline) {
        // Dots separated by 2.5 px gaps; only walking steps use this pattern, so they read as
        // dotted lines.
        List<PatternItem> pattern = Arrays.asList(new Dot(), new Gap(2.5F));
        List<LatLng> latLngList=PolyUtil.decode(polyline);
        PolylineOptions polylineOptions = new PolylineOptions();
        // Only "WALKING" and "TRANSIT" are drawn; a step in any other mode adds nothing to the
        // map.
        if(mode.equals("WALKING")) {
            mMap.addPolyline(polylineOptions
                    .addAll(latLngList)
                    .geodesic(true)
                    .width(20f)
                    .pattern(pattern)
                    .jointType(JointType.ROUND)
                    .color(getResources().getColor(R.color.blue)));

            // Markers at the first and last decoded points show where the walk begins and ends; a
            // one-point line puts both markers on the same spot.
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latLngList.get(0).latitude,latLngList.get(0).longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_walk)));
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latLngList.get(latLngList.size()-1).latitude,latLngList.get(latLngList.size()-1).longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_walk)));

        }else if(mode.equals("TRANSIT")){
            // Transit steps get a solid line at the same 20 px width in their own colour.
            mMap.addPolyline(polylineOptions
                    .addAll(latLngList)
                    .geodesic(true)
                    .width(20f)
                    .color(getResources().getColor(R.color.map_polyline_color)));

            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latLngList.get(0).latitude,latLngList.get(0).longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_transit)));
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latLngList.get(latLngList.size()-1).latitude,latLngList.get(latLngList.size()-1).longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_transit)));

        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        Log.d("state",previousState+" "+newState);
        // The choice goes by the state being left: leaving COLLAPSED, for example when a drag
        // starts, sets the anchor to 0.7 of the slide range and snaps to ANCHORED; leaving
        // EXPANDED resets the anchor to 1.0 and collapses. Leaving any other state, such as
        // ANCHORED, changes nothing.
        if(previousState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)){
            mLayout.setAnchorPoint(0.7f);
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        }else if(previousState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)){
            mLayout.setAnchorPoint(1.0f);
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly through finish.
        finish();
    }
}
