/*
 * Fetches transit routes between two place names and hands them to an ApiResponseInterface. The
 * constructor builds a non-cancelable progress dialog, and getRestApiResponse shows it, sends the
 * request asynchronously and dismisses it in both callbacks. On a body with status "OK", populate
 * flattens each route's first leg, and getStepDetails flattens that leg's steps, into RouteDetails
 * and RouteStepDetails objects for the callback. Any other outcome shows a toast instead.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenberia.voicenavigation.routefinder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiResponse {
    private String  originPlace, destinationPlace;
    private Context context;
    private MaterialDialog materialDialog;
    private ApiResponseInterface anInterface;


    public ApiResponse(Context context, ApiResponseInterface anInterface, String originPlace, String destinationPlace) {
        this.context = context;
        this.anInterface = anInterface;
        this.originPlace = originPlace;
        this.destinationPlace = destinationPlace;
        setMaterialDialog(false);
    }

    /**
     * Indeterminate progress dialog; passing horizontal as false selects the circular style.
     * Because it is not cancelable, only the dismiss calls in the two callbacks close it.
     */
    private void setMaterialDialog(boolean horizontal) {
        materialDialog = new MaterialDialog.Builder(context)
                .cancelable(false)
                .title(R.string.app_name)
                .content(R.string.getting_routes)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal)
                .build();
    }

    public void getRestApiResponse() {

        materialDialog.show();

        // Query parameters for the request: origin and destination are the raw place texts, and
        // the key is read from the google_maps_key string resource.
        HashMap<String,String> parameters = new HashMap<>();
        parameters.put("origin", originPlace);
        parameters.put("destination", destinationPlace);
        parameters.put("mode", "transit");
        parameters.put("alternatives","true");
        parameters.put("key", context.getString(R.string.google_maps_key));

        // Retrofit runs the call off the main thread and on Android delivers onResponse and
        // onFailure on the main thread, so the dialog and toasts can be touched there.
        ApiClient.getClient().create(ApiInterface.class).getRouteDetails(parameters).enqueue(new Callback<Example>() {
            @Override
            public void onResponse(@NonNull Call<Example> call, @NonNull Response<Example> response) {
               // The dialog is dismissed on every outcome, before the body is looked at.
               materialDialog.dismiss();

                // A null body or any status other than OK ends with the same toast, and the
                // listener is not called.
                if (response.body() != null && response.body().getStatus().equals("OK"))
                    anInterface.getRouteDetails(populate(response.body().getRoutes()));
                else
                    Toast.makeText(context, "No Results Found for this Location", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(@NonNull Call<Example> call, @NonNull Throwable t) {
                // Network errors and response conversion failures land here; the listener is not
                // called.
                materialDialog.dismiss();
                Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Builds one RouteDetails per route, in route order, from the first leg only; a route with an
     * empty legs list throws IndexOutOfBoundsException.
     */
    private List<RouteDetails> populate(List<Route> list) {
        List<RouteDetails> routeDetailsList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            String  arrivalTime         = list.get(i).getLegs().get(0).getArrivalTime().getText(),
                    departureTime       = list.get(i).getLegs().get(0).getDepartureTime().getText(),
                    distance            = list.get(i).getLegs().get(0).getDistance().getText(),
                    duration            = list.get(i).getLegs().get(0).getDuration().getText(),
                    startAddress        = list.get(i).getLegs().get(0).getStartAddress(),
                    endAddress          = list.get(i).getLegs().get(0).getEndAddress(),
                    overviewPolyLines   = list.get(i).getOverviewPolyline().getPoints();
            // The step list also comes from the first leg, so steps of any later legs are not
            // included.
            List<RouteStepDetails> routeStepDetailsList = getStepDetails(list.get(i).getLegs().get(0).getSteps());

            routeDetailsList.add(new RouteDetails(arrivalTime, departureTime, distance, duration, startAddress, endAddress, overviewPolyLines,  routeStepDetailsList));
        }

        return routeDetailsList;
    }

    /**
     * Keeps the input order, so index j in the result matches step j of the leg.
     */
    private List<RouteStepDetails> getStepDetails(List<Step> step) {

        List<RouteStepDetails> routeStepDetailsList = new ArrayList<>();

        for (int j = 0; j < step.size(); j++) {
            String  distance            = step.get(j).getDistance().getText(),
                    duration            = step.get(j).getDuration().getText(),
                    htmlInstructions    = step.get(j).getHtmlInstructions(),
                    pointsPolyLines     = step.get(j).getPolyline().getPoints(),
                    travelMode          = step.get(j).getTravelMode();

            // Only steps with transit details get a RouteStepTransitDetails, built from the first
            // agency of the line; other steps use the constructor without transit data.
            if (step.get(j).getTransitDetails() != null) {
                String  arrivalStop     = step.get(j).getTransitDetails().getArrivalStop().getName(),
                        departureStop   = step.get(j).getTransitDetails().getDepartureStop().getName(),
                        arrivalTime     = step.get(j).getTransitDetails().getArrivalTime().getText(),
                        departureTime   = step.get(j).getTransitDetails().getDepartureTime().getText(),
                        agencyName      = step.get(j).getTransitDetails().getLine().getAgencies().get(0).getName(),
                        agencyUrl       = step.get(j).getTransitDetails().getLine().getAgencies().get(0).getUrl(),
                        vehicleIcon     = step.get(j).getTransitDetails().getLine().getVehicle().getIcon();

                RouteStepTransitDetails routeStepTransitDetails = new RouteStepTransitDetails(arrivalStop, departureStop, arrivalTime, departureTime, agencyName, agencyUrl, vehicleIcon);

                routeStepDetailsList.add(new RouteStepDetails(distance, duration, htmlInstructions, pointsPolyLines, travelMode, routeStepTransitDetails));
            }
            else
                routeStepDetailsList.add(new RouteStepDetails(distance, duration, htmlInstructions, pointsPolyLines, travelMode));
        }
        return routeStepDetailsList;
    }
}
