package com.fenberia.voicenavigation.routefinder;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the stored purchase; both values are "" when nothing was bought. */
public class AppPurchesPref {
    private final SharedPreferences pref;

    public AppPurchesPref(Context context) {
        pref = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public String getItemDetail() {return pref.getString("TransactionDetailsOfItem", "");}

    public String getProductId() {return pref.getString("productIdOfpurchesItem", "");}
}
