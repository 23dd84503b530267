/*
 * Shows a traffic-enabled Google Map centred on coordinates passed in the starting intent and lets
 * the user search for a place by name. onCreate logs a screen-hit analytics event, loads a small
 * ad into the ad layout, reads latitude and longitude from the intent and requests the map
 * asynchronously. onMapReady then moves the camera to those coordinates and drops a marker there.
 * The search button geocodes the typed text through GeocoderNew; when a location comes back it
 * clears the map, marks the place and animates the camera to it. mGoogleMap stays null until
 * onMapReady runs, and a search made before that has its exception caught and nothing shown.
 */
package com.fenberia.voicenavigation.routefinder

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenberia.voicenavigation.routefinder.Utils.GeocoderNew

class TrafficStatusActivity : AppCompatActivity(), OnMapReadyCallback {


    internal var mapFragment: SupportMapFragment? = null
    internal var mGoogleMap: GoogleMap? = null
    /**
     * Both start at 0.0; the search handler treats a result with either coordinate exactly 0.0 as
     * not found.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    internal lateinit var relativeAdLayout: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traffic_status)
        // Any failure while building or logging the analytics event is printed and ignored so that
        // the screen still loads.
        try {
            var firebaseAnalytics=FirebaseAnalytics.getInstance(this)
            // ANDROID_ID can be null, in which case the same event is logged with a fixed item id;
            // the other two parameters are identical in both branches.
            var deviceId=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
            if (deviceId != null) {
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.ITEM_ID, deviceId)
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "TrafficStatusScreen")
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit")
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
            } else {
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "id_not_found")
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "TrafficStatusScreen")
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit")
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        relativeAdLayout=findViewById(R.id.adlayout)
        AdsMediation().loadFB(relativeAdLayout,this,"small")


        // Missing extras fall back to 0.0, so the map then opens at 0,0.
        if (intent != null) {
            latitude = intent.getDoubleExtra("latitude", 0.0)
            longitude = intent.getDoubleExtra("longitude", 0.0)
        }
        mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment?
        assert(mapFragment != null)
        // The map calls back onMapReady on this activity once it is ready.
        mapFragment!!.getMapAsync(this)

        val searchButton = findViewById<ImageView>(R.id.search_imageStreetView)
        searchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                closeKeyboard()

                val editText = findViewById<EditText>(R.id.searchStreetView)
                // Only the exact empty string is rejected; text made only of spaces is passed on
                // to the geocoder.
                if (editText.text.toString() == "") {
                    Toast.makeText(this@TrafficStatusActivity, "Endter Place Name First", Toast.LENGTH_LONG).show()
                } else {
                    val address = findViewById<EditText>(R.id.searchStreetView)
                    // The geocoder result may be null. The !! then throws inside the try, which
                    // zeroes latitude, read below as not found.
                    val newAddress = GeocoderNew.getLocationFromAddress(this@TrafficStatusActivity, address.text.toString())
                    try {
                        latitude = newAddress!!.latitude
                        longitude = newAddress.longitude
                    } catch (e: Exception) {
                        latitude = 0.0
                    }

                    // After a failed lookup only latitude is reset, which is enough to fail this
                    // check and reach the toast.
                    if (latitude != 0.0 && longitude != 0.0) {
                        try {
                            // Clearing removes the earlier marker, including the one set in
                            // onMapReady, so only the search result stays marked; a null map
                            // throws here and the empty catch skips the whole update.
                            mGoogleMap!!.clear()
                            mGoogleMap!!.addMarker(
                                MarkerOptions().position(LatLng(latitude, longitude))
                                    .icon(BitmapDescriptorFactory.defaultMarker())
                            )
                            // Zoom 15 shows a wider area than the zoom 18 used for the starting
                            // location.
                            val cameraPositions =
                                CameraPosition.Builder().zoom(15f).target(LatLng(latitude, longitude)).build()
                            // zoom the camera in on the found place
                            mGoogleMap!!.animateCamera(
                                CameraUpdateFactory.newCameraPosition(cameraPositions)
                            )
                        } catch (e: Exception) {

                        }

                    } else {
                        Toast.makeText(this@TrafficStatusActivity, "Address Not Found", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        })
    }

    private fun closeKeyboard() {
        try {
            // this will give us the view
            // which is currently focus
            // in this layout
            val inputManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus is null when no view has focus; the !! then throws and the empty catch
            // leaves the keyboard as it is.
            inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {

        }

    }


    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        // Turns on the live traffic overlay, the layer this screen exists to show.
        mGoogleMap!!.isTrafficEnabled = true
        if (mGoogleMap != null) {
            mGoogleMap!!.clear()
        }
        val latLng = LatLng(latitude, longitude)

        // Moves the camera without animation, so the map opens directly at the intent location at
        // zoom 18 before the marker is added.
        changeMarkerPosition(latLng)
        addMarkerToMap(latLng)

    }

    fun changeMarkerPosition(latLng: LatLng) {
        if (mGoogleMap != null) {

            mGoogleMap!!.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(latLng)
                        .zoom(18f)
                        .build()
                )
            )
        }
    }

    fun addMarkerToMap(latLng: LatLng) {
        if (mGoogleMap != null) {
            val currentLocationMarker = mGoogleMap!!.addMarker(
                MarkerOptions().position(
                    LatLng(latLng.latitude, latLng.longitude)
                )
                    .icon(BitmapDescriptorFactory.defaultMarker())
            )
            // The title appears in the marker's info window when the marker is tapped.
            currentLocationMarker.title = "You are here"

        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only if
        // finishActivityMadiationClose does so.
        InterstitalAds().finishActivityMadiationClose(this)
    }
}
