/*
 * Shows a grid of nearby-place categories with a small ad and logs a screen-hit analytics event.
 * onCreate runs in a fixed order: it sets the layout, logs the event, loads the ad and builds the
 * adapter. It then attaches a three-column GridLayoutManager whose span lookup asks the adapter
 * for each position's view type, and finally feeds the adapter the static list from
 * generateDataList. The Up button and back both end in the default back handling. The companion
 * start helper launches the screen from any Context.
 */
package com.fenberia.voicenavigation.routefinder.NearByPlaces

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.widget.RelativeLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenberia.voicenavigation.routefinder.AdsMediation
import com.fenberia.voicenavigation.routefinder.R
import com.fenberia.voicenavigation.routefinder.Utils.Constants
import com.fenberia.voicenavigation.routefinder.Utils.ListItems
import android.support.v7.app.AppCompatActivity

class NearbyActivity : AppCompatActivity() {
    internal var mAdapter: NearByAdapter? = null
    internal var relativeAdLayout: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This keeps the activity from closing on a touch outside its window, which only matters
        // when the activity is shown with a dialog-style theme.
        setFinishOnTouchOutside(false)

        setContentView(R.layout.activity_nearby)
        if (getSupportActionBar() != null) {
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        }

        // The event is a SELECT_CONTENT hit tagged with the device's ANDROID_ID, or "id_not_found"
        // when that lookup returns null. Any exception is printed, so analytics failures never
        // stop the screen from opening.
        try
        {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val android_id = Settings.Secure.getString(this.contentResolver,
                    Settings.Secure.ANDROID_ID)
            if (android_id != null) {
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, android_id)
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "NearByActivityScreen")
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit")
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            } else {
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id_not_found")
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "NearByActivityScreen")
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit")
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


        relativeAdLayout = findViewById(R.id.adlayout)

        val mediation = AdsMediation()
        // The `!!` assumes activity_nearby contains an adlayout view. Otherwise this throws before
        // the grid is set up.
        mediation.loadFB(relativeAdLayout!!, this, "small")


        // The adapter must exist before the span lookup runs, because getSpanSize dereferences
        // mAdapter on every layout pass.
        mAdapter = NearByAdapter()
        var glm = GridLayoutManager(this, 3,
                LinearLayoutManager.VERTICAL, false)

        // view type 0 spans the whole row, type 1 takes a single cell
        glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The span size comes from the adapter's view type. A type 0 row takes all 3 spans and
            // a type 1 item takes one, so three type 1 items share a row. Any other type returns
            // -1.
            override fun getSpanSize(i: Int): Int {
                when (mAdapter!!.getItemViewType(i)) {
                    0 -> return glm.spanCount
                    1 -> return 1
                    else -> return -1
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_nearby).layoutManager = glm
        findViewById<RecyclerView>(R.id.rv_nearby).adapter = mAdapter

        // The data is set after the adapter and layout manager are attached, so the grid draws as
        // soon as the list arrives.
        val list = generateDataList()

        mAdapter?.setData(list)

    }

    /**
     * Builds 31 ListItems in display order. Each pairs a Constants key with an icon drawable and a
     * label. The list is typed ArrayList<Any> to match what the adapter's setData takes.
     */
    private fun generateDataList(): ArrayList<Any> {
        val mData = ArrayList<Any>()
        mData.add(ListItems(Constants.HOSPITAL, R.drawable.hospital, "Hospitals"))
        mData.add(ListItems(Constants.HOTELS, R.drawable.hotel, "Hotels"))
        mData.add(ListItems(Constants.MOSQUES, R.drawable.mosque, "Mosques"))
        mData.add(ListItems(Constants.AIRPORTS, R.drawable.airport, "Airports"))
        mData.add(ListItems(Constants.BANKS, R.drawable.bank, "Banks"))
        mData.add(ListItems(Constants.ATMS, R.drawable.atm, "ATM's"))
        mData.add(ListItems(Constants.POST_OFFICES, R.drawable.post_office, "Post Office"))
        mData.add(ListItems(Constants.SCHOOLS, R.drawable.school, "Schools"))
        mData.add(ListItems(Constants.MARKET, R.drawable.market, "Markets"))
        mData.add(ListItems(Constants.FIRE_STATION, R.drawable.fire_station, "Fire Station"))
        mData.add(ListItems(Constants.RESTURANT, R.drawable.restaurant, "Restaurants"))
        mData.add(ListItems(Constants.CAR_WASH, R.drawable.car_wash, "Car Wash"))
        mData.add(ListItems(Constants.PLUMBER, R.drawable.plumber, "Plumber"))
        mData.add(ListItems(Constants.CAFE, R.drawable.cafe, "Cafe"))
        mData.add(ListItems(Constants.SERVICE_STATION, R.drawable.gas_station, "Gas Station"))
        mData.add(ListItems(Constants.SERVICE_STATION, R.drawable.police_station, "Police Station"))
        mData.add(ListItems(Constants.CHURCH, R.drawable.church, "Church"))
        mData.add(ListItems(Constants.CASINO, R.drawable.casino, "Casino"))
        mData.add(ListItems(Constants.DENTIST, R.drawable.dentist, "Dentist"))
        mData.add(ListItems(Constants.DOCTOR, R.drawable.doctor, "Doctor"))
        mData.add(ListItems(Constants.MUSEUM, R.drawable.museum, "Museum"))
        mData.add(ListItems(Constants.BEAUTY_SALON, R.drawable.salon, "Beauty Saloon"))
        mData.add(ListItems(Constants.COURT, R.drawable.court, "Court"))
        mData.add(ListItems(Constants.PET_STORE, R.drawable.pet, "Pet Stores"))
        mData.add(ListItems(Constants.PHARMACY, R.drawable.pharmacy, "Pharmacy"))
        mData.add(ListItems(Constants.BOOK_SHOP, R.drawable.book_shop, "Book Shops"))
        mData.add(ListItems(Constants.CLUB, R.drawable.club, "Clubs"))
        mData.add(ListItems(Constants.SUBWAY_STATION, R.drawable.train, "Subway Station"))
        mData.add(ListItems(Constants.COLLEGE, R.drawable.college, "College"))
        mData.add(ListItems(Constants.STADIUM, R.drawable.stadium, "Stadium"))
        mData.add(ListItems(Constants.BUS_STOP, R.drawable.bus_stop, "Bus Stops"))

        return mData
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            // The toolbar Up arrow is routed through onBackPressed, so it behaves the same as the
            // system back key.
            android.R.id.home -> {
                // this takes the user 'back', as if they pressed the left-facing triangle icon on the main android toolbar.
                this.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * This override adds nothing and defers entirely to the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }


    companion object {

        /**
         * Builds an explicit intent with no extras, since onCreate reads nothing from the
         * launching intent.
         */
        fun start(context: Context) {
            val newIntent = Intent(context, NearbyActivity::class.java)
            context.startActivity(newIntent)
        }
    }
}
