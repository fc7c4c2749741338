/*
 * Supplies the rows of the widget's bookmark list. Whenever the host creates or refreshes the
 * list, it re-reads the saved bookmarks through BookmarkHelper into items. getViewAt turns one
 * bookmark into a row with an icon, name and description, plus a fill-in intent whose extras
 * BusAppWidget.onReceive reads back. Bus and stop bookmarks use different extra keys, matching the
 * two branches there.
 */
package com.rallevio.seoulbus.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.rallevio.seoulbus.R;
import com.rallevio.seoulbus.helper.BookmarkHelper;
import com.rallevio.seoulbus.vo.BookmarkVo;

import java.util.ArrayList;

public class BusRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Snapshot that getCount and getViewAt index into; loadBookmarks replaces it whole.
     */
    ArrayList<BookmarkVo> items;
    Context context;

    public BusRemoteViewsFactory(Context context) {
        this.context = context;
    }

    //저장된 즐겨찾기 목록을 다시 읽어온다
    private void loadBookmarks() {
        // A fresh list on each load means a refresh holds exactly the current bookmarks, with no
        // leftovers or duplicates from the last load.
        items = new ArrayList<>();
        for(BookmarkVo bookmarkVo:BookmarkHelper.getBookmarkList(context)) {
            items.add(bookmarkVo);
        }
    }

    @Override
    public void onCreate() {
        loadBookmarks();
    }

    @Override
    public void onDataSetChanged() {
        // Reached after BusAppWidget calls notifyAppWidgetViewDataChanged.
        loadBookmarks();
    }

    @Override
    public void onDestroy() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        BookmarkVo bookmarkVo = items.get(position);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_bookmark_item);
        rv.setTextViewText(R.id.tv_name, bookmarkVo.name);
        Intent intent;
        // Only TP_BUS gets the bus layout; every other type is shown as a stop.
        if (BookmarkVo.TP_BUS.equals(bookmarkVo.type)) {
            rv.setInt(R.id.iv_type, "setImageResource", R.drawable.bus);
            // Description reads "busNo busType (busRoute)", e.g. 740, X and Y give "740 X (Y)".
            rv.setTextViewText(R.id.tv_desc, bookmarkVo.busNo + " " + bookmarkVo.busType + " (" + bookmarkVo.busRoute + ")");
            intent = new Intent();
            intent.putExtra("TYPE", bookmarkVo.type);
            intent.putExtra("BUS_ID", bookmarkVo.id);
            intent.putExtra("BUS_NO", bookmarkVo.busNo);
            intent.putExtra("BUS_TYPE", bookmarkVo.busType);
            intent.putExtra("BUS_ROUTE", bookmarkVo.busRoute);
            intent.putExtra("BUS_TIME", bookmarkVo.busTime);
            // These extras are merged into BusAppWidget's template, so the tap broadcasts
            // EVENT_CLICK_ITEM carrying them.
            rv.setOnClickFillInIntent(R.id.ll_row, intent);
        } else {
            rv.setInt(R.id.iv_type, "setImageResource", R.drawable.busstop);
            rv.setTextViewText(R.id.tv_desc, bookmarkVo.busstopName + " (" + bookmarkVo.busstopNo + ")");
            intent = new Intent();
            intent.putExtra("TYPE", bookmarkVo.type);
            intent.putExtra("BUSSTOP_ID", bookmarkVo.id);
            intent.putExtra("BUSSTOP_NAME", bookmarkVo.busstopName);
            intent.putExtra("BUSSTOP_NO", bookmarkVo.busstopNo);
            intent.putExtra("BUSSTOP_LNG", bookmarkVo.busstopLng);
            intent.putExtra("BUSSTOP_LAT", bookmarkVo.busstopLat);
            rv.setOnClickFillInIntent(R.id.ll_row, intent);
        }
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 99;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, which is why hasStableIds reports false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
