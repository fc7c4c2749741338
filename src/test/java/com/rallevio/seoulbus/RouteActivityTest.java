/*
 * Checks the bus route screen against the local API server: the stop list with buses on it,
 * refresh, the circular Dial that scrolls the list, stop search, the schedule and bookmark sheets,
 * and a route opened on a given stop. busIntent builds the intent other screens send, and open
 * waits until the list has rows and the loading dialog is closed. Route 100100001 has five stops
 * in the server data, and both the dial's angles and the search counts depend on that.
 */
package com.rallevio.seoulbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.seoulbus.helper.BookmarkHelper;
import com.rallevio.seoulbus.ui.Dial;
import com.rallevio.seoulbus.vo.BookmarkVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest extends AppTestBase {

    /**
     * Targets RouteActivity by class name with the five bus extras. Callers may add BUSSTOP_ID to
     * mark a stop.
     */
    static Intent busIntent(String id, String no, String type, String route, String time) {
        return new Intent(Intent.ACTION_VIEW).setClassName("com.rallevio.seoulbus", RouteActivity.class.getName())
                .putExtra("BUS_ID", id).putExtra("BUS_NO", no).putExtra("BUS_TYPE", type)
                .putExtra("BUS_ROUTE", route).putExtra("BUS_TIME", time);
    }

    static RouteActivity open(Intent intent) {
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        // Waiting for rows as well as a closed dialog ensures the route itself has been delivered,
        // not just that loading ended.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && !activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void routeShowsStopsWithBusesAndTheDial() {
        RouteActivity activity = open(busIntent("100100001", "101", "간선", "광화문~동대문", "04:00~23:30"));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("101 간선", toolbar.getTitle().toString());
        assertEquals("광화문~동대문", toolbar.getSubtitle().toString());

        RecyclerView rv = activity.findViewById(R.id.rv_list);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("광화문", text(row(rv, 0), R.id.tv_busstop_name));
        assertEquals("01001 (04:00 ~ 23:30)", text(row(rv, 0), R.id.tv_busstop_no));
        // A stop with no bus has its bus strip INVISIBLE, which keeps its space. Rows 1 and 3
        // carry buses 1234 and 5678.
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.ll_route_bus).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.ll_route_bus).getVisibility());
        assertEquals("1234", text(row(rv, 1), R.id.tv_bus_number));
        assertEquals("5678", text(row(rv, 3), R.id.tv_bus_number));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dial).getVisibility());

        // clickMenuItem returns true when the item was handled. The reload shows the dialog and
        // ends with the same five stops.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_refresh));
        assertTrue(activity.progressDialog.isShowing());
        waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals(5, rv.getAdapter().getItemCount());

        // A stop row opens its arrivals.
        row(rv, 2).performClick();
        Intent arrival = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArrivalActivity.class.getName(), arrival.getComponent().getClassName());
        assertEquals("101000003", arrival.getStringExtra("BUSSTOP_ID"));
        assertEquals("종로2가", arrival.getStringExtra("BUSSTOP_NAME"));
        assertEquals("01003", arrival.getStringExtra("BUSSTOP_NO"));
    }

    @Test
    public void dialDragScrollsToTheStop() {
        RouteActivity activity = open(busIntent("100100001", "101", "간선", "광화문~동대문", "04:00~23:30"));
        Dial dial = activity.findViewById(R.id.dial);

        // The list dragged by hand comes to rest: the dial takes its first whole row, counted
        // from 1, so a touch on that part of the dial changes nothing and scrolls nothing.
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        // Drags 100 px upward over one second to scroll the list by hand, then waits for it to
        // settle.
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 150, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, 100, 50, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 100, 50, 0));
        waitFor(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // A 200×200 layout puts the dial's centre at (100,100). Five parts are 72° each, measured
        // clockwise from the top, and a touch 90 px out at (first + 0.5) × 72° lands mid-part.
        // With first = 0 that is 36°, about (152.9, 27.2).
        dial.layout(0, 0, 200, 200);
        double middle = Math.toRadians((first + 0.5) * 360 / 5);
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                (float) (100 + 90 * Math.sin(middle)), (float) (100 - 90 * Math.cos(middle)), 0));
        // Touching the part the dial already shows leaves isNoChangeScroll_rvList false.
        assertFalse(activity.isNoChangeScroll_rvList);

        // (190,100) is a quarter turn, which is a different part, so the touch is consumed and the
        // flag is set.
        assertTrue(dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 190, 100, 0)));
        assertTrue(activity.isNoChangeScroll_rvList);

        // Right of the centre is a quarter turn: the second of five parts; just left of the top is the last.
        ArrayList<Integer> progress = new ArrayList<>();
        // Records every progress value the dial reports from here on.
        dial.setOnProgressChangedListener(progress::add);
        // These points are at 180° (straight down), 90° and about 359° (just left of the top). As
        // the asserted 3, 2, 5 show, progress is floor(angle / 72) + 1: 180/72 = 2.5 gives 3,
        // 90/72 = 1.25 gives 2, and 359/72 = 4.98 gives 5.
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 190, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 190, 100, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 99, 5, 0));
        assertEquals(java.util.Arrays.asList(3, 2, 5), progress);
    }

    @Test
    public void stopSearchCountsAndWrapsAround() {
        RouteActivity activity = open(busIntent("100100001", "101", "간선", "광화문~동대문", "04:00~23:30"));
        EditText etSearch = activity.findViewById(R.id.et_search);
        // "종로" matches three stops. The counter shows current/total and starts on the first match.
        etSearch.setText("종로");
        assertEquals("1/3", text(activity.getWindow().getDecorView(), R.id.tv_cnt));
        // Up from the first match wraps to the last (3/3), down from the last wraps back to 1/3,
        // and down again moves to 2/3.
        activity.findViewById(R.id.iv_up).performClick();
        assertEquals("3/3", text(activity.getWindow().getDecorView(), R.id.tv_cnt));
        activity.findViewById(R.id.iv_down).performClick();
        assertEquals("1/3", text(activity.getWindow().getDecorView(), R.id.tv_cnt));
        activity.findViewById(R.id.iv_down).performClick();
        assertEquals("2/3", text(activity.getWindow().getDecorView(), R.id.tv_cnt));

        // Clearing empties the field and hides the counter.
        activity.findViewById(R.id.iv_clear_text).performClick();
        assertEquals("", etSearch.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cnt).getVisibility());
    }

    @Test
    public void scheduleSheetShowsTwentyFourHourTimes() {
        RouteActivity activity = open(busIntent("100100001", "101", "간선", "광화문~동대문", "04:00~23:30"));
        // The schedule loads separately from the stops, so the test waits for routeScheduleVo
        // before opening the sheet.
        waitFor(() -> activity.routeScheduleVo != null);

        shadowOf(activity).clickMenuItem(R.id.menu_schedule);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet shows the start and end stops and the interval. The first and last times are
        // checked by suffix only, since text precedes them.
        assertEquals("광화문", text(sheet.getWindow().getDecorView(), R.id.tv_start_busstop));
        assertEquals("동대문", text(sheet.getWindow().getDecorView(), R.id.tv_end_busstop));
        assertEquals("10", text(sheet.getWindow().getDecorView(), R.id.tv_term));
        assertTrue(text(sheet.getWindow().getDecorView(), R.id.tv_first_time).endsWith(" 04:00"));
        assertTrue(text(sheet.getWindow().getDecorView(), R.id.tv_last_time).endsWith(" 23:30"));
    }

    @Test
    public void bookmarkSheetSavesTheBus() {
        RouteActivity activity = open(busIntent("100100001", "101", "간선", "광화문~동대문", "04:00~23:30"));
        // Calls the menu handler directly with a RoboMenuItem instead of clicking through the
        // options menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_bookmark));
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText etEditName = sheet.findViewById(R.id.et_edit_name);
        // The name field is pre-filled with the bus number.
        assertEquals("101", etEditName.getText().toString());

        etEditName.setText("");
        sheet.findViewById(R.id.tv_edit_save).performClick();
        assertEquals("즐겨찾기를 입력하세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(BookmarkHelper.getBookmarkList(activity).isEmpty());

        etEditName.setText("출근");
        sheet.findViewById(R.id.tv_edit_save).performClick();
        ArrayList<BookmarkVo> bookmarks = BookmarkHelper.getBookmarkList(activity);
        assertEquals(1, bookmarks.size());
        assertEquals("출근", bookmarks.get(0).name);
        assertEquals(BookmarkVo.TP_BUS, bookmarks.get(0).type);
        assertEquals("100100001", bookmarks.get(0).id);
        assertEquals("04:00~23:30", bookmarks.get(0).busTime);
        // A successful save closes the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void stopWithoutNumberGivesToastAndGivenStopIsHighlighted() {
        // BUSSTOP_ID 101000009 selects the stop to mark on route 100100003.
        Intent intent = busIntent("100100003", "6001", "공항", "공항버스차고지~을지로입구", "05:00~22:00")
                .putExtra("BUSSTOP_ID", "101000009");
        RouteActivity activity = open(intent);
        RecyclerView rv = activity.findViewById(R.id.rv_list);

        // Tapping row 0 shows a toast and starts no activity.
        row(rv, 0).performClick();
        assertEquals("도착정보가 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The given stop's row, here row 3, gets background #FFFFDF, and its neighbour keeps a
        // different colour.
        assertEquals(Color.parseColor("#FFFFDF"), ((ColorDrawable) row(rv, 3).findViewById(R.id.ll_root).getBackground()).getColor());
        assertNotEquals(Color.parseColor("#FFFFDF"), ((ColorDrawable) row(rv, 2).findViewById(R.id.ll_root).getBackground()).getColor());
    }
}
