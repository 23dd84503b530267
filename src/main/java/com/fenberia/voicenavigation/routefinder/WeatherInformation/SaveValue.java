/*
 * Stores the latest weather fields in a private SharedPreferences file named after the app_name
 * string resource. Each getter reads one key and returns "---" for a missing string, or 0 for a
 * missing long or int. Each setter writes one key through a shared editor and commits at once, so
 * a value is saved before the setter returns. The productId and TransactionDetails keys are set in
 * the constructor but read by no accessor.
 */
package com.fenberia.voicenavigation.routefinder.WeatherInformation;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenberia.voicenavigation.routefinder.R;

class SaveValue {
    private String TEMP;
    private String ID;
    private String HUMIDITY;
    private String PRESSURE;
    private String TIME;
    private String DEC;
    private final String productId;
    private final String TransactionDetails;
    private String CITY;
    private String COUNTRY;
    private String SUN_RISE;
    private String SUN_SET;
    private final SharedPreferences pref;
    private final SharedPreferences.Editor editor;
    private String NOT_FOUND;

    /**
     * The key strings are fixed here. DEC uses the key "decription", so stored descriptions are
     * found only under that exact spelling.
     */
    public SaveValue(Context context) {
        TransactionDetails = "TransactionDetailsOfItem";
        CITY="city";
        COUNTRY="country";
        HUMIDITY="humidity";
        PRESSURE="pressure";
        TEMP="temp";
        TIME="time";
        SUN_RISE="sunrise";
        SUN_SET="sunset";

        ID="ID";
        DEC="decription";
        NOT_FOUND = "---";
        productId = "productIdOfpurchesItem";
        // The file name comes from a string resource, so every SaveValue instance shares one file.
        // The single editor made here is reused by every setter.
        pref = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = pref.edit();
    }


    public String getCITY() {return pref.getString(CITY, NOT_FOUND);}

    /**
     * commit() writes to storage synchronously on the calling thread before returning.
     */
    public void setCITY(String data) {editor.putString(CITY, data).commit();}

    public String getCOUNTRY() {return pref.getString(COUNTRY, NOT_FOUND);}

    public void setCOUNTRY(String data) {editor.putString(COUNTRY, data).commit();}

    public String getHUMIDITY() {return pref.getString(HUMIDITY, NOT_FOUND);}

    public void setHUMIDITY(String data) {editor.putString(HUMIDITY, data).commit();}

    public String getPRESSURE() {return pref.getString(PRESSURE, NOT_FOUND);}

    public void setPRESSURE(String data) {editor.putString(PRESSURE, data).commit();}

    public String getTEMP() {return pref.getString(TEMP,NOT_FOUND);}

    public void setTEMP(String data) {editor.putString(TEMP, data).commit();}

    public String getTIME() {return pref.getString(TIME, NOT_FOUND);}

    public void setTIME(String data) {editor.putString(TIME, data).commit();}

    /**
     * Sunrise and sunset are stored as longs, and 0 means never saved.
     */
    public long getSUN_RISE() {return pref.getLong(SUN_RISE,0);}

    public void setSUN_RISE(long data) {editor.putLong(SUN_RISE, data).commit();}

    public long getSUN_SET() {return pref.getLong(SUN_SET, 0);}

    public void setSUN_SET(long data) {editor.putLong(SUN_SET, data).commit();}

    /**
     * A stored ID of 0 looks the same as an ID that was never set.
     */
    public int getID() {return pref.getInt(ID, 0);}

    public void  setID(int data) {editor.putInt(ID, data).commit();}

    public String getDEC() {return pref.getString(DEC, NOT_FOUND);}

    public void setDEC(String data) {editor.putString(DEC, data).commit();}
}
