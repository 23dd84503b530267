/*
 * Lets the user pick a place and hands it back to the calling activity as a result. Each edit of
 * the search box sends a place query through Retrofit, and the answer for the current text fills a
 * suggestion list. Tapping a suggestion shows its name, and searchRoute then returns that entry's
 * coordinates. The search buttons take a different path: they geocode the typed text with the
 * platform Geocoder. Recent searches are kept as a JSON string array in SharedPreferences and
 * shown in a grid, and tapping one refills the search box, which starts a new query.
 */
package com.fenberia.voicenavigation.routefinder

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenberia.voicenavigation.routefinder.AdsStreetView.StreetViewNativeAds
import com.fenberia.voicenavigation.routefinder.histopr.MyRecyclerViewAdapter
import com.fenberia.voicenavigation.routefinder.histopr.OnItemClickListener

import java.io.IOException
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements three listener interfaces, so the activity itself handles button clicks, suggestion
 * rows and history cells.
 */
class RoutePlaceActivity : AppCompatActivity(), View.OnClickListener,PlacesClickListener,OnItemClickListener{
    override fun onItemClick(item: Int) {
        // Setting the text fires the TextWatcher added in onCreate, so picking a history entry at
        // once starts a place query for it.
        searchView!!.setText( listOfStrings!!.get(item))
    }

