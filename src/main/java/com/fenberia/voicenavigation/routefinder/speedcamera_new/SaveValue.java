/*
 * Keeps four speedometer values (the last speed lock, the warning limit, the alarm-on flag and the
 * stopped-by-user flag) in one private preferences file, one key each. Getters read straight from
 * the file and setters write one key and commit at once, so a value set through one instance is
 * read back by any other instance on the same context.
 */
package com.fenberia.voicenavigation.routefinder.speedcamera_new;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenberia.voicenavigation.routefinder.R;

/** Speedometer settings and alarm state; limits are km/h, missing numbers read 0 and flags false. */
class SaveValue {
    private final String LAST_SPEED_LOCK;
    private final String WARNING_LIMIT;
    private final String ALARM_ON;
    private final String STOP_BY_USER;
    private final SharedPreferences pref;
    private final SharedPreferences.Editor editor;

    public SaveValue(Context context) {
        LAST_SPEED_LOCK = "lastSpeedLock";
        WARNING_LIMIT = "warningLimit";
        ALARM_ON = "alarmOn";
        STOP_BY_USER = "stopByUser";
        // The file is named by the app_name string resource, so changing or localizing that string
        // points every instance at a different, empty file where all reads fall back to their
        // defaults.
        pref = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        // One editor is reused; because every setter commits right after its single put, no change
        // is left pending in it between calls.
        editor = pref.edit();
    }

    public int getLastSpeedLock() {return pref.getInt(LAST_SPEED_LOCK, 0);}

    /**
     * commit() writes synchronously, so each setter blocks its caller until the value is stored.
     */
    public void setLastSpeedLock(int data) {editor.putInt(LAST_SPEED_LOCK, data).commit();}

    public int getWarningLimit() {return pref.getInt(WARNING_LIMIT, 0);}

    public void setWarningLimit(int data) {editor.putInt(WARNING_LIMIT, data).commit();}

    public boolean getAlarmOn() {return pref.getBoolean(ALARM_ON, false);}

    public void setAlarmOn(boolean data) {editor.putBoolean(ALARM_ON, data).commit();}

    public boolean getStopByUser() {return pref.getBoolean(STOP_BY_USER, false);}

    public void setStopByUser(boolean data) {editor.putBoolean(STOP_BY_USER, data).commit();}
}
