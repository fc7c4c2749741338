/*
 * Keeps the user's bus-type filter choices in the default shared preferences, under the key
 * "BUS_TYPE", as a JSON array of BusTypeFilterVo objects. saveBusTypes writes that array.
 * getBusTypes reads it back and maps it onto a fixed static list of nine types. getBusTypeStrs
 * builds a comma-separated label from the types that getBusTypes reports as enabled. Because
 * getBusTypes sets flags on the shared static objects, later holders of those objects see the
 * flags from the most recent load.
 */
package com.rallevio.seoulbus.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.rallevio.seoulbus.vo.BusTypeFilterVo;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class BusTypeFilterHelper {
    /**
     * Fixed set of types, in display order. getBusTypes updates and returns these same element
     * objects, so a flag set by one call is visible to anything still holding them.
     */
    private static BusTypeFilterVo[] busTypeArr = {
            new BusTypeFilterVo("간선", true),
            new BusTypeFilterVo("지선", true),
            new BusTypeFilterVo("순환", true),
            new BusTypeFilterVo("광역", true),
            new BusTypeFilterVo("공항", true),
            new BusTypeFilterVo("마을", true),
            new BusTypeFilterVo("관광", true),
            new BusTypeFilterVo("인천", true),
            new BusTypeFilterVo("경기", true),
    };

    /**
     * Joins the names whose isFilter is true with ", " in array order; for example, only 간선 and 마을
     * flagged gives "간선, 마을". When nothing is flagged it returns null, not an empty string.
     */
    public static String getBusTypeStrs(Context context) {
        String result = null;
        for (BusTypeFilterVo busTypeFilterVo : getBusTypes(context)) {
            if (!busTypeFilterVo.isFilter) continue;

            if (result == null) {
                result = busTypeFilterVo.busType;
            } else {
                result = result + ", " + busTypeFilterVo.busType;
            }
        }

        return result;
    }

    public static ArrayList<BusTypeFilterVo> getBusTypes(Context context) {
        ArrayList<BusTypeFilterVo> result = new ArrayList<>();

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String value = preferences.getString("BUS_TYPE", null);
            if(value != null) {
                JSONArray jsonArray = new JSONArray(value);
                // Each known type starts as false and takes the flag of the first saved entry with
                // the same name. Types absent from the saved array therefore end up off, and saved
                // names not in the array are ignored.
                for(int i=0; i<busTypeArr.length; i++) {
                    BusTypeFilterVo busTypeFilterVo = busTypeArr[i];
                    busTypeFilterVo.isFilter = false;
                    for(int j=0; j<jsonArray.length(); j++) {
                        BusTypeFilterVo savedBusTypeFilterVo = BusTypeFilterVo.getInstanceForJSON(jsonArray.getJSONObject(j));
                        if(busTypeFilterVo.busType.equals(savedBusTypeFilterVo.busType)) {
                            busTypeFilterVo.isFilter = savedBusTypeFilterVo.isFilter;
                            break;
                        }
                    }

                    result.add(busTypeFilterVo);
                }
            }
        } catch(Exception e) {
            Log.e("ERR", Log.getStackTraceString(e));
        }

        // If there is no saved value, or an exception came before any entry was added, the array
        // is returned as it stands: all true unless an earlier call changed the flags.
        if (result.size() == 0) {
            result = new ArrayList<>(Arrays.asList(busTypeArr));
        }

        return result;
    }

    /**
     * Stores the list in its given order under "BUS_TYPE". commit writes synchronously, and any
     * failure is only logged.
     */
    public static void saveBusTypes(Context context, ArrayList<BusTypeFilterVo> listBusType) {
        try {
            JSONArray jsonArray = new JSONArray();
            for(int i=0; i<listBusType.size(); i++) {
                jsonArray.put(listBusType.get(i).toJObject());
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("BUS_TYPE", jsonArray.toString());
            editor.commit();
        } catch(Exception e) {
            Log.e("ERR", Log.getStackTraceString(e));
        }
    }
}