    private var searchView: EditText? = null
    private var mAdapter: PlacesAdapter? = null
    private var recyclerViewpl: RecyclerView? = null
    private var recyclerView: RecyclerView? = null
    var pref: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null
    /**
     * Search history in insertion order; it is loaded once in onCreate and written back whole to
     * preferences whenever a new entry is added.
     */
    var listOfStrings:ArrayList<String>? = null
    var gson: Gson? = null
    private var myRecyclerViewAdapter: MyRecyclerViewAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var layout: LinearLayout? = null
    private var btn_srch: Button? = null
    private var back: ImageView? = null
    private var searchBtn: ImageView? = null
    private var cencle: ImageView? = null
    /**
     * Results of the last response accepted for the current text; row positions reported by
     * PlacesAdapter index into this list.
     */
    private var geoNames : List<ApiResponce.Geoname>? = null
    /**
     * Trimmed search text, refreshed on every edit; query responses whose word differs from it are
     * ignored.
     */
    private var newPlace: String? = null
    var positionClicked: Int = 0
    /**
     * Read from the "requestcode" extra and 0 when the extra is absent; only 1001 and 1002 change
     * the layout.
     */
    var requestCode: Int = 0
    /**
     * Sent as the maxLim argument of every place query.
     */
    private var maxResult: String = "6"
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_place)
        pref = applicationContext.getSharedPreferences("RecentSearches", Context.MODE_PRIVATE)
        gson = Gson()
        val type = object : TypeToken<ArrayList<String>>() {

        }.type


        // When no history is stored yet, the default JSON gives a one-entry list, so on first
        // launch the grid shows that single entry.
        listOfStrings  = gson!!.fromJson(
            pref!!.getString("searches", "[\"Tokyo\"]"),
            type
        )

        Log.d("listOfStrings","-> ${listOfStrings!!.size}")
        recyclerViewpl = findViewById(R.id.rvNumbers)
        // History cells are laid out four per row.
        recyclerViewpl!!.layoutManager = GridLayoutManager(this, 4)

        myRecyclerViewAdapter = MyRecyclerViewAdapter(this, listOfStrings, this)
        recyclerViewpl!!.adapter = myRecyclerViewAdapter
        layout = findViewById(R.id.layout)

        // Ad loading runs before the analytics event inside the same try, so an exception from
        // nativeAD1 also skips the event; either failure is only printed and the screen still
        // opens.
        try {
            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            var android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            nativeAD1()
            // ANDROID_ID can be null, in which case the event is logged with the fixed id
            // "id_not_found" instead.
            if (android_id != null) {
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, android_id)
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "RoutePlaceActivityScreen")
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit")
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

            } else {
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id_not_found")
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "RoutePlaceActivityScreen")
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit")
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (intent != null) {
            requestCode = intent.getIntExtra("requestcode", 0)
        }
        // Both codes give the route button the same background; any other code keeps the layout's
        // default.
        if (requestCode == 1001) {
            findViewById<TextView>(R.id.searchroute).setBackgroundResource(R.drawable.circleccc)
        } else if (requestCode == 1002) {
            findViewById<TextView>(R.id.searchroute).setBackgroundResource(R.drawable.circleccc)
        }
        btn_srch = findViewById(R.id.btn_srch)
        back = findViewById(R.id.back)
        searchBtn = findViewById(R.id.searchBtn)
        cencle = findViewById(R.id.cencle)
        back!!.setOnClickListener(this)
        searchBtn!!.setOnClickListener(this)
        cencle!!.setOnClickListener(this)

        searchView = findViewById(R.id.searchView)
        recyclerView = findViewById(R.id.rv_places)
        recyclerView!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager
        searchView!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Every edit hides the selected-place views and shows either the suggestions or the
            // history, depending on whether any text is present, and then sends a query.
            override fun afterTextChanged(s: Editable) {

                findViewById<EditText>(R.id.placename).visibility = View.GONE
                findViewById<TextView>(R.id.searchroute).visibility = View.GONE

                if (s.isNotEmpty()) {
                    findViewById<RecyclerView>(R.id.rv_places).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvNumbers).visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.rv_places).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rvNumbers).visibility = View.VISIBLE
                }
                // Drops leading and trailing characters up to and including space, so "  Paris\n"
                // becomes "Paris".
                newPlace = searchView!!.text.toString().trim { it <= ' ' }
                // 103 marks the first attempt; getPlacsList retries once with 102 when the answer
                // carries no geonames list.
                getPlacsList(newPlace!!, maxResult, "GEONAMES_USERNAME", 103)
                if (s.isNotEmpty()) {
                    cencle!!.visibility = View.VISIBLE

                } else {
                    cencle!!.visibility = View.GONE
                    searchBtn!!.visibility = View.VISIBLE
                }
            }
        })

        btn_srch!!.setOnClickListener(this)
        // Starting state before any edit: suggestions are visible and the selected-place views are
        // hidden.
        findViewById<EditText>(R.id.placename).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_places).visibility = View.VISIBLE
        findViewById<TextView>(R.id.searchroute).visibility = View.GONE
    }

    private var nativeAdContainer: LinearLayout? = null
    private var frameLayout: FrameLayout? = null
    private var layoutAdmobNative: LinearLayout? = null
    /**
     * Looks up three containers inside the included adsNative view and passes them to
     * StreetViewNativeAds.loadFbNativeAd; a missing view throws here, which the try in onCreate
     * catches.
     */
    private fun nativeAD1() {
        val adView = findViewById<View>(R.id.adsNative)
        nativeAdContainer = adView.findViewById(R.id.native_ad_container)
        frameLayout = adView.findViewById(R.id.fl_adplaceholder)
        layoutAdmobNative = adView.findViewById(R.id.layoutAdmobNative)
        StreetViewNativeAds.loadFbNativeAd(
            this,
            nativeAdContainer!!,
            frameLayout!!,
            layoutAdmobNative!!
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> finish()

            R.id.searchBtn, R.id.btn_srch -> {

                // This path ignores geoNames and geocodes the typed text directly, so it works
                // even when the place query returned nothing.
                if (searchView!!.text.isNotEmpty()) {
                    val latLng: LatLng? = getLatLongFromAddress(this, newPlace!!)
                    if (latLng != null) {

                        Toast.makeText(this, "Click", Toast.LENGTH_LONG).show()
                        // Matching is exact and case-sensitive, so "tokyo" is added even when
                        // "Tokyo" is stored; the whole list is then saved as JSON, and apply
                        // writes it in the background.
                        if (!listOfStrings!!.contains(newPlace.toString())) {
                            listOfStrings!!.add(newPlace!!)

                            val json: String = gson!!.toJson(listOfStrings)
                            editor = pref!!.edit()
                            editor!!.putString("searches", json)
                            editor!!.apply()
                            Toast.makeText(this, "not exist", Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(this, " exist", Toast.LENGTH_LONG).show()

                        }
                        val intent = Intent()
                        // Coordinates are sent as strings built by interpolation, for example
                        // "35.6895", so the caller must parse them.
                        intent.putExtra("latitude", "${latLng.latitude}")
                        intent.putExtra("longitude", "${latLng.longitude}")
                        intent.putExtra("placeName", newPlace)
                        setResult(RESULT_OK, intent)
                        finish()

                    } else {
                        // Reached when the geocoder returns null, returns an empty list or throws
                        // an IOException.
                        Toast.makeText(this, "Please try another keyword ...", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
            R.id.cencle -> {

                // Clearing the text triggers the TextWatcher, which hides this button and brings
                // back the history grid.
                if (searchView!!.text.isNotEmpty()) {
                    searchView!!.setText("")
                }
            }
        }
    }

    /**
     * The chosen index is kept for searchRoute, which reads geoNames again. Only answers for the
     * current text replace geoNames, so the list still has this index.
     */
    override fun onClick(view: View, position: Int) {
        findViewById<EditText>(R.id.placename).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_places).visibility = View.GONE
        findViewById<TextView>(R.id.searchroute).visibility = View.VISIBLE
        findViewById<EditText>(R.id.placename).setText(geoNames!![position]?.name)
        positionClicked = position
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.placename).windowToken, 0)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    fun searchRoute(view: View) {
        // History records the typed text rather than the name of the selected row.
        if (!listOfStrings!!.contains(newPlace.toString())) {
            listOfStrings!!.add(newPlace!!)

            val json: String = gson!!.toJson(listOfStrings)
            editor = pref!!.edit()
            editor!!.putString("searches", json)
            editor!!.apply()
        }

        val intent = Intent()
        // Reads the row stored in positionClicked by the suggestion click handler.
        intent.putExtra("latitude", geoNames!![positionClicked]?.lat)
        intent.putExtra("longitude", geoNames!![positionClicked]?.lng)
        intent.putExtra("placeName", geoNames!![positionClicked]?.name)
        setResult(RESULT_OK, intent)
        finish()

    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Starts an asynchronous place query and returns at once; the callback decides whether to
     * update the list, retry or restore the search button.
     */
    fun getPlacsList(word: String, maxLim: String, username: String, reqCode: Int) {

        val call = ApiClintRetrofit.client!!
            .create(ApiIntetface::class.java)
            .getWord(word, maxLim, username)
        // Retrofit delivers these callbacks on the main thread, so views can be changed directly.
        // Each keystroke has its own call; a response for text that is no longer in the search
        // box is dropped, so only the current text sets geoNames and the adapter.
        call.enqueue(object : Callback<ApiResponce> {
            override fun onResponse(call: Call<ApiResponce>, response: Response<ApiResponce>) {
                Log.d("response", "onResponse code ${response.code()}")
                if (word != newPlace) return
                if (response.isSuccessful) {
                    val responce = response.body()
                    geoNames = responce!!.geonames
                    if (geoNames != null) {

                        mAdapter = PlacesAdapter(this@RoutePlaceActivity, geoNames!!, this@RoutePlaceActivity)
                        recyclerView!!.adapter = mAdapter
                        mAdapter!!.setMyList(geoNames!!)
                        Log.d(
                            "response",
                            "onResponse when Get Result ${reqCode}  $username"
                        )
                        searchBtn!!.visibility = View.GONE
                    } else if (reqCode == 103) {
                        Log.d("response", "onResponse For first fail ${reqCode}")
                        getPlacsList(newPlace!!, maxResult, "GEONAMES_USERNAME", 102)

                    } else if (reqCode == 102) {
                        Log.d("response", "Geo Code For ${reqCode}")
                        searchBtn!!.visibility = View.VISIBLE
                        cencle!!.visibility = View.GONE
                    }
                } else if (response.code() == 401) {

                    // A 401 answer gets the same UI as a final empty answer: search shown, cancel
                    // hidden.
                    searchBtn!!.visibility = View.VISIBLE
                    cencle!!.visibility = View.GONE

                }
            }

            override fun onFailure(call: Call<ApiResponce>, t: Throwable) {
                // Unlike the other failure paths, the cancel button keeps its current visibility
                // here.
                searchBtn!!.visibility = View.VISIBLE
                Log.e("Responce", "onFailure: getPlacsList: $t")

            }
        })
    }

    /**
     * Returns the position of the first geocoder match for the text, or null when nothing is found
     * or the lookup fails.
     */
    fun getLatLongFromAddress(context: Context, strAddress: String): LatLng? {
        val coder = Geocoder(context)
        val address: List<Address>?
        var p1: LatLng? = null

        try {
            // Asks for up to five candidates, but only the first one is used.
            address = coder.getFromLocationName(strAddress, 5)
            if (address == null) {
                return null
            }
            if (address.isNotEmpty()) {
                val location = address[0]
                p1 = LatLng(location.latitude, location.longitude)
            } else {
                Log.d("PlaceHave", " rely ")
            }
        } catch (ex: IOException) {
            // The exception is only printed; p1 stays null, so the caller shows its retry message.
            ex.printStackTrace()
        }
        Log.d("LocationUp", "  $p1")

        return p1
    }
}
