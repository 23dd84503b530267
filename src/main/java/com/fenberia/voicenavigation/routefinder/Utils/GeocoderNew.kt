/*
 * Converts between place text and coordinates with the platform Geocoder, through two stateless
 * companion functions. getLocationFromAddress returns the LatLng of the first match for a text
 * query, or null when no geocoder is present, nothing matches or the lookup throws.
 * getAddressFromLocation goes the other way and returns a "subLocality,locality,adminArea" string,
 * where each part not filled stays "Start".
 */
package com.fenberia.voicenavigation.routefinder.Utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log

import com.google.android.gms.maps.model.LatLng

class GeocoderNew {
    companion object {
        fun getLocationFromAddress(context: Context, strAddress: String): LatLng? {

            val coder = Geocoder(context)
            var address: ArrayList<Address> = ArrayList()
            var p1: LatLng? = null

            if (Geocoder.isPresent()) {
                try {
                    // Only one result is requested; any exception from the lookup or this cast is
                    // caught below, so the function returns null instead of throwing.
                    address = coder.getFromLocationName(strAddress, 1) as ArrayList<Address>
                    if (address.size > 0) {
                        val location = address[0]
                        p1 = LatLng(location.latitude, location.longitude)
                        Log.i("latLng", "" + p1)

                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }


            return p1
        }

        fun getAddressFromLocation(mContext: Context, lat: Double, lng: Double): String {
            // Each part keeps "Start" unless the lookup assigns it, so a failed or skipped lookup
            // returns "Start,Start,Start".
            var subLocality = "Start"
            var locality = "Start"
            var adminArea = "Start"

            val geocoder: Geocoder
            var addresses: ArrayList<Address>
            geocoder = Geocoder(mContext)

            if (Geocoder.isPresent()) {

                // If either coordinate is exactly 0.0, the lookup is skipped, so (0.0, 32.5)
                // yields "Start,Start,Start".
                if (lat != 0.0 && lng != 0.0) {
                    try {

                        addresses = geocoder.getFromLocation(lat, lng, 1) as ArrayList<Address>
                        if (addresses.size > 0) {
                            // Parts are read in order; the first missing one stops the rest
                            subLocality = addresses[0].subLocality!!
                            // If subLocality is "X" but locality is null, this throws into the
                            // outer catch and the result is "X,Start,Start".
                            locality = addresses[0].locality!!
                            adminArea = addresses[0].adminArea!!

                            try {
                                Log.i("locality", "" + addresses[0].locality)
                                Log.i("adminArea", "" + addresses[0].adminArea)
                                Log.i("subAdminArea", "" + addresses[0].subAdminArea)
                                Log.i("subLocality", "" + addresses[0].subLocality)
                            } catch (e: Exception) {
                            }
                        }

                    } catch (e: Exception) {
                    }
                }
            }

            // Parts are joined with bare commas and no spaces.
            val adressLine = "$subLocality,$locality,$adminArea"
            return adressLine
        }
    }
}
