/*
 * A messaging service that subscribes the device to the release topic and drops the debug topic,
 * both at startup calls and whenever a new token arrives. subscribeToTopic returns true only when
 * an instance ID exists and is non-empty. It returns false otherwise, and after logging any
 * exception.
 */
package com.zenreria.customnotification.services

import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService

class FcmFireBaseID : FirebaseMessagingService()  {

    companion object {

        private const val RELEASE_TOPIC = "streetview_live"

        private const val DEBUG_TOPIC = "streetview_live_debug"

        fun subscribeToTopic(): Boolean {
            try {

                if (FirebaseInstanceId.getInstance() != null) {

                    if (FirebaseInstanceId.getInstance().id != null && FirebaseInstanceId.getInstance().id.isNotEmpty()) {

                            // Both calls return asynchronous tasks, so true means the requests
                            // were issued, not that they completed.
                            FirebaseMessaging.getInstance().subscribeToTopic(RELEASE_TOPIC)
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(DEBUG_TOPIC)

                        return true
                    }
                }
            } catch (e: Exception) {
                Log.e("FirebaseMessaging", e.toString())
            }

            return false
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)

        // The Boolean result is ignored here; a failed subscription is only logged.
        subscribeToTopic()
    }
}
