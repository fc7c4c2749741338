/*
 * Lets an activity refresh every placed bookmark widget after bookmarks change. It broadcasts
 * ACTION_APPWIDGET_UPDATE to BusAppWidget with the ids of all its instances, and BusAppWidget then
 * reloads each list.
 */
package com.rallevio.seoulbus.widget;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

public class BusWidgetHelper {

    public static void sendBroadcast(Activity activity) {
        try {
            Application application = activity.getApplication();
            Intent intent = new Intent(activity, BusAppWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Ids are looked up through the application context; with no widget placed the array
            // holds no ids.
            int[] ids = AppWidgetManager.getInstance(application).getAppWidgetIds(new ComponentName(application, BusAppWidget.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            activity.sendBroadcast(intent);
        } catch(Exception e) {
            Log.e("ERR", Log.getStackTraceString(e));
        }
    }
}
