/*
 * Cycles the connectivity shadow's active network through three states and expects both network
 * checks to give the same answer each time.
 */
package com.fenberia.voicenavigation.routefinder.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network checks: Constants.isNetworkAvailable and StreetView.Utils.isConn. */
@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {
    @Test
    public void networkChecksFollowTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // A Wi-Fi network marked available but DISCONNECTED, so being available alone must not
        // count as up.
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // The cases are the environment's default active network, the disconnected one, and no
        // active network at all (null).
        for (NetworkInfo active : new NetworkInfo[]{connectivity.getActiveNetworkInfo(), down, null}) {
            shadowOf(connectivity).setActiveNetworkInfo(active);
            // Up only for a non-null, connected network; for the down entry this is false, even
            // though that network is available.
            boolean up = active != null && active.isConnected();
            assertEquals(up, Constants.isNetworkAvailable(context));
            assertEquals(up, com.fenberia.voicenavigation.routefinder.StreetView.Utils.isConn(context));
        }
    }
}
