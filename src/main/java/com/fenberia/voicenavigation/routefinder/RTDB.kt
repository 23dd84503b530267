/*
 * Keeps ad click and impression counters in step with one Realtime Database node,
 * "UESStreetViewNew", through shared companion state. updateApp registers a listener that copies
 * the stored counts and the two id strings into the companion fields and raises gotSnapShot.
 * addClick and addImpression then bump one counter and write the whole record back. Each write
 * lowers gotSnapShot first, so only one increment goes through per received snapshot until the
 * listener fires again. Until updateApp has run and a snapshot has arrived, both add methods do
 * nothing.
 */
package com.fenberia.voicenavigation.routefinder

import android.util.Log
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.fenberia.voicenavigation.routefinder.model.FbAdInfoModel

class RTDB {
    companion object {
        /**
         * Gate for both add methods: set true by each snapshot whose ctr is defined, and set false
         * by every write and by a cancelled listener.
         */
        var gotSnapShot = false
        private var mFirebaseInstance: FirebaseDatabase? = null
        private var mFirebaseDatabase: DatabaseReference? = null
        internal var newClick: Long = 0
        internal var newImp: Long = 0
        internal  var facebokAdId = "YOUR_FACEBOOK_PLACEMENT_ID"
        /**
         * Click-through rate as a percentage, recomputed on each snapshot; for example 5 clicks
         * over 200 impressions gives 5 * 100 / 200 = 2.5.
         */
        internal  var ctr : Double = 0.0
        internal   var interstitle = "YOUR_ADMOB_INTERSTITIAL_ID"

        fun addClick() {
            if (gotSnapShot) {
                // Lowered before writing so that a second click before the next snapshot arrives
                // is dropped rather than counted from stale values.
                gotSnapShot = false
                newClick++
                val database = FirebaseDatabase.getInstance()
                val mDatabase = database.reference.child("UESStreetViewNew")
                Log.d("DtabaseTr", "when setNewFBClick: newClick = $newClick")
                Log.d("DtabaseTr", "when setNewFBClick: newImp = $newImp")
                Log.d("DtabaseTr", "when setNewFBClick: snapStatus = $gotSnapShot")
                // newClick was just incremented from the stored value, so this fails only when the
                // stored count was below zero.
                if (newClick > 0) {
                    val app = FbAdInfoModel(newClick.toString(), newImp.toString(),facebokAdId,interstitle)
                    // setValue replaces the whole node, so the id strings read from the last
                    // snapshot are written back along with both counts.
                    mDatabase.setValue(app)
                }

            }
        }

       
         fun  addImpression() {
            if (gotSnapShot) {
                gotSnapShot = false
                newImp++
                val database = FirebaseDatabase.getInstance()
                val mDatabase = database.reference.child("UESStreetViewNew")
                Log.d("DtabaseTr", "when setNewFBImpression: newClick = $newClick")
                Log.d("DtabaseTr", "when setNewFBImpression: newImp = $newImp")
                Log.d("DtabaseTr", "when setNewFBImpression: snapStatus = $gotSnapShot")
                if (newImp > 0) {
                    val app = FbAdInfoModel(newClick.toString(), newImp.toString(),facebokAdId,interstitle)
                    mDatabase.setValue(app)
                }

            }
        }


       fun  updateApp() {
            mFirebaseInstance = FirebaseDatabase.getInstance()
            mFirebaseDatabase = mFirebaseInstance!!.getReference("UESStreetViewNew")
            // addValueEventListener fires now and on every later change to the node, so each call
            // to updateApp adds one more listener.
            mFirebaseDatabase!!.addValueEventListener(object : ValueEventListener {

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    var app: FbAdInfoModel? = null
                    app = dataSnapshot.getValue(FbAdInfoModel::class.java)
                    if (app != null) {
                        newImp = app.imps.toLong()
                        newClick = app.clicks.toLong()
                        facebokAdId = app.fbIdInter
                        interstitle = app.interstitle
                        gotSnapShot = true
                        // NaN only when both counts are 0 (0 * 100 / 0); 3 clicks over 0
                        // impressions gives Infinity instead, which leaves gotSnapShot true.
                        ctr = newClick.toDouble() * 100.0 / newImp.toDouble()
                        if (ctr.isNaN()){
                            gotSnapShot = false
                            Log.d("DtabaseTr", "ctr values NaN  :  "+ctr+"   status "+ gotSnapShot)
                        }
                        Log.d("DtabaseTr", "ctr values   :  "+ctr+"   status "+ gotSnapShot)
                        Log.d("DtabaseTr", "  admob "+interstitle)
                        Log.d("DtabaseTr", "database updated recive data...........   :  " + newImp + "  clicks  " + newClick+"   getSnap   "+ gotSnapShot)
                    }
                }


                override fun onCancelled(error: DatabaseError) {
                    // Blocks further writes after the listener is cancelled, since no new snapshot
                    // will arrive.
                    gotSnapShot = false
                    Log.d("DtabaseTr", "database error recive data ", error.toException())
                }

            })
        }
    }
}
