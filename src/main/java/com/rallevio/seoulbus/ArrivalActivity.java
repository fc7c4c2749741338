/*
 * Shows the buses arriving at one stop, chosen by the intent extras, with the short-term weather
 * at the stop's coordinates. onCreate wires the toolbar, the list, the sort switch, the bookmark
 * sheet and the weather dialog, then starts search and searchWeather, each on its own thread. Each
 * thread stores its result in list or weatherList and posts a message code to handler, which
 * updates the views on the main thread. sortList puts pinned buses first and can order the rest by
 * the seconds that arrivalSeconds reads from each arrival message.
 */
package com.rallevio.seoulbus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rallevio.seoulbus.helper.ADHelper;
import com.rallevio.seoulbus.helper.Api35Helper;
import com.rallevio.seoulbus.helper.BimsHelper;
import com.rallevio.seoulbus.helper.BookmarkHelper;
import com.rallevio.seoulbus.helper.ConfHelper;
import com.rallevio.seoulbus.helper.WeatherHelper;
import com.rallevio.seoulbus.ui.ProgressDialog;
import com.rallevio.seoulbus.vo.ArrivalVo;
import com.rallevio.seoulbus.vo.BookmarkVo;
import com.rallevio.seoulbus.vo.WeatherVo;
import com.rallevio.seoulbus.widget.BusWidgetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Arrivals at one stop, with the weather there.
 */
public class ArrivalActivity extends BaseActivity {

    /**
     * Minutes and seconds are both optional, so "3분12초후" gives groups 3 and 12, "45초후" gives only
     * group 2, and a bare "후" also matches with both groups null.
     */
    private static final Pattern ARRIVAL_TIME = Pattern.compile("(?:(\\d+)분)?(?:(\\d+)초)?후");

