/*
 * Runs the home-screen bookmark widget and handles taps on its list rows. onUpdate builds each
 * widget's layout, sets the home icon to open SplashActivity, binds the list to
 * BusRemoteViewsService, and installs a broadcast template addressed back to this provider. Each
 * list row fills that template in with its own extras. onReceive then turns the resulting
 * EVENT_CLICK_ITEM broadcast into a route or stop activity. ACTION_APPWIDGET_UPDATE broadcasts
 * that carry widget ids, such as the one BusWidgetHelper sends, lead to onUpdate with those ids.
 */
package com.rallevio.seoulbus.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.rallevio.seoulbus.ArrivalActivity;
import com.rallevio.seoulbus.R;
import com.rallevio.seoulbus.RouteActivity;
import com.rallevio.seoulbus.SplashActivity;
import com.rallevio.seoulbus.vo.BookmarkVo;

/**
 * Implementation of App Widget functionality.
 */
public class BusAppWidget extends AppWidgetProvider {

    static final public int TYPE_MAIN_CLICKED = 0;
    static final public int TYPE_ITEM_CLICKED = 1;
    static final public int TYPE_FOLDER_CLICKED = 2;

    static final public int TYPE_FROM_ACTIVITY = 3;

    /**
     * Action of the row-click broadcasts this provider sends to itself; onReceive matches on it.
     */
    static final String EVENT_CLICK_ITEM = "EVENT_CLICK_ITEM";

    //AppWidget이 최초에 생성될때 호출
    @Override
    public void onEnabled(Context context) {
    }

    //Widget이 추가 될때 호출되는데 Widget 설정 Activity를 이미 지원하고 있다면 설치/설정이 끝났을 때 호출
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            Log.i("APP", "appWidgetId : " + appWidgetId);

            // Get the layout for the App Widget and attach an on-click listener
            // to the button
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

            // The home icon opens SplashActivity; request code 0 with FLAG_UPDATE_CURRENT means
            // repeated updates reuse one PendingIntent instead of adding new ones.
            Intent activityIntent = new Intent(context, SplashActivity.class);
            PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            views.setOnClickPendingIntent(R.id.iv_home, activityPendingIntent);

            // List rows are produced by BusRemoteViewsService, which hands out a
            // BusRemoteViewsFactory that reads the saved bookmarks.
            Intent svcIntent = new Intent(context, BusRemoteViewsService.class);
            views.setRemoteAdapter(R.id.lv_list, svcIntent);

            //EVENT_CLICK_ITEM 액션으로 호출하고 appWidgetIds 전달
            PendingIntent clickPendingIntent = getPendingSelfIntent(context, EVENT_CLICK_ITEM, appWidgetIds);

            // Rows only attach fill-in extras, so this template supplies the target and action; it
            // must be mutable for those extras to be merged in when a row is tapped.
            views.setPendingIntentTemplate(R.id.lv_list, clickPendingIntent);

            // Makes the list call the factory's onDataSetChanged, so bookmarks are re-read on
            // every update instead of showing stale rows.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_list);

            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // A row tap arrives here carrying the fill-in extras set in
        // BusRemoteViewsFactory.getViewAt; TYPE picks the screen to open.
        if (EVENT_CLICK_ITEM.equals(intent.getAction())) {
            final Bundle extras = intent.getExtras();
            final int[] appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            String type = intent.getStringExtra("TYPE");
            // A bus bookmark opens RouteActivity with the same BUS_* extras copied across
            // unchanged.
            if (BookmarkVo.TP_BUS.equals(type)) {
                Intent busIntent = new Intent(context, RouteActivity.class);
                String busId = intent.getStringExtra("BUS_ID");
                String busNo = intent.getStringExtra("BUS_NO");
                String busType = intent.getStringExtra("BUS_TYPE");
                String busRoute = intent.getStringExtra("BUS_ROUTE");
                String busTime = intent.getStringExtra("BUS_TIME");
                busIntent.putExtra("BUS_ID", busId);
                busIntent.putExtra("BUS_NO", busNo);
                busIntent.putExtra("BUS_TYPE", busType);
                busIntent.putExtra("BUS_ROUTE", busRoute);
                busIntent.putExtra("BUS_TIME", busTime);
                // The context here is a broadcast receiver, not an activity, so the launch needs
                // FLAG_ACTIVITY_NEW_TASK.
                busIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(busIntent);
            } else
            if (BookmarkVo.TP_BUSSTOP.equals(type)) {
                Intent bustopIntent = new Intent(context, ArrivalActivity.class);
                String busstopId = intent.getStringExtra("BUSSTOP_ID");
                String busstopName = intent.getStringExtra("BUSSTOP_NAME");
                String busstopNo = intent.getStringExtra("BUSSTOP_NO");
                String busstopLng = intent.getStringExtra("BUSSTOP_LNG");
                String busstopLat = intent.getStringExtra("BUSSTOP_LAT");
                String searchType = intent.getStringExtra("SEARCH_TYPE");
                bustopIntent.putExtra("BUSSTOP_ID", busstopId);
                bustopIntent.putExtra("BUSSTOP_NAME", busstopName);
                bustopIntent.putExtra("BUSSTOP_NO", busstopNo);
                bustopIntent.putExtra("BUSSTOP_LNG", busstopLng);
                bustopIntent.putExtra("BUSSTOP_LAT", busstopLat);
                bustopIntent.putExtra("SEARCH_TYPE", searchType);
                bustopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(bustopIntent);
            }
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            // The ids come from the sender, for example BusWidgetHelper; without them no refresh
            // is run.
            final int[] appWidgetIds = intent.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if (appWidgetIds != null) {
                onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
            }
        }
    }

    //AppWidget에 배치된 마지막 App Widget이 삭제될 때 호출된다
    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Builds a broadcast PendingIntent aimed at this provider with the given action; because
     * request code is 0 and FLAG_UPDATE_CURRENT is set, every call with the same action returns
     * the same PendingIntent with its ids extra replaced.
     */
    public static PendingIntent getPendingSelfIntent(Context context, String action, int[] appWidgetIds) {
        Intent intent = new Intent(context, BusAppWidget.class);
        intent.setAction(action);
        if (appWidgetIds != null) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        }
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
