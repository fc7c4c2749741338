/*
 * Stores and reads a single boolean, the arrival-sort setting, in the default shared preferences
 * under "ARRIVAL_SORT_TYPE".
 */
package com.rallevio.seoulbus.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConfHelper {
    public static boolean isArrivalSort(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns true until saveIsArrivalSort has written a value.
        return preferences.getBoolean("ARRIVAL_SORT_TYPE", true);
    }

    public static void saveIsArrivalSort(Context context, boolean isArrivalSort) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ARRIVAL_SORT_TYPE", isArrivalSort);
        // commit writes synchronously, so the next isArrivalSort call sees the new value.
        editor.commit();
    }
}
