/*
 * Checks the bus-stop arrival screen against the local API server: ordering arrivals with
 * bookmarked buses pinned, reading arrival times from messages, toasts when the server is
 * unreachable, saving the stop as a bookmark, and the weather strip and its dialog. Each test
 * opens ArrivalActivity through open, which waits until the loading dialog closes, so the first
 * fetch has finished before any assertion runs. Tests that point a setting at a closed port
 * restore it in finally, because the settings are JVM-wide system properties that later tests also
 * read.
 */
package com.rallevio.seoulbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.seoulbus.helper.BookmarkHelper;
import com.rallevio.seoulbus.helper.ConfHelper;
import com.rallevio.seoulbus.vo.BookmarkVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ArrivalActivityTest extends AppTestBase {

    /**
     * Builds the intent the stop screens send, with a fixed stop id, name and number. Only the
     * longitude and latitude strings vary, and they decide whether weather is shown. open returns
     * only once progressDialog is no longer showing.
     */
    static ArrivalActivity open(String lng, String lat) {
        Intent intent = new Intent().setClassName("com.rallevio.seoulbus", ArrivalActivity.class.getName())
                .putExtra("BUSSTOP_ID", "101000001").putExtra("BUSSTOP_NAME", "광화문").putExtra("BUSSTOP_NO", "01001")
                .putExtra("BUSSTOP_LNG", lng).putExtra("BUSSTOP_LAT", lat);
        ArrivalActivity activity = Robolectric.buildActivity(ArrivalActivity.class, intent).setup().get();
        waitFor(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    /**
     * Joins each row's tv_bus_no with a trailing ';', e.g. "101 간선;1011 광역;", so one assertion
     * checks a whole ordering.
     */
    private static String busNos(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            sb.append(text(row(rv, i), R.id.tv_bus_no)).append(';');
        }
        return sb.toString();
    }

    @Test
    public void arrivalsPinBookmarkedBusesAndSortBySoonest() {
        // Bookmarking bus 100100001 first pins its row. It stays on top even though its message
        // counts as Integer.MAX_VALUE and would otherwise sort last.
        BookmarkHelper.addBookmark(RuntimeEnvironment.getApplication(),
                BookmarkVo.getInstanceForBus("집", "100100001", "101", "간선", "광화문~동대문", "04:00~23:30"));
        ArrivalActivity activity = open("126.9768", "37.5716");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("광화문", toolbar.getTitle().toString());
        assertEquals("01001", toolbar.getSubtitle().toString());

        RecyclerView rv = activity.findViewById(R.id.rv_list);
        // With sorting on, the pinned 101 comes first, then the others by arrivalSeconds: 1011's
        // "곧 도착" is 0 seconds and 7016's "4분후" is 240.
        assertEquals("101 간선;1011 광역;7016 지선;", busNos(rv));
        assertEquals("운행종료", text(row(rv, 0), R.id.tv_arrival_info1));
        assertEquals("곧 도착", text(row(rv, 1), R.id.tv_arrival_info1));
        assertEquals("4분후[2번째 전]", text(row(rv, 2), R.id.tv_arrival_info1));
        assertEquals("종로1가 방면", text(row(rv, 2), R.id.tv_dir));
        // The pin icon is identified by the resource the drawable was created from, since
        // drawables have no useful equality.
        assertEquals(R.drawable.pin_on, shadowOf(((ImageView) row(rv, 0).findViewById(R.id.iv_bookmark)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.pin_off, shadowOf(((ImageView) row(rv, 1).findViewById(R.id.iv_bookmark)).getDrawable()).getCreatedFromResId());

        // Off: the unpinned rows keep the server's order, and the choice is saved.
        SwitchCompat swArrivalSort = activity.findViewById(R.id.sw_arrival_sort);
        assertTrue(swArrivalSort.isChecked());
        // setChecked runs the switch's listener synchronously, so the saved preference and the new
        // order can be checked on the following lines.
        swArrivalSort.setChecked(false);
        assertFalse(ConfHelper.isArrivalSort(activity));
        assertEquals("101 간선;7016 지선;1011 광역;", busNos(rv));

        // A row opens the route on this stop.
        row(rv, 1).findViewById(R.id.ll_root).performClick();
        // In server order row 1 is 7016, so its bus id, number and type go into the route intent
        // along with this stop's id.
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("100100002", route.getStringExtra("BUS_ID"));
        assertEquals("7016", route.getStringExtra("BUS_NO"));
        assertEquals("지선", route.getStringExtra("BUS_TYPE"));
        assertEquals("101000001", route.getStringExtra("BUSSTOP_ID"));

        // Refresh shows the loading dialog again, and after the reload the order is still the
        // unsorted one.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        assertTrue(activity.progressDialog.isShowing());
        waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals("101 간선;7016 지선;1011 광역;", busNos(rv));
    }

    @Test
    public void arrivalTimesAreReadFromTheMessage() {
        // Minutes and seconds add up as seconds: "3분12초후" gives 3×60+12 = 192, "4분후" gives 240 and
        // "45초후" gives 45, and the bracketed part is ignored. "곧 도착" is 0, while a message with no
        // time, or null, gives Integer.MAX_VALUE so it sorts last.
        assertEquals(0, ArrivalActivity.arrivalSeconds("곧 도착"));
        assertEquals(192, ArrivalActivity.arrivalSeconds("3분12초후[2번째 전]"));
        assertEquals(240, ArrivalActivity.arrivalSeconds("4분후[2번째 전]"));
        assertEquals(45, ArrivalActivity.arrivalSeconds("45초후[1번째 전]"));
        assertEquals(Integer.MAX_VALUE, ArrivalActivity.arrivalSeconds("운행종료"));
        assertEquals(Integer.MAX_VALUE, ArrivalActivity.arrivalSeconds(null));
    }

    @Test
    public void failedArrivalsGiveAToast() {
        // Port 1 on loopback is closed, so every API call fails. pointAtServer in finally restores
        // all three settings for later tests.
        pointAt("http://127.0.0.1:1");
        try {
            open("126.9768", "37.5716");
            // open still returns, which shows the loading dialog is also dismissed when the fetch
            // fails.
            assertEquals("도착정보를 얻을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        } finally {
            pointAtServer();
        }
    }

    @Test
    public void bookmarkSheetSavesTheStop() {
        ArrivalActivity activity = open("126.9768", "37.5716");
        shadowOf(activity).clickMenuItem(R.id.menu_bookmark);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText etEditName = sheet.findViewById(R.id.et_edit_name);
        assertEquals("광화문", etEditName.getText().toString());

        // An empty name is refused with a toast and nothing is stored. The same sheet is then used
        // for the second attempt.
        etEditName.setText("");
        sheet.findViewById(R.id.tv_edit_save).performClick();
        assertEquals("즐겨찾기를 입력하세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(BookmarkHelper.getBookmarkList(activity).isEmpty());

        // The saved bookmark has type TP_BUSSTOP, the typed name, and the stop id, number and
        // longitude from the intent.
        etEditName.setText("회사 앞");
        sheet.findViewById(R.id.tv_edit_save).performClick();
        ArrayList<BookmarkVo> bookmarks = BookmarkHelper.getBookmarkList(activity);
        assertEquals(1, bookmarks.size());
        BookmarkVo vo = bookmarks.get(0);
        assertEquals(BookmarkVo.TP_BUSSTOP, vo.type);
        assertEquals("회사 앞", vo.name);
        assertEquals("101000001", vo.id);
        assertEquals("01001", vo.busstopNo);
        assertEquals("126.9768", vo.busstopLng);
    }

    @Test
    public void weatherShowsTheFirstHourAndTheDialogSixHours() {
        ArrivalActivity activity = open("126.9768", "37.5716");
        // Weather arrives separately from the arrivals, so the test also waits for weatherList.
        waitFor(() -> activity.weatherList != null);
        // Only the unit suffix is checked, because the temperature value comes from the server
        // data.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_temp).endsWith("℃"));
        assertEquals(activity.weatherList.get(0).getWeatherIconRes(),
                shadowOf(((ImageView) activity.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_location).getVisibility());

        activity.findViewById(R.id.iv_weather).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("광화문", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        GridView gvWeather = dialog.findViewById(R.id.gv_weather);
        // The dialog lists six hourly entries. The first entry's humidity text, and its wind icon
        // rotated by vec degrees, match weatherList.get(0).
        assertEquals(6, gvWeather.getAdapter().getCount());
        View first = gvWeather.getAdapter().getView(0, null, gvWeather);
        assertEquals(activity.weatherList.get(0).getReh(), text(first, R.id.tv_reh));
        assertEquals((float) activity.weatherList.get(0).getVec(), first.findViewById(R.id.iv_wind).getRotation(), 0.01);
    }

    @Test
    public void failedForecastShowsBlankWeather() {
        // Only the weather setting points at the closed port, so arrivals still load and only the
        // forecast fails.
        System.setProperty("seoulbus.weather", "http://127.0.0.1:1");
        try {
            ArrivalActivity activity = open("126.9768", "37.5716");
            waitFor(() -> activity.weatherList != null);
            // A failed forecast still sets weatherList, and it is shown as the weather_empty icon
            // with a blank temperature.
            assertEquals(R.drawable.weather_empty,
                    shadowOf(((ImageView) activity.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());
            assertEquals("", text(activity.getWindow().getDecorView(), R.id.tv_temp));

            activity.findViewById(R.id.tv_temp).performClick();
            GridView gvWeather = ShadowDialog.getLatestDialog().findViewById(R.id.gv_weather);
            // Tapping the temperature opens the same dialog, which here has seven blank entries
            // instead of six.
            assertEquals(7, gvWeather.getAdapter().getCount());
            assertEquals("", text(gvWeather.getAdapter().getView(0, null, gvWeather), R.id.tv_temp));
        } finally {
            pointAtServer();
        }
    }

    @Test
    public void stopOutsideTheGridHasNoWeather() {
        // Coordinates 0,0 fall outside the forecast grid, so the no-location text is shown and the
        // weather icon is hidden.
        ArrivalActivity activity = open("0", "0");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_location).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_weather).getVisibility());
    }
}
