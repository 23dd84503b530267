package com.fenberia.voicenavigation.routefinder.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Turns a Directions API reply into one list per route: distance, duration, then the points. */
public class DirectionsJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject directions) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        try {
            JSONArray jRoutes = directions.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                List<HashMap<String, String>> path = new ArrayList<>();
                JSONArray legs = jRoutes.getJSONObject(i).getJSONArray("legs");
                HashMap<String, String> distance = new HashMap<>();
                distance.put("distance", legs.getJSONObject(0).getJSONObject("distance").getString("text"));
                path.add(distance);
                HashMap<String, String> duration = new HashMap<>();
                duration.put("duration", legs.getJSONObject(0).getJSONObject("duration").getString("text"));
                path.add(duration);
                for (int j = 0; j < legs.length(); j++) {
                    JSONArray steps = legs.getJSONObject(j).getJSONArray("steps");
                    for (int k = 0; k < steps.length(); k++) {
                        String points = steps.getJSONObject(k).getJSONObject("polyline").getString("points");
                        for (LatLng latLng : PolyUtil.decode(points)) {
                            HashMap<String, String> point = new HashMap<>();
                            point.put("lat", Double.toString(latLng.latitude));
                            point.put("lng", Double.toString(latLng.longitude));
                            path.add(point);
                        }
                    }
                }
                routes.add(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return routes;
    }
}
