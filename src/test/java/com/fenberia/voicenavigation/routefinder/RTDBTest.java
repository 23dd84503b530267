/*
 * Checks how RTDB handles the Firebase node "UESStreetViewNew", which holds ad click and
 * impression counters as strings. snapshot writes the node, calls updateApp so RTDB reads it, and
 * registers a listener that copies each new value into stored. Idling the main looper delivers
 * those callbacks. The tests show that one snapshot allows at most one click write and one
 * impression write, and that a snapshot with no clicks and no impressions allows no writes.
 */
package com.fenberia.voicenavigation.routefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenberia.voicenavigation.routefinder.model.FbAdInfoModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RTDBTest {
    private final DatabaseReference node = FirebaseDatabase.getInstance().getReference("UESStreetViewNew");
    /**
     * Last value seen on the node, updated by the listener after each idle.
     */
    private FbAdInfoModel stored;

    private void snapshot(String clicks, String imps) {
        Map<String, Object> value = new HashMap<>();
        value.put("clicks", clicks);
        value.put("imps", imps);
        value.put("fbIdInter", "fb-1");
        value.put("interstitle", "am-1");
        // The values are strings, so RTDB's counters are expected back as strings too, e.g. clicks
        // "3" becoming "4".
        node.setValue(value);
        RTDB.Companion.updateApp();
        node.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot s) {
                stored = s.getValue(FbAdInfoModel.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Delivers the read triggered by updateApp and the listener's first callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSnapshotLetsOneClickAndOneImpressionBeWritten() {
        snapshot("3", "200");
        assertTrue(RTDB.Companion.getGotSnapShot());
        // 1.5 equals 3 / 200 × 100, the clicks over the impressions as a percentage.
        assertEquals(1.5, RTDB.Companion.getCtr$routefinder(), 1e-9);
        assertEquals("fb-1", RTDB.Companion.getFacebokAdId$routefinder());
        assertEquals("am-1", RTDB.Companion.getInterstitle$routefinder());

        RTDB.Companion.addClick();
        // Two clicks after one snapshot raise clicks only from "3" to "4"; the second is not
        // written.
        RTDB.Companion.addClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new FbAdInfoModel("4", "200", "fb-1", "am-1"), stored);

        RTDB.Companion.addImpression();
        RTDB.Companion.addImpression();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new FbAdInfoModel("4", "201", "fb-1", "am-1"), stored);
    }

    @Test
    public void noClicksOverNoImpressionsIsNaNAndBlocksWrites() {
        snapshot("0", "0");
        // 0 over 0 gives NaN. gotSnapShot then stays false, and both counters keep "0" after the
        // add calls.
        assertTrue(Double.isNaN(RTDB.Companion.getCtr$routefinder()));
        assertFalse(RTDB.Companion.getGotSnapShot());
        RTDB.Companion.addClick();
        RTDB.Companion.addImpression();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", stored.getClicks());
        assertEquals("0", stored.getImps());
    }
}
