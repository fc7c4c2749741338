/*
 * Checks bookmarks in two places: the bookmarks tab of the main screen, and the home-screen widget
 * with its list factory and click handling. saveBookmarks stores a stop and then a bus before each
 * test. Later additions go in front, so index 0 is the bus "출근" and index 1 is the stop "회사".
 * Widget rows are built the way a host builds collection children, and the fill-in intent each row
 * carries is read through reflection on platform internals. That intent is then sent through
 * BusAppWidget's click template, as a tap would send it.
 */
package com.rallevio.seoulbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.seoulbus.helper.BookmarkHelper;
import com.rallevio.seoulbus.view.ItemTouchHelperCallback;
import com.rallevio.seoulbus.view.ItemTouchHelperListener;
import com.rallevio.seoulbus.vo.BookmarkVo;
import com.rallevio.seoulbus.widget.BusAppWidget;
import com.rallevio.seoulbus.widget.BusRemoteViewsService;
import com.rallevio.seoulbus.widget.BusWidgetHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkWidgetTest extends AppTestBase {
    Application app;

    @Before
    public void saveBookmarks() {
        app = RuntimeEnvironment.getApplication();
        BookmarkHelper.addBookmark(app, BookmarkVo.getInstanceForBusstop("회사", "101000001", "광화문", "01001", "126.9768", "37.5716"));
        BookmarkHelper.addBookmark(app, BookmarkVo.getInstanceForBus("출근", "100100001", "101", "간선", "광화문~동대문", "04:00~23:30"));
    }

    private static List<BookmarkVo> saved() {
        return BookmarkHelper.getBookmarkList(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bookmarksTabListsAndOpensBookmarks() {
        MainActivity main = startMain();
        RecyclerView rv = page(main, 0).getView().findViewById(R.id.rv_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("출근", text(row(rv, 0), R.id.tv_name));
        // A bus row describes its number, type and route in parentheses. A stop row shows the stop
        // name with its number.
        assertEquals("101 간선 (광화문~동대문)", text(row(rv, 0), R.id.tv_desc));
        assertEquals("광화문(01001)", text(row(rv, 1), R.id.tv_desc));

        // The click is routed by bookmark type: the bus row opens RouteActivity and the stop row
        // opens ArrivalActivity, each with the bookmark's saved fields.
        row(rv, 0).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("100100001", route.getStringExtra("BUS_ID"));
        assertEquals("간선", route.getStringExtra("BUS_TYPE"));

        row(rv, 1).performClick();
        Intent arrival = shadowOf(main).getNextStartedActivity();
        assertEquals(ArrivalActivity.class.getName(), arrival.getComponent().getClassName());
        assertEquals("01001", arrival.getStringExtra("BUSSTOP_NO"));
        assertEquals("37.5716", arrival.getStringExtra("BUSSTOP_LAT"));
    }

    @Test
    public void bookmarksAreRenamedMovedAndDeleted() {
        MainActivity main = startMain();
        RecyclerView rv = page(main, 0).getView().findViewById(R.id.rv_list);

        // Editing row 1 (the stop) pre-fills its current name. An empty name is refused with a
        // toast, and then the rename is saved and shown in the row.
        row(rv, 1).findViewById(R.id.iv_edit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText etEditName = sheet.findViewById(R.id.et_edit_name);
        assertEquals("회사", etEditName.getText().toString());
        etEditName.setText("");
        sheet.findViewById(R.id.tv_edit_save).performClick();
        assertEquals("즐겨찾기를 입력하세요.", ShadowToast.getTextOfLatestToast());
        etEditName.setText("사무실");
        sheet.findViewById(R.id.tv_edit_save).performClick();
        assertEquals("사무실", saved().get(1).name);
        assertEquals("사무실", text(row(rv, 1), R.id.tv_name));

        // The adapter is itself the touch listener, so calling the callback directly takes the
        // same path as a drag without simulated touches. Moving 1 onto 0 swaps the two stored
        // bookmarks.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback((ItemTouchHelperListener) rv.getAdapter());
        assertTrue(callback.onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0)));
        assertEquals("사무실", saved().get(0).name);
        assertEquals("출근", saved().get(1).name);

        // A swipe deletes the bookmark at that position, whatever the direction.
        callback.onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        assertEquals(1, saved().size());
        assertEquals("출근", saved().get(0).name);

        // A second long press on the row while it is being removed deletes nothing more.
        View last = row(rv, 0);
        // The first long press deletes the last bookmark, leaving both the store and the adapter
        // empty.
        last.performLongClick();
        last.performLongClick();
        assertEquals(0, saved().size());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void widgetListsBookmarksAndOpensThem() throws Exception {
        // BusAppWidget must be registered for APPWIDGET_UPDATE in the app's manifest.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        assertEquals(BusAppWidget.class.getName(), receivers.get(0).activityInfo.name);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creates one widget from R.layout.widget and gives a view whose buttons can be clicked.
        int[] ids = widgets.createWidgets(BusAppWidget.class, R.layout.widget, 1);
        View widget = widgets.getViewFor(ids[0]);

        // The factory is obtained from the service the way a host obtains it. onCreate runs before
        // getCount and getViewAt.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(BusRemoteViewsService.class)
                .onGetViewFactory(new Intent(app, BusRemoteViewsService.class));
        factory.onCreate();
        assertEquals(2, factory.getCount());
        View row = collectionRow(factory.getViewAt(0));
        assertEquals("출근", text(row, R.id.tv_name));
        assertEquals("101 간선 (광화문~동대문)", text(row, R.id.tv_desc));

        // A row's click goes through the widget's template to BusAppWidget, which opens the route.
        Intent fillIn = fillIn(row);
        // send merges the row's fill-in intent into the template, as the host does on a tap. idle
        // lets the broadcast reach BusAppWidget, which starts the activity on the application
        // context.
        BusAppWidget.getPendingSelfIntent(app, "EVENT_CLICK_ITEM", ids).send(app, 0, fillIn);
        idle();
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("100100001", route.getStringExtra("BUS_ID"));
        assertEquals("04:00~23:30", route.getStringExtra("BUS_TIME"));

        // Row 1 is the stop, so the same template now opens ArrivalActivity with the stop number.
        Intent stopFillIn = fillIn(collectionRow(factory.getViewAt(1)));
        BusAppWidget.getPendingSelfIntent(app, "EVENT_CLICK_ITEM", ids).send(app, 0, stopFillIn);
        idle();
        Intent arrival = shadowOf(app).getNextStartedActivity();
        assertEquals(ArrivalActivity.class.getName(), arrival.getComponent().getClassName());
        assertEquals("01001", arrival.getStringExtra("BUSSTOP_NO"));

        widget.findViewById(R.id.iv_home).performClick();
        idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A bookmark change reaches onUpdate, which lays the widget out again.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // setAlwaysRecreateViewsDuringUpdate makes each update inflate a fresh view, so a
        // different view object shows that onUpdate ran. A started MainActivity serves as the
        // Context.
        BusWidgetHelper.sendBroadcast(startMain());
        idle();
        assertNotSame(widget, widgets.getViewFor(ids[0]));
    }

    /**
     * The id of the platform's internal fillInIntent tag, looked up once per test instance. A
     * missing field fails construction with IllegalStateException.
     */
    private final int fillInId;

    {
        try {
            fillInId = Class.forName("com.android.internal.R$id").getField("fillInIntent").getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays a row out as the widget host does for a list item, keeping its fill-in intent as a tag. */
    private View collectionRow(RemoteViews views) throws Exception {
        // Marks the views as a collection child so that the row keeps its fill-in intent as a tag
        // for fillIn to read. addFlags and the flag are reached by reflection.
        RemoteViews.class.getMethod("addFlags", int.class).invoke(views, RemoteViews.class.getField("FLAG_WIDGET_IS_COLLECTION_CHILD").getInt(null));
        return views.apply(app, new FrameLayout(app));
    }

    /** The fill-in intent that the host merges into the widget's click template. */
    private Intent fillIn(View row) throws Exception {
        // The tag holds a response object rather than the Intent, and its private mFillIntent
        // field is read by reflection, which ties this helper to the platform's field names.
        Object response = row.findViewById(R.id.ll_row).getTag(fillInId);
        java.lang.reflect.Field field = response.getClass().getDeclaredField("mFillIntent");
        field.setAccessible(true);
        return (Intent) field.get(response);
    }
}
