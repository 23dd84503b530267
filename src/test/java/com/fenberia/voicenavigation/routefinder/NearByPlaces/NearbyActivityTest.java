/*
 * Tests the nearby-places grid: an ad row at every seventh position, place names at the positions
 * between, and a tap that opens a map search for the tapped name. It also checks the analytics hit
 * the screen logs on creation, carrying the device id.
 */
package com.fenberia.voicenavigation.routefinder.NearByPlaces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.widget.TextView;

import com.fenberia.voicenavigation.routefinder.InterstitalAds;
import com.fenberia.voicenavigation.routefinder.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearbyActivityTest {

    @Test
    public void gridHasAnAdRowEverySeventhRowAndATapSearchesTheMaps() {
        NearbyActivity a = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        InterstitalAds.Companion.loadInterstitialAd(a);
        InterstitalAds.Companion.loadInterstitialAd_fb(a);
        RecyclerView rv = a.findViewById(R.id.rv_nearby);
        NearByAdapter adapter = (NearByAdapter) rv.getAdapter();
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) rv.getLayoutManager()).getSpanSizeLookup();
        // 37 positions: 6 ad rows at 0, 7, …, 35 and 31 places.
        assertEquals(37, adapter.getItemCount());
        String[] names = {"Hospitals", "ATM's", "Post Office", "Bus Stops"};
        // A place at position p matches entry p − p/7 − 1 with integer division: row 8 skips the
        // ad at 7 and shows the seventh place, and row 36 shows the thirty-first.
        int[] rows = {1, 6, 8, 36};
        for (int i = 0; i < rows.length; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(rows[i]));
            adapter.bindViewHolder(holder, rows[i]);
            assertEquals(names[i], ((TextView) holder.itemView.findViewById(R.id.textView_name)).getText().toString());
            assertEquals(1, spans.getSpanSize(rows[i]));
        }
        // Ad rows take span 3 and place rows span 1.
        for (int row = 0; row < 37; row += 7) assertEquals(3, spans.getSpanSize(row));

        // findViewHolderForAdapterPosition needs a laid-out list; setup() made the activity
        // visible, so row 1 is already bound.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("geo:0,0?q=Hospitals", search.getDataString());
    }

    @Test
    public void screenLogsItsHitWithTheDeviceIdOrIdNotFound() {
        // This analytics instance keeps a list of logged events, read back after each screen
        // creation.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(null).events;
        for (String id : new String[]{"device-1", null}) {
            events.clear();
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
            // create() alone is enough, so the hit is logged during onCreate.
            Robolectric.buildActivity(NearbyActivity.class).create();
            Bundle hit = events.get(events.size() - 1).second;
            assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT, events.get(events.size() - 1).first);
            assertEquals("NearByActivityScreen", hit.getString(FirebaseAnalytics.Param.ITEM_NAME));
            // A null ANDROID_ID is logged as id_not_found.
            assertEquals(id == null ? "id_not_found" : id, hit.getString(FirebaseAnalytics.Param.ITEM_ID));
        }
    }
}
