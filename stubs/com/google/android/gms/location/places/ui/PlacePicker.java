// Stand-in for the Places picker and autocomplete (need Google Play services): intents for the picker, the Place comes back in the result.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

public class PlacePicker {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_PLACE = "place";

    /**
     * Casts a Serializable Place stored under EXTRA_PLACE; a missing extra gives null.
     */
    public static Place getPlace(Context context, Intent data) {
        return (Place) data.getSerializableExtra(EXTRA_PLACE);
    }

    public static class IntentBuilder {
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
