/*
 * Lets the user pick a destination place and hands it back to the calling activity as a result.
 * Typing in the search box fires an asynchronous Retrofit lookup for each edit, and its results
 * fill a list; tapping a row returns that row's coordinates and name. Pressing a search button
 * instead geocodes the typed text with the platform Geocoder and returns the first match. Recent
 * search texts are kept as a Gson JSON array in SharedPreferences and shown as a grid while the
 * box is empty; tapping one refills the box, which starts a new lookup.
 */
package com.fenberia.voicenavigation.routefinder

import android.app.Activity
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenberia.voicenavigation.routefinder.histopr.MyRecyclerViewAdapter
import com.fenberia.voicenavigation.routefinder.histopr.OnItemClickListener

import java.io.IOException
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the listener for its own buttons (View.OnClickListener), for rows of the results list
 * (PlacesClickListener) and for cells of the history grid (OnItemClickListener), so all three
 * click paths land in the methods below.
 */
class PlacesActivity : AppCompatActivity(), View.OnClickListener, PlacesClickListener, OnItemClickListener {


    private var mAdapter: PlacesAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var recyclerViewpl: RecyclerView? = null
    private var myRecyclerViewAdapter: MyRecyclerViewAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var searchView: EditText? = null
    /**
     * Result limit passed as a string to every lookup, the first try and the retry alike.
     */
    private var maxResult: String = "6"
    private var layout: LinearLayout? = null
    private var back: ImageView? = null
    private var searchBtn: ImageView? = null
    private var cencle: ImageView? = null
    /**
     * Trimmed text of the search box, refreshed on every edit; lookup callbacks compare against it
     * to discard stale responses, and both result paths record it in the history.
     */
    private var newPlace: String? = null
    private var btn_srch: Button? = null
    /**
     * Copies the tapped history entry into the search box; the text watcher reacts to that change
     * as it does to typing, switching to the results list and starting a lookup.
     */
    override fun onItemClick(item: Int) {
        searchView!!.setText(listOfStrings!![item])

    }

    /**
     * Results of the latest accepted lookup; null until one arrives, and indexed by row position
     * when a result is tapped.
     */
    private var geoNames: List<ApiResponce.Geoname>? = null


