/*
 * Drives the bus and stop tabs of MainActivity through their own views under Robolectric, and
 * checks the rows, toasts, started intents and recent lists the app shows. Most tests start
 * MainActivity and take a tab page by index: 1 for buses and 2 for stops. They search either
 * through search, which types the text and fires the keyboard DONE action or the search icon, or
 * through searchByEnter. Row counts are polled with waitFor because rows can arrive after the
 * search call returns. Tests that change the filter's saved types or the server address put them
 * back in a finally block, so later tests start from the defaults.
 */
package com.rallevio.seoulbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.seoulbus.helper.BusTypeFilterHelper;
import com.rallevio.seoulbus.helper.RecentResultHelper;
import com.rallevio.seoulbus.vo.BusVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The bus tab, its type filter, the stop tab and the recent lists, inside MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /**
     * Returns the list view before it need have any rows, so callers poll its adapter count with
     * waitFor rather than reading it at once.
     */
    private static RecyclerView search(View root, String text, boolean byImeAction) {
        RecyclerView rv = root.findViewById(R.id.rv_list);
        EditText etSearch = root.findViewById(R.id.et_search);
        etSearch.setText(text);
        // The bus tab runs both triggers (true here, false in other tests); the stop tab is only
        // searched through DONE.
        if (byImeAction) {
            etSearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            root.findViewById(R.id.iv_search).performClick();
        }
        idle();
        return rv;
    }

    /** A keyboard whose action key is not DONE sends that action with no key event, then ENTER. */
    private static void searchByEnter(View root, String text) {
        EditText etSearch = root.findViewById(R.id.et_search);
        etSearch.setText(text);
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No idle() follows, and either event may be the one that starts the search; callers only
        // wait until the row count shows that a new search ran.
        etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void busSearchShowsRowsAndClearGoesBackToRecent() {
        MainActivity main = startMain();
        View root = page(main, 1).getView();

        // The partial number "10" is expected to match two routes, 101 and then 1011, in that
        // order.
        RecyclerView rv = search(root, "10", true);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        View first = row(rv, 0);
        assertEquals("101", text(first, R.id.tv_no));
        // The type and the service hours share one view, written as type(first~last).
        assertEquals("간선(04:00~23:30)", text(first, R.id.tv_type_time));
        assertEquals("광화문~동대문", text(first, R.id.tv_route));
        assertEquals("1011", text(row(rv, 1), R.id.tv_no));
        // While results are on screen the filter bar shows and the message area hides; clearing
        // the text flips both.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_filter).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_msg).getVisibility());

        // A tapped bus opens its route and becomes the first recent bus.
        row(rv, 1).performClick();
        // The second row (1011) was tapped, so its own id, type 광역 and hours must come through,
        // not those of 101.
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("100100005", route.getStringExtra("BUS_ID"));
        assertEquals("광역", route.getStringExtra("BUS_TYPE"));
        assertEquals("05:00~23:50", route.getStringExtra("BUS_TIME"));

        root.findViewById(R.id.iv_clear_text).performClick();
        assertEquals("", text(root, R.id.et_search));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_msg).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_filter).getVisibility());
        // Only the tapped 1011 is in the recent list: showing 101 and 1011 as results added
        // neither, and tapping added one.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("1011", text(row(rv, 0), R.id.tv_no));

        // "101" also matches 1011, so the count goes from the recent list's 1 back to 2, which
        // shows that a fresh search ran.
        searchByEnter(root, "101");
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void busSearchEmptyTextAndServerDownGiveToasts() {
        MainActivity main = startMain();
        View root = page(main, 1).getView();

        // The toast is checked without waiting, so it must already be there once search has idled.
        search(root, "", false);
        assertEquals("버스노선을 입력 후 검색하세요.", ShadowToast.getTextOfLatestToast());

        // For the failing address the test only needs the error toast; finally restores the server
        // address even if the wait fails, so later tests are not left on it.
        pointAt("http://127.0.0.1:1");
        try {
            search(root, "101", false);
            waitFor(() -> "버스정보를 얻을 수 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            pointAtServer();
        }
    }

    @Test
    public void typeFilterNarrowsTheLastResult() {
        MainActivity main = startMain();
        View root = page(main, 1).getView();
        RecyclerView rv = search(root, "10", false);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        root.findViewById(R.id.tv_set_filter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.gv_bus_type_filter);
        // The sheet offers nine bus types.
        assertEquals(9, grid.getAdapter().getCount());
        try {
            for (int i = 0; i < 9; i++) {
                ((CheckBox) grid.getAdapter().getView(i, null, grid).findViewById(R.id.cb_bus_type)).setChecked(false);
            }
            // With all nine unchecked, OK is refused with a toast asking for at least one type.
            sheet.findViewById(R.id.tv_ok).performClick();
            assertEquals("버스유형 필터는 하나 이상을 선택해야 합니다.", ShadowToast.getTextOfLatestToast());

            ((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_bus_type)).setChecked(true);
            ((CheckBox) grid.getAdapter().getView(3, null, grid).findViewById(R.id.cb_bus_type)).setChecked(true);
            // The joined label shows that positions 0 and 3 are 간선 and 광역; 101 is 간선 and 1011 is
            // 광역 (as the first test's checks show), so both rows stay.
            sheet.findViewById(R.id.tv_ok).performClick();
            idle();
            assertEquals("간선, 광역", text(root, R.id.tv_bus_types));
            assertEquals(2, rv.getAdapter().getItemCount());

            ((CheckBox) grid.getAdapter().getView(3, null, grid).findViewById(R.id.cb_bus_type)).setChecked(false);
            // With no new search, unchecking 광역 drops 1011 and leaves only 101, so the filter
            // works on the result already loaded.
            sheet.findViewById(R.id.tv_ok).performClick();
            idle();
            assertEquals("간선", text(root, R.id.tv_bus_types));
            assertEquals(1, rv.getAdapter().getItemCount());
            assertEquals("101", text(row(rv, 0), R.id.tv_no));
        } finally {
            // The filter's types are shared objects: they are all turned on again for other tests.
            ArrayList<com.rallevio.seoulbus.vo.BusTypeFilterVo> types = BusTypeFilterHelper.getBusTypes(main);
            for (com.rallevio.seoulbus.vo.BusTypeFilterVo type : types) type.isFilter = true;
            BusTypeFilterHelper.saveBusTypes(main, types);
        }
    }

    @Test
    public void stopSearchOpensArrivalsAndRemembersTheStop() {
        MainActivity main = startMain();
        // Page 2 is the 정류소 tab, the third of the tabs StartTest checks.
        Fragment busstopFragment = page(main, 2);
        View root = busstopFragment.getView();

        // The stop tab has its own empty-text toast, worded differently from the bus tab's.
        search(root, "", true);
        assertEquals("정류소를 입력 후 검색하세요.", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = search(root, "광화문", true);
        // "광화문" is expected to match both 광화문 and 광화문역.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("광화문", text(row(rv, 0), R.id.tv_name));
        assertEquals("01001", text(row(rv, 0), R.id.tv_no));
        assertEquals("광화문역", text(row(rv, 1), R.id.tv_name));

        row(rv, 0).performClick();
        Intent arrival = shadowOf(main).getNextStartedActivity();
        assertEquals(ArrivalActivity.class.getName(), arrival.getComponent().getClassName());
        // BUSSTOP_NO carries the stop number shown in tv_no; the longitude and latitude go as
        // strings.
        assertEquals("01001", arrival.getStringExtra("BUSSTOP_NO"));
        assertEquals("126.9768", arrival.getStringExtra("BUSSTOP_LNG"));
        assertEquals("37.5716", arrival.getStringExtra("BUSSTOP_LAT"));

        root.findViewById(R.id.iv_clear_text).performClick();
        // After clearing, the list holds only the one stop that was tapped.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("광화문", text(row(rv, 0), R.id.tv_name));

        // As with buses, going from the recent list's 1 to 2 shows that a new stop search ran.
        searchByEnter(root, "광화문");
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void recentBusesMoveToTheFrontAndKeepFive() {
        // Runs on the application context alone, with no activity.
        android.content.Context context = RuntimeEnvironment.getApplication();
        for (int i = 1; i <= 6; i++) {
            RecentResultHelper.addBus(context, new BusVo("id" + i, "no" + i, "간선", "a~b", "04:00~23:00"));
        }
        // Worked trace under the rules the assertions check (newest first, no repeats, five at
        // most): the six adds leave id6, id5, id4, id3, id2 with id1 out, and adding id3 again
        // moves it to the front without a second copy, giving id3, id6, id5, id4, id2.
        RecentResultHelper.addBus(context, new BusVo("id3", "no3", "간선", "a~b", "04:00~23:00"));

        ArrayList<BusVo> recent = RecentResultHelper.getBusList(context);
        assertEquals(5, recent.size());
        String[] expected = {"id3", "id6", "id5", "id4", "id2"};
        for (int i = 0; i < 5; i++) assertEquals(expected[i], recent.get(i).id);
    }
}