    RecyclerView rvList;
    ArrivalAdapter adapter;
    /**
     * Written by the search thread before it posts 1, and read by the handler and the sort switch;
     * it stays null until the first load succeeds.
     */
    ArrayList<ArrivalVo> list;
    /**
     * Null until the weather thread finishes, so the weather views do nothing when tapped before
     * then.
     */
    ArrayList<WeatherVo> weatherList;
    /**
     * The stop's extras are null when the intent lacks them; the longitude and latitude are kept
     * as text and parsed only in searchWeather.
     */
    String busstopId;
    String busstopName;
    String busstopNo;
    String busstopLng;
    String busstopLat;
    BottomSheetDialog bsdEdit;
    Dialog weatherDialog;
    /**
     * Shown by search and dismissed by the handler on message -1 or 1.
     */
    ProgressDialog progressDialog;
    ImageView ivWeather;
    TextView tvTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);

        Intent intent = getIntent();
        busstopId = intent.getStringExtra("BUSSTOP_ID");
        busstopName = intent.getStringExtra("BUSSTOP_NAME");
        busstopNo = intent.getStringExtra("BUSSTOP_NO");
        busstopLng = intent.getStringExtra("BUSSTOP_LNG");
        busstopLat = intent.getStringExtra("BUSSTOP_LAT");

        setContentView(R.layout.activity_arrival);
        Api35Helper.edgeToEdge(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(busstopName);
        toolbar.setSubtitle(busstopNo);
        setSupportActionBar(toolbar);

        rvList = findViewById(R.id.rv_list);
        adapter = new ArrivalAdapter();
        rvList.setAdapter(adapter);

        SwitchCompat swArrivalSort = findViewById(R.id.sw_arrival_sort);
        swArrivalSort.setChecked(ConfHelper.isArrivalSort(this));
        swArrivalSort.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The setting is saved before re-sorting because sortList reads it back from
            // ConfHelper rather than taking the switch state.
            ConfHelper.saveIsArrivalSort(ArrivalActivity.this, isChecked);
            // Re-sorts the arrivals already loaded without calling the server again.
            if (list != null) adapter.setAllItem(sortList(list));
        });

        bsdEdit = new BottomSheetDialog(this);
        bsdEdit.setContentView(getLayoutInflater().inflate(R.layout.bottom_sheet_edit_bookmark, null));
        // Looked up once and captured by the save listener, so both the menu and the save button
        // use the same field.
        TextView etEditName = bsdEdit.findViewById(R.id.et_edit_name);
        bsdEdit.findViewById(R.id.tv_edit_cancel).setOnClickListener(v -> bsdEdit.dismiss());
        bsdEdit.findViewById(R.id.tv_edit_save).setOnClickListener(v -> {
            String bookmarkName = etEditName.getText().toString();
            // Only an empty name is refused; a name of spaces is accepted.
            if ("".equals(bookmarkName)) {
                Toast.makeText(ArrivalActivity.this, "즐겨찾기를 입력하세요.", Toast.LENGTH_SHORT).show();
                return;
            }

            // The bookmark carries every stop extra, then is stored and followed by the widget
            // broadcast.
            BookmarkVo bookmarkVo = BookmarkVo.getInstanceForBusstop(bookmarkName, busstopId, busstopName, busstopNo, busstopLng, busstopLat);
            BookmarkHelper.addBookmark(ArrivalActivity.this, bookmarkVo);
            BusWidgetHelper.sendBroadcast(ArrivalActivity.this);

            Toast.makeText(ArrivalActivity.this, "즐겨찾기가 등록되었습니다.", Toast.LENGTH_SHORT).show();
            bsdEdit.dismiss();
        });

        // Built once; each tap only gives its grid a new adapter.
        weatherDialog = new Dialog(this);
        weatherDialog.setContentView(R.layout.activity_arrival_weather_dialog);
        ((TextView) weatherDialog.findViewById(R.id.tv_title)).setText(busstopName);

        ivWeather = findViewById(R.id.iv_weather);
        tvTemp = findViewById(R.id.tv_temp);
        // One listener serves both the icon and the temperature text.
        View.OnClickListener showWeather = v -> {
            if (weatherList == null) return;
            GridView gvWeather = weatherDialog.findViewById(R.id.gv_weather);
            gvWeather.setAdapter(new WeatherAdapter(weatherList));
            weatherDialog.show();
        };
        ivWeather.setOnClickListener(showWeather);
        tvTemp.setOnClickListener(showWeather);

        // Both loads run at the same time, and whichever finishes first updates its views first.
        search();
        searchWeather();

        // Fills the fl_banner frame from ADHelper.
        ADHelper.settingAd(this, findViewById(R.id.fl_banner));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_arrival, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.menu_bookmark) {
            TextView etEditName = bsdEdit.findViewById(R.id.et_edit_name);
            // The name field starts with the stop name each time the sheet opens.
            etEditName.setText(busstopName);
            bsdEdit.show();
            return true;
        } else if (itemId == R.id.menu_refresh) {
            // Shows the progress dialog again and replaces the list when the new arrivals come in.
            search();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the arrivals off the main thread and marks the buses that are bookmarked as pinned.
     */
    private void search() {
        // Shown on the main thread before the worker starts; only the handler dismisses it.
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                try {
                    // The network call runs on the worker thread, never on the main thread.
                    ArrayList<ArrivalVo> arrivalList = BimsHelper.getArrivalList(busstopNo);
                    ArrayList<String> bookmarkBusIdList = BookmarkHelper.getBookmarkBusIdList(ArrivalActivity.this);
                    for (ArrivalVo vo : arrivalList) {
                        // A bus is pinned when its busId is among the bookmarked bus IDs.
                        vo.isPin = bookmarkBusIdList.contains(vo.busId);
                    }
                    // Assigned before the message is sent, so the handler always finds the new
                    // list.
                    list = arrivalList;
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    Log.e("ERR", Log.getStackTraceString(e));
                    // On failure list is left as it was, so the arrivals shown before stay on
                    // screen.
                    handler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }

    /**
     * A stop whose coordinates fall outside the forecast grid has no weather; a failed load shows
     * the blank forecast.
     */
    private void searchWeather() {
        WeatherHelper.Grid grid = null;
        try {
            // A missing or non-numeric coordinate throws here, leaving grid null just as a point
            // outside the grid does.
            grid = WeatherHelper.calLonLatToGrid(Double.parseDouble(busstopLng), Double.parseDouble(busstopLat));
        } catch (Exception e) {
            Log.e("ERR", Log.getStackTraceString(e));
        }

        if (grid == null) {
            // Without a grid no thread starts; the weather views are hidden and the no-location
            // text is shown instead.
            ivWeather.setVisibility(View.GONE);
            tvTemp.setVisibility(View.GONE);
            findViewById(R.id.tv_no_location).setVisibility(View.VISIBLE);
            return;
        }

        // A final copy, because the anonymous thread can only capture final locals.
        final WeatherHelper.Grid weatherGrid = grid;
        new Thread() {
            @Override
            public void run() {
                ArrayList<WeatherVo> result;
                try {
                    result = WeatherHelper.getShortWeatherList(weatherGrid.x, weatherGrid.y);
                } catch (Exception e) {
                    Log.e("ERR", Log.getStackTraceString(e));
                    // A failed load is treated like an empty result.
                    result = new ArrayList<>();
                }
                // An empty result is swapped for the blank forecast from getEmptyWeatherList,
                // which the handler and the dialog then show.
                weatherList = result.isEmpty() ? WeatherHelper.getEmptyWeatherList() : result;
                handler.sendEmptyMessage(2);
            }
        }.start();
    }

    /**
     * Pinned buses come first. With the arrival sort on, the rest follow the soonest first
     * arrival; with it off, they keep the server's order.
     */
    ArrayList<ArrivalVo> sortList(List<ArrivalVo> arrivalList) {
        // Read once, so every comparison in this sort uses the same setting.
        boolean isArrivalSort = ConfHelper.isArrivalSort(this);
        // Sorts a copy, so the list passed in keeps the server's order.
        ArrayList<ArrivalVo> result = new ArrayList<>(arrivalList);
        // Collections.sort is stable, so a comparison that returns 0 keeps the server's order
        // between those buses.
        Collections.sort(result, (a, b) -> {
            // Pinned comes before unpinned, whatever the arrival times are.
            if (a.isPin != b.isPin) return a.isPin ? -1 : 1;
            // For example "곧 도착" gives 0, "3분12초후" gives 192 and a message with no time gives
            // Integer.MAX_VALUE, so they sort in that order.
            return isArrivalSort ? Integer.compare(arrivalSeconds(a.arrivalTime1), arrivalSeconds(b.arrivalTime1)) : 0;
        });
        return result;
    }

    /**
     * Seconds until arrival read from a message such as "3분12초후[2번째 전]"; "곧 도착" is 0 and a
     * message without a time sorts last.
     */
    static int arrivalSeconds(String arrivalMsg) {
        // Null and messages without a time share MAX_VALUE, so they end up last and keep their
        // order among themselves.
        if (arrivalMsg == null) return Integer.MAX_VALUE;
        if (arrivalMsg.startsWith("곧 도착")) return 0;

        Matcher matcher = ARRIVAL_TIME.matcher(arrivalMsg);
        // Scans each match in turn, because a bare "후" matches with both groups empty and must be
        // passed over.
        while (matcher.find()) {
            if (matcher.group(1) == null && matcher.group(2) == null) continue;
            int min = matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1));
            int sec = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
            // "3분12초후[2번째 전]" gives 3 * 60 + 12 = 192; "5분후" gives 300.
            return min * 60 + sec;
        }
        // Reached when no match holds a number.
        return Integer.MAX_VALUE;
    }

    /**
     * -1: the arrivals failed, 1: the arrivals are in list, 2: the forecast is in weatherList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any error while updating the views is logged rather than thrown.
            try {
                if (msg.what == -1) {
                    // Only the message -1 reports a failure to the user.
                    Toast.makeText(ArrivalActivity.this, "도착정보를 얻을 수 없습니다.", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                } else if (msg.what == 1) {
                    // Sorted with the switch's current setting each time new arrivals come in.
                    adapter.setAllItem(sortList(list));
                    progressDialog.dismiss();
                } else if (msg.what == 2) {
                    // The first forecast entry drives the icon and temperature; searchWeather
                    // never leaves weatherList empty when it posts 2.
                    WeatherVo weatherVo = weatherList.get(0);
                    if (weatherVo.isEmpty) {
                        // A blank entry shows the empty icon and clears the temperature.
                        ivWeather.setImageResource(R.drawable.weather_empty);
                        tvTemp.setText("");
                    } else {
                        ivWeather.setImageResource(weatherVo.getWeatherIconRes());
                        tvTemp.setText(weatherVo.getTmp());
                    }
                }
            } catch (Exception e) {
                Log.e("ERR", Log.getStackTraceString(e));
            }
        }
    };

    class ArrivalAdapter extends RecyclerView.Adapter<ArrivalAdapter.ArrivalViewHolder> {
        /**
         * The adapter's own list, refilled by setAllItem, so later changes to the activity's list
         * don't show until the next call.
         */
        ArrayList<ArrivalVo> items = new ArrayList<>();

        class ArrivalViewHolder extends RecyclerView.ViewHolder {
            public TextView tvBusNo;
            public TextView tvDir;
            public TextView tvArrivalInfo1;
            public TextView tvArrivalInfo2;
            public ImageView ivBookmark;

            public ArrivalViewHolder(View itemView) {
                super(itemView);

                itemView.findViewById(R.id.ll_root).setOnClickListener(v -> {
                    // The position is read at click time, so it follows rows that moved after
                    // binding.
                    ArrivalVo vo = items.get(getAdapterPosition());

                    // The route opens on this stop.
                    Intent intent = new Intent(ArrivalActivity.this, RouteActivity.class);
                    // The route screen gets the bus and this stop's ID.
                    intent.putExtra("BUS_ID", vo.busId);
                    intent.putExtra("BUS_NO", vo.busNo);
                    intent.putExtra("BUS_TYPE", vo.busType);
                    intent.putExtra("BUSSTOP_ID", busstopId);
                    startActivity(intent);
                });
                tvBusNo = itemView.findViewById(R.id.tv_bus_no);
                tvDir = itemView.findViewById(R.id.tv_dir);
                tvArrivalInfo1 = itemView.findViewById(R.id.tv_arrival_info1);
                tvArrivalInfo2 = itemView.findViewById(R.id.tv_arrival_info2);
                ivBookmark = itemView.findViewById(R.id.iv_bookmark);
            }

            public void onBind(ArrivalVo vo) {
                tvBusNo.setText(vo.busNo + " " + vo.busType);
                tvDir.setText(vo.dir + " 방면");
                tvArrivalInfo1.setText(vo.arrivalTime1);
                tvArrivalInfo2.setText(vo.arrivalTime2);
                // The pin icon follows isPin, set in search from the bookmarks.
                ivBookmark.setImageResource(vo.isPin ? R.drawable.pin_on : R.drawable.pin_off);
            }
        }

        @Override
        public @NonNull
        ArrivalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_arrival_item, parent, false);
            return new ArrivalViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ArrivalViewHolder holder, int position) {
            // Binds the item at the same index in items.
            holder.onBind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setAllItem(List<ArrivalVo> list) {
            // Replaces all rows and redraws the whole list, with no per-row change events.
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * One cell per forecast hour; a blank slot shows weather_empty and no texts.
     */
    class WeatherAdapter extends BaseAdapter {
        /**
         * The list given at construction, the activity's weatherList when the dialog opens.
         */
        ArrayList<WeatherVo> items;

        WeatherAdapter(ArrayList<WeatherVo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public WeatherVo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated for every position.
            View view = getLayoutInflater().inflate(R.layout.activity_arrival_weather_item, parent, false);
            // vo.time is split after two characters with a colon, so "1500" shows as "15:00"; it
            // needs at least two characters.
            WeatherVo vo = items.get(position);
            ImageView ivWeatherItem = view.findViewById(R.id.iv_weather);
            if (vo.isEmpty) {
                ivWeatherItem.setImageResource(R.drawable.weather_empty);
                // INVISIBLE keeps the wind icon's space, so blank cells keep the same size as
                // filled ones.
                view.findViewById(R.id.iv_wind).setVisibility(View.INVISIBLE);
                return view;
            }

            ((TextView) view.findViewById(R.id.tv_time)).setText(vo.time.substring(0, 2) + ":" + vo.time.substring(2));
            ivWeatherItem.setImageResource(vo.getWeatherIconRes());
            ((TextView) view.findViewById(R.id.tv_temp)).setText(vo.getTmp());
            ((TextView) view.findViewById(R.id.tv_pcp)).setText(vo.getPcp());
            ((TextView) view.findViewById(R.id.tv_reh)).setText(vo.getReh());
            ((TextView) view.findViewById(R.id.tv_sno)).setText(vo.getSno());
            ((TextView) view.findViewById(R.id.tv_wsd)).setText(vo.getWsd());
            // The wind icon is turned by getVec degrees.
            view.findViewById(R.id.iv_wind).setRotation((float) vo.getVec());
            return view;
        }
    }
}