    /**
     * History of search texts, parsed from preferences in onCreate and extended by both result
     * paths; a contains check before each add keeps duplicates out.
     */
    var listOfStrings: ArrayList<String>? = null
    var gson: Gson? = null
    var pref: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_places)


        pref = applicationContext.getSharedPreferences("RecentSearches2", Context.MODE_PRIVATE)
        gson = Gson()

        val type = object : TypeToken<ArrayList<String>>() {}.type
        // When the key has never been written, the history starts with a single default entry.
        val json = pref!!.getString("searches2", "[\"Tokyo\"]")
        Log.d("listOf22", "-> " + json)

        listOfStrings = gson!!.fromJson(json, type)
        Log.d("listOfStrings", "-> " + listOfStrings!!.size)

        recyclerViewpl = findViewById<RecyclerView>(com.fenberia.voicenavigation.routefinder.livemap.routeplanner.R.id.rvNumbers)
        // Four history cells per row.
        recyclerViewpl!!.layoutManager = GridLayoutManager(this, 4)
        myRecyclerViewAdapter = MyRecyclerViewAdapter(this, listOfStrings, this)
        recyclerViewpl!!.adapter = myRecyclerViewAdapter

        layout = findViewById(R.id.layout)
        try {
            val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            // ANDROID_ID can be null, in which case a fixed marker is sent as the item id and the
            // screen hit is still logged.
            if (deviceId != null) {
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, deviceId)
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "PlacesActivityScreen")
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit")
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            } else {
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id_not_found")
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "PlacesActivityScreen")
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit")
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        btn_srch = findViewById(R.id.btn_srch)

        back = findViewById(R.id.back)
        searchBtn = findViewById(R.id.searchBtn)
        cencle = findViewById(R.id.cencle)
        back!!.setOnClickListener(this)
        searchBtn!!.setOnClickListener(this)
        cencle!!.setOnClickListener(this)

        searchView = findViewById(R.id.searchView)

        recyclerView = findViewById<RecyclerView>(com.fenberia.voicenavigation.routefinder.livemap.routeplanner.R.id.rv_places)

        recyclerView!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager



        searchView!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Leading and trailing characters up to the space code are trimmed, so "  Rome "
                // is looked up as "Rome".
                newPlace = searchView!!.text.toString().trim { it <= ' ' }

                // A lookup starts on every edit, an emptied box included; 103 marks a first try,
                // which the callback may repeat once as 102.
                getPlacsList(newPlace!!, maxResult, "example_user", 103)
                // Non-empty text shows the results list, and empty text brings back the history
                // grid.
                if (s.isNotEmpty()) {
                    findViewById<RecyclerView>(R.id.rv_places).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvNumbers).visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.rv_places).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rvNumbers).visibility = View.VISIBLE
                }
                if (s.isNotEmpty()) {
                    cencle!!.visibility = View.VISIBLE


                } else {
                    cencle!!.visibility = View.GONE
                    searchBtn!!.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })






        btn_srch!!.setOnClickListener(this)

    }


    /**
     * Asks the platform Geocoder for up to five matches and keeps only the first one's
     * coordinates. Returns null when the geocoder gives no list or an empty list, or throws
     * IOException; the caller treats null as no match.
     */
    fun getLatLongFromAddress(context: Context, strAddress: String): LatLng? {
        val geoCoder = Geocoder(context)
        val address: MutableList<Address>?
        var p1: LatLng? = null

        try {

            address = geoCoder.getFromLocationName(strAddress, 5)
            if (address == null) {
                return null
            }
            if (address.size > 0) {
                val location: Address = address[0]
                p1 = LatLng(location.latitude, location.longitude)
            } else {
                Log.d("PlaceHave", " rely ")
            }


        } catch (e: IOException) {
            e.printStackTrace()
        }

        Log.d("LocationUp", "  " + p1)
        return p1
    }


    override fun onClick(v: View) {
        val id = v.id
        when (id) {

            R.id.back -> {
                finish()
            }
            R.id.cencle -> {
                // Clearing the box fires the text watcher, which hides this button and shows the
                // history grid again.
                if (searchView!!.text!!.isNotEmpty()) {
                    searchView!!.setText("")

                }
            }
            R.id.searchBtn, R.id.btn_srch -> {

                // Only the Geocoder is used here, not the lookup results. On a match the typed
                // text joins the history once and is saved as JSON with apply(). The coordinates
                // go back as strings under latitude and longitude, with placeName set to the typed
                // text.
                if (searchView!!.text!!.isNotEmpty()) {
                    val latLong = getLatLongFromAddress(this, newPlace!!)

                    if (latLong != null) {
                        if (!listOfStrings!!.contains(newPlace.toString())) {
                            listOfStrings!!.add(newPlace!!)
                            val jsn = gson!!.toJson(listOfStrings)
                            editor = pref!!.edit()
                            editor!!.putString("searches2", jsn)
                            editor!!.apply()
                        }

                        val data = Intent()
                        data.putExtra("latitude", latLong.latitude.toString())
                        data.putExtra("longitude", latLong.longitude.toString())
                        data.putExtra("placeName", newPlace)
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    } else {

                        // With no match the activity stays open, so the user can change the text.
                        Toast.makeText(this, "Please try another keyword ...", Toast.LENGTH_LONG).show()
                    }

                }


            }

        }

    }

    /**
     * Called for a tapped results row. The history gets the typed text rather than the row's name,
     * while the returned extras come from geoNames at that position. The stale check in
     * getPlacsList keeps that list in line with the current text.
     */
    override fun onClick(view: View, position: Int) {

        if (!listOfStrings!!.contains(newPlace.toString())) {
            listOfStrings!!.add(newPlace!!)
            val jsn = gson!!.toJson(listOfStrings)
            editor = pref!!.edit()
            editor!!.putString("searches2", jsn)
            editor!!.apply()
        }
        val data = Intent()
        data.putExtra("latitude", geoNames!![position]?.lat)
        data.putExtra("longitude", geoNames!![position]?.lng)
        data.putExtra("placeName", geoNames!![position]?.name)
        setResult(Activity.RESULT_OK, data)
        finish()


    }

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Runs an asynchronous lookup of word through the Retrofit interface, and the callback updates
     * views directly. reqCode only steers the retry: 103 is a first try and 102 is the retry.
     */
    fun getPlacsList(word: String, maxLim: String, username: String, reqCode: Int) {

        val apiIntetface = ApiClintRetrofit.client!!.create(ApiIntetface::class.java)
        val call = apiIntetface.getWord(word, maxLim, username)
        call.enqueue(object : Callback<ApiResponce> {
            override fun onResponse(call: Call<ApiResponce>, response: Response<ApiResponce>) {


                Log.d("response", "onResponse code " + response.code())
                // A response for text that is no longer in the search box is dropped.
                if (word != newPlace) return

                if (response.isSuccessful()) {

                    val responce = response.body()!!


                    // Each response for the current text replaces the list, so a tapped position
                    // indexes the results for that text.
                    geoNames = responce.getGeonames()
                    if (geoNames != null) {

                        // A fresh adapter is built for every accepted response and is handed the
                        // same list twice, once through its constructor and once through
                        // setMyList.
                        mAdapter = PlacesAdapter(this@PlacesActivity, geoNames!!, this@PlacesActivity)
                        recyclerView!!.setAdapter(mAdapter)
                        mAdapter!!.setMyList(geoNames!!)


                        Log.d("response", "onResponse when Get Result " + reqCode + "  " + username)
                        // Once there are rows to tap, the search button is hidden.
                        searchBtn!!.visibility = View.GONE


                    } else {
                        // Example: a body without a geonames list for a 103 request leads to one
                        // more request, with 102 and the current text. If that also lacks the
                        // list, the search button comes back and cancel is hidden, leaving the
                        // Geocoder path as the way forward.
                        if (reqCode == 103) {
                            Log.d("response", "onResponse For first fail " + reqCode)

                            getPlacsList(newPlace!!, maxResult, "example_user", 102)

                        } else if (reqCode == 102) {
                            Log.d("response", "Geo Code For " + reqCode)
                            searchBtn!!.visibility = View.VISIBLE
                            cencle!!.visibility = View.GONE

                        }
                    }


                } else if (response.code() == 401) {
                    // An unauthorized response restores the search button in the same way as a
                    // failed retry; other error codes change nothing.
                    searchBtn!!.visibility = View.VISIBLE
                    cencle!!.visibility = View.GONE

                }
            }

            override fun onFailure(call: Call<ApiResponce>, t: Throwable) {
                // A network or parsing failure also restores the search button, but leaves the
                // cancel button as it is.
                searchBtn!!.visibility = View.VISIBLE

                Log.e("Responce", "onFailure: getPlacsList: " + t)
            }
        })
    }
}
