/*
 * Builds static map image URLs and launches map screens through intents: place autocomplete, place
 * picker, navigation, routes, name search, street view, nearby search and current location, plus
 * GPS and Play Services checks. Most launchers build an ACTION_VIEW intent and pin it to the Maps
 * package when appInstalledOrNot reports it installed and enabled. Otherwise the system picks any
 * app that handles the URI, and ActivityNotFoundException is caught. Several methods cast their
 * Context to Activity, so callers must pass an Activity there.
 */
package com.fenberia.voicenavigation.routefinder.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class MapUtils {


    /**
     * Builds a 200x200 image at zoom 15, centred on latLng, with a red marker at the same point;
     * %7C is the encoded pipe between marker style and coordinates. For example, (24.86, 67.01)
     * gives center=24.86,67.01 and markers=color:red%7C24.86,67.01.
     */
    public static String getStaticMapURL(LatLng latLng){
        double lat = latLng.latitude;
        double longt = latLng.longitude;
        String url="http://maps.google.com/maps/api/staticmap?center="+lat+","+longt+"&zoom=15&size=200x200&markers=color:red%7C"+lat+","+longt+"&key="+"YOUR_API_KEY";
        return  url;
    }

    /**
     * Builds a 300x120 image at zoom 13, with a marker icon loaded from an image URL and the
     * caller's key appended as-is.
     */
    public static String getStaticMapCustomMarkerURL( double latitude, double longitude, String key)
    {

        String staticURL="http://maps.google.com/maps/api/staticmap?center="+latitude+","+longitude+"&zoom=13&size=300x120&markers=icon:http://assets.example/images/map_marker.png|"+latitude+","+longitude
                +"&key="+key;
        return staticURL;
    }


    /**
     * The country is restricted to PK together with the type filter. The intent is built and
     * started from the context cast to Activity, so the chosen place returns in that Activity's
     * onActivityResult under requestCode. A repairable Play Services error shows the Play Services
     * dialog with request code 0. An unavailable error shows only a toast.
     */
    public static void openAutocompleteActivity(Context context, int requestCode){
        try {
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder().setTypeFilter(1005).setCountry("PK").build();
            // The autocomplete activity requires Google Play Services to be available. The intent
            // builder checks this and throws an exception if it is not the case.
            Intent i = new PlaceAutocomplete.IntentBuilder(2)
                    .setFilter(typeFilter)
                    .build((Activity) context);
            ((Activity) context).startActivityForResult(i, requestCode);

        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
            GoogleApiAvailability.getInstance().getErrorDialog((Activity) context, e
                    .getConnectionStatusCode(), 0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
            String message = "Google Play Services are not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every failure, including Play Services errors, is only printed. The caller then gets no
     * result callback and the user sees nothing.
     */
    public static void openPlacePickerActivity(Activity context, int requestCode){

        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

        try {
            context.startActivityForResult(builder.build(context), requestCode);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts navigation to latLng through a google.navigation URI. If Maps is absent, the intent
     * stays unpinned so another app that handles the scheme may open it. If no app handles it, the
     * exception is only printed.
     */
    public static void openNavigationMaps(Context context, LatLng latLng){

        try {
            Uri location = Uri.parse("google.navigation:q="+latLng.latitude+","+latLng.longitude+"&mode=d");
           Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
             if(appInstalledOrNot("com.google.android.apps.maps",context)) {
                  mapIntent.setPackage("com.google.android.apps.maps");
              }

            context.startActivity(mapIntent);
        } catch( ActivityNotFoundException ex ) {
            ex.printStackTrace();
        }
    }

    /**
     * Locale.ENGLISH keeps the decimal separator a dot whatever the device locale, and %f prints
     * six decimals, so 24.8607 becomes 24.860700. FLAG_ACTIVITY_NEW_TASK lets this start from a
     * non-Activity context.
     */
    public static void openNavigationBetweenTwoPlaces(Context context,LatLng srcLatLng, LatLng destLatLng){
        try {
            String url = String.format(Locale.ENGLISH,"http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f ",
                    srcLatLng.latitude, srcLatLng.longitude, destLatLng.latitude, destLatLng.longitude);

            Intent routeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if(appInstalledOrNot("com.google.android.apps.maps",context)) {
                routeIntent.setPackage("com.google.android.apps.maps");
            }

            context.startActivity(routeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch( ActivityNotFoundException ex ) {
            Toast.makeText(context, "No Maps Application or Browser Found", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Opens a Maps query for locationName, appended to the URL without encoding. Without Maps, any
     * app that handles the http URL, such as a browser, can open it.
     */
    public static void openLocationByName(Context context, String locationName){
        try {
            Uri intentUriLocation = Uri.parse("http://maps.google.com/maps?q="+locationName+"&iwloc=A&hl=es");
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUriLocation);
            if(appInstalledOrNot("com.google.android.apps.maps",context)) {
                intent.setPackage("com.google.android.apps.maps");
            }
            context.startActivity(intent);
        } catch( ActivityNotFoundException ex ) {
            Toast.makeText(context, "No Maps Application or Browser Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The street view intent is started only inside the Maps branch. This returns true only when
     * Maps is installed and enabled and the start succeeded; otherwise it returns false without
     * trying any other app.
     */
    public static boolean openStreetView(Context context,double lat, double longt){
        try {
            //for street view
            Uri intentUriLocation = Uri.parse("google.streetview:cbll="+lat+","+longt);
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUriLocation);
            if(appInstalledOrNot("com.google.android.apps.maps",context)) {
                intent.setPackage("com.google.android.apps.maps");
                context.startActivity(intent);
                return  true;
            }

        } catch( ActivityNotFoundException ex ) {
            Toast.makeText(context, "No Maps Application or Browser Found", Toast.LENGTH_SHORT).show();
        }
        return false;
    }


    /**
     * Uses a geo URI with a 0,0 centre and a q query, so the handling app searches for
     * searchString instead of showing a fixed point.
     */
    public static void openNearBy(Context context,String searchString){
        try {
            Uri intentUriLocation = Uri.parse("geo:0,0?q=" + searchString);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, intentUriLocation);
                if(appInstalledOrNot("com.google.android.apps.maps",context)) {
                    mapIntent.setPackage("com.google.android.apps.maps");
                }
                context.startActivity(mapIntent);

        } catch( ActivityNotFoundException ex ) {
            Toast.makeText(context, "No Maps Application or Browser Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The intent is built before the try block, because only startActivity can throw
     * ActivityNotFoundException here.
     */
    public static void openCurrentLocation(Context context){
        Uri intentUriLocation = Uri.parse("http://maps.google.com/maps?q=Current+Location&iwloc=A&hl=es");
        Intent currentLocIntent = new Intent(Intent.ACTION_VIEW, intentUriLocation);
        if(appInstalledOrNot("com.google.android.apps.maps",context)) {
            currentLocIntent.setPackage("com.google.android.apps.maps");
        }
        try {
            context.startActivity(currentLocIntent);
        } catch( ActivityNotFoundException ex ) {
            Toast.makeText(context, "No Maps Application or Browser Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks only the GPS provider, so network-based location being on still returns false. The
     * result is also logged at verbose level.
     */
    public  static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.v("Booleanabc", "on ha" + statusOfGPS);
        return statusOfGPS;
    }

    /**
     * Yes opens the system location settings through startActivityForResult, so the Activity can
     * recheck isGpsEnabled in onActivityResult using request. The buttons are coloured after
     * show(), because AlertDialog.getButton returns null before the dialog is shown.
     */
    public static void showLocationSettingDialog(Activity activity, int request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("GPS not enabled");
        builder.setMessage("Want to enable?");
        builder.setPositiveButton("Yes", (dialog, which) -> activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), request));
        builder.setNegativeButton("No", null);
        AlertDialog show = builder.create();
        show.show();
        show.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        show.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    //CHECK GOOGLE PLAY SERVICES
    public static boolean checkPlayServices(Context ctx, int request) {
        // Google Play Service Availability
        int err = GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx);
        // On a recoverable error, the Play Services dialog is shown with request as its request
        // code. Otherwise the host Activity is finished. Both paths return false.
        if (err != ConnectionResult.SUCCESS) {
            // Google Play services is not available
            if (GooglePlayServicesUtil.isUserRecoverableError(err)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(err, (Activity) ctx, request);
                dialog.show();
            } else {
                ((Activity) ctx).finish();
            }
            return false;
        }
        return true;
    }


    /**
     * Returns true only when the package exists and its enabled flag is set. A disabled Maps app
     * is treated like a missing one, so callers leave their intents unpinned. Flags 0 request no
     * extra metadata.
     */
    private static boolean appInstalledOrNot(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            app_installed = info.enabled;

        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
