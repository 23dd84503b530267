/*
 * Shows an exit screen with an ad, a rating bar and yes/no buttons. Pressing back or "no" starts
 * MainActivity, so leaving this screen lands on the main screen. "Yes" calls finishAffinity, which
 * finishes this activity and the ones below it in the task that share its affinity. The rating bar
 * sends ratings above 3 to an external app-details page and answers lower ones with a thank-you
 * toast.
 */
package com.fenberia.voicenavigation.routefinder.ExitActivity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.Toast
import com.fenberia.voicenavigation.routefinder.AdsMediation
import com.fenberia.voicenavigation.routefinder.MainActivity
import com.fenberia.voicenavigation.routefinder.R

class ExitActivity : AppCompatActivity() {

    internal var activity: Activity? = null
    internal lateinit var relativeAdLayout: RelativeLayout
    /**
     * MainActivity is started before the default back handling finishes this activity, so back
     * leads to the main screen instead of to whatever sits below in the stack.
     */
    override fun onBackPressed() {
        main()
        super.onBackPressed()
    }

    private fun main() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)


        relativeAdLayout = findViewById(R.id.adlayout)

            // The ad container must be looked up first, since relativeAdLayout is lateinit and is
            // handed to the loader here.
            val mediation = AdsMediation()
            mediation.loadAdmob(this, "rectangular", relativeAdLayout)


        findViewById<View>(R.id.no).setOnClickListener {
            main()
            finish()
        }
        findViewById<View>(R.id.yes).setOnClickListener {
            finishAffinity()
            finish()
        }
        findViewById<RatingBar>(R.id.rateUSbar).setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            val rate = findViewById<RatingBar>(R.id.rateUSbar)
            // Reads the bar's current rating and ignores fromUser, so any change acts. For
            // example, 4 or 5 stars open the page and 3 or fewer show the toast.
            if (rate.rating > 3) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=com.fenberia.voicenavigation.routefinder.livemap.routeplanner")))
                } catch (e: Exception) {
                    // If no app can handle the view intent, the error is only printed and the
                    // screen stays open.
                    e.printStackTrace()
                }

            }

            else
            {
                Toast.makeText(this, "Thanks For Feedback", Toast.LENGTH_SHORT).show()
            }

        }

    }
}
