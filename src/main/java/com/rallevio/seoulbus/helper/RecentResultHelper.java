/*
 * Keeps two most-recently-used lists in the default shared preferences, newest first: buses under
 * "BUS" and bus stops under "BUSSTOP", each as a JSON array. Each add method reads the current
 * list through its matching get method, drops entries with the same id, puts the new item in front
 * and writes back at most COUNT entries. The get methods read at most COUNT entries. Parse or
 * storage errors are logged; a failed read gives an empty or partial list, and a failed add writes
 * nothing.
 */
package com.rallevio.seoulbus.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.rallevio.seoulbus.vo.BusVo;
import com.rallevio.seoulbus.vo.BusstopVo;

import java.util.ArrayList;

import org.json.JSONArray;

public class RecentResultHelper {

    /**
     * Cap on both lists; an add keeps the new entry plus at most COUNT - 1 older ones.
     */
    private static final int COUNT = 5;

    public static ArrayList<BusVo> getBusList(Context context) {
        ArrayList<BusVo> result = new ArrayList<BusVo>();

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String value = preferences.getString("BUS", null);
            if(value != null) {
                JSONArray jsonArray = new JSONArray(value);
                // Stored entries beyond COUNT are not read. A parse error ends the loop, and the
                // entries read so far are returned.
                for(int i=0; i<jsonArray.length() && i<COUNT; i++) {
                    result.add(BusVo.getInstanceForJSON(jsonArray.getJSONObject(i)));
                }
            }
        } catch(Exception e) {
            Log.e("ERR", Log.getStackTraceString(e));
        }

        return result;
    }

    public static void addBus(Context context, BusVo bus) {
        ArrayList<BusVo> listBus = getBusList(context);
        try {
            // Scanning from the end means a removal shifts only entries that have already been
            // visited.
            for(int i = listBus.size() - 1; i >= 0; i--) {
                BusVo tmp = listBus.get(i);
                if(tmp.id.equals(bus.id)) {
                    listBus.remove(tmp);
                }
            }

            // New entry first, then the older ones. Stored A,B,C,D,E plus C gives C,A,B,D,E; plus
            // F gives F,A,B,C,D, since only four older entries fit.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(bus.toJObject());
            for(int i = 0; i < listBus.size() && i < COUNT - 1; i++) {
                jsonArray.put(listBus.get(i).toJObject());
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("BUS", jsonArray.toString());
            editor.commit();
        } catch(Exception e) {
            Log.e("ERR", Log.getStackTraceString(e));
        }
    }

    public static ArrayList<BusstopVo> getBusstopList(Context context) {
        ArrayList<BusstopVo> result = new ArrayList<BusstopVo>();

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String value = preferences.getString("BUSSTOP", null);
            if(value != null) {
                JSONArray jsonArray = new JSONArray(value);
                for(int i=0; i<jsonArray.length() && i<COUNT; i++) {
                    result.add(BusstopVo.getInstanceForJSON(jsonArray.getJSONObject(i)));
                }
            }
        } catch(Exception e) {
            Log.e("ERR", Log.getStackTraceString(e));
        }

        return result;
    }

    /**
     * Same steps as addBus, applied to the bus-stop list under "BUSSTOP".
     */
    public static void addBusstop(Context context, BusstopVo busstop) {
        ArrayList<BusstopVo> listBusstop = getBusstopList(context);
        try {
            for(int i=listBusstop.size()-1; i>=0; i--) {
                BusstopVo tmp = listBusstop.get(i);
                if(tmp.id.equals(busstop.id)) {
                    listBusstop.remove(tmp);
                }
            }

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(busstop.toJObject());
            for(int i=0; i<listBusstop.size() && i<COUNT-1; i++) {
                jsonArray.put(listBusstop.get(i).toJObject());
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("BUSSTOP", jsonArray.toString());
            editor.commit();
        } catch(Exception e) {
            Log.e("ERR", Log.getStackTraceString(e));
        }
    }
}
