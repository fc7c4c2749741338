/*
 * Shows the stops along one bus route in a scrolling list, with a dial for jumping along it, a
 * text search over stop names, a schedule sheet and a bookmark sheet. onCreate reads the bus and
 * stop identifiers from the launching intent, wires the views, then starts two background fetches.
 * Their results come back as handler messages, which fill the adapter, the dial and the schedule
 * sheet on the main thread. The list and the dial follow each other: a settled scroll sets the
 * dial's progress, and a dial change scrolls the list, with isNoChangeScroll_rvList stopping the
 * change from bouncing back. Search collects the positions of matching stops; the up and down
 * buttons cycle through them, and onBind reads them to bold the current match.
 */
package com.rallevio.seoulbus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rallevio.seoulbus.databinding.ActivityRouteBinding;
import com.rallevio.seoulbus.helper.ADHelper;
import com.rallevio.seoulbus.helper.Api35Helper;
import com.rallevio.seoulbus.helper.BimsHelper;
import com.rallevio.seoulbus.helper.BookmarkHelper;
import com.rallevio.seoulbus.ui.Dial;
import com.rallevio.seoulbus.ui.ProgressDialog;
import com.rallevio.seoulbus.view.ItemTouchHelperCallback;
import com.rallevio.seoulbus.view.ItemTouchHelperListener;
import com.rallevio.seoulbus.vo.BookmarkVo;
import com.rallevio.seoulbus.vo.RouteScheduleVo;
import com.rallevio.seoulbus.vo.RouteVo;
import com.rallevio.seoulbus.widget.BusWidgetHelper;

import java.util.ArrayList;
import java.util.List;

public class RouteActivity extends BaseActivity {

    /**
     * View binding for the layout; every view below is reached through it, so it is set by
     * setContentView before any of them is used.
     */
    private ActivityRouteBinding binding;

    RecyclerView rvList;
    RouteAdapter adapter;
    ItemTouchHelper helper;
    /**
     * Stops from the last successful route fetch. It is assigned on the worker thread in search
     * and read on the main thread once message 1 arrives, and it stays null until then, which the
     * search box checks.
     */
    ArrayList<RouteVo> list;
    /**
     * Bus fields from the launching intent; id drives both fetches, and together with no, type,
     * route and time it builds a bookmark.
     */
    String id;
    String no;
    String type;
    String route;
    String time;
    BottomSheetDialog bsdEdit;
    BottomSheetDialog bsdSchedule;
    RouteVo selectedVo;
    RouteScheduleVo routeScheduleVo;
    /**
     * Stop to highlight and scroll to after loading; it is null when the intent carries no such
     * extra.
     */
    String busstopId;
    ProgressDialog progressDialog;
    Dial dial;

    /**
     * Set right after the dial asks the list to scroll, so the idle callback that follows clears
     * it and skips writing the position back to the dial.
     */
    boolean isNoChangeScroll_rvList;

    /**
     * Positions in list whose stop name contains the search text, in ascending order;
     * selectSearchIndex points into it and is -1 when there is no search or no match.
     */
    ArrayList<Integer> searchIndexList;
    int selectSearchIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before search runs at the end of onCreate, which shows it straight away.
        progressDialog = new ProgressDialog(this);

        Intent intent = getIntent();
        id = intent.getStringExtra("BUS_ID");
        no = intent.getStringExtra("BUS_NO");
        type = intent.getStringExtra("BUS_TYPE");
        route = intent.getStringExtra("BUS_ROUTE");
        time = intent.getStringExtra("BUS_TIME");
        busstopId = intent.getStringExtra("BUSSTOP_ID");


        binding = ActivityRouteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Api35Helper.edgeToEdge(this);

        searchIndexList = new ArrayList<>();

        Toolbar toolbar = binding.toolbar;
        // type may be missing from the intent, so it is replaced by an empty string.
        toolbar.setTitle(no + " " + (type == null ? "" : type));
        toolbar.setSubtitle(route);
        setSupportActionBar(toolbar);

        rvList = binding.rvList;
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reacts only once scrolling has stopped, so a fling updates the dial a single
                // time.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvList.getLayoutManager();
                    // This is -1 when no row is fully visible; getItem then throws, the catch logs
                    // it, and the dial is left as it was.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();

                    try {
                        RouteAdapter routeAdapter = (RouteAdapter) rvList.getAdapter();
                        selectedVo = routeAdapter.getItem(position);

                        routeAdapter.notifyDataSetChanged();


                        // A settle caused by the dial ends here, so the dial's chosen value is not
                        // overwritten by whichever row ends up first fully visible. Otherwise, for
                        // example, row 4 being first fully visible sets the dial to 5.
                        if (isNoChangeScroll_rvList) {
                            isNoChangeScroll_rvList = false;
                            return;
                        }


                        // The dial counts one higher than the list position.
                        dial.setProgress(position + 1);
                        dial.invalidate();
                    } catch (Exception e) {
                        Log.e("ERR", Log.getStackTraceString(e));
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter = new RouteAdapter();
        rvList.setAdapter(adapter);

        // The adapter is passed in as the ItemTouchHelperListener, and its onItemMove and
        // onItemSwipe reorder and remove rows.
        ItemTouchHelperCallback helperCallback = new ItemTouchHelperCallback(adapter);
        helper = new ItemTouchHelper(helperCallback);
        helper.attachToRecyclerView(rvList);

        // The bookmark sheet is inflated once and reused; the bookmark menu item fills its name
        // field before showing it.
        View bottomSheet = getLayoutInflater().inflate(R.layout.bottom_sheet_edit_bookmark, null);
        bsdEdit = new BottomSheetDialog(this);
        bsdEdit.setContentView(bottomSheet);

        TextView etEditName = bsdEdit.findViewById(R.id.et_edit_name);

        TextView tvEditCancel = bsdEdit.findViewById(R.id.tv_edit_cancel);
        tvEditCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsdEdit.dismiss();
            }
        });
        TextView tvEditSave = bsdEdit.findViewById(R.id.tv_edit_save);
        tvEditSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bookmarkName = etEditName.getText().toString();

                // An empty name stops the save with a toast and leaves the sheet open.
                if ("".equals(bookmarkName)) {
                    Toast.makeText(RouteActivity.this, "즐겨찾기를 입력하세요.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The bookmark is built from the bus fields of the intent, not from any row of the
                // list.
                BookmarkVo bookmarkVo = BookmarkVo.getInstanceForBus(bookmarkName, id, no, type, route, time);

                BookmarkHelper.addBookmark(RouteActivity.this, bookmarkVo);
                // BusWidgetHelper.sendBroadcast is called after saving, as it is again when the
                // screen is left.
                BusWidgetHelper.sendBroadcast(RouteActivity.this);

                Toast.makeText(RouteActivity.this, "즐겨찾기가 등록되었습니다.", Toast.LENGTH_SHORT).show();

                bsdEdit.dismiss();
            }
        });

        View bottomSheet2 = getLayoutInflater().inflate(R.layout.activity_route_schedule, null);
        bsdSchedule = new BottomSheetDialog(this);
        bsdSchedule.setContentView(bottomSheet2);
        // Dragging is turned off, so a swipe down can't move or close the sheet; the close text
        // dismisses it.
        bsdSchedule.getBehavior().setDraggable(false);

        TextView tvScheduleClose = bsdSchedule.findViewById(R.id.tv_schedule_close);
        tvScheduleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsdSchedule.dismiss();
            }
        });


        dial = binding.dial;
        dial.setIndicatorColor(Color.parseColor("#30b5c8"));
        dial.setProgressPrimaryColor(Color.parseColor("#30b5c8"));
        // Stays hidden until message 1 has set its maximum and its marked indexes from the loaded
        // list.
        dial.setVisibility(View.GONE);
        dial.setOnProgressChangedListener(new Dial.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                try {
                    // Dial progress counts from one, so progress 1 scrolls to row 0; the flag is
                    // set so that the idle callback of this scroll leaves the dial alone.
                    rvList.smoothScrollToPosition(progress - 1);
                    isNoChangeScroll_rvList = true;
                } catch (Exception e) {
                    Log.e("ERR", Log.getStackTraceString(e));
                }
            }
        });


        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Enter is consumed with no further action, because matching already runs
                // in afterTextChanged as the text changes.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    return true;
                }
                return false;
            }
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Emptying the box drops all matches and hides the counter and clear icon; the
                // notify at the end then removes the bold mark.
                if (s.toString().length() == 0) {
                    searchIndexList.clear();
                    selectSearchIndex = -1;
                    binding.ivClearText.setVisibility(View.GONE);
                    binding.tvCnt.setVisibility(View.GONE);
                } else {
                    // Before the route has loaded there is nothing to match, so typing returns
                    // early and the counter is left unchanged.
                    if (list == null) return;

                    String searchText = binding.etSearch.getText().toString();
                    Log.i("JDK", searchText);

                    searchIndexList.clear();
                    selectSearchIndex = -1;

                    // Matching is a case-sensitive substring test on the stop name. For example,
                    // with names "A", "B Station" and "C Station" and the text "Station", the list
                    // becomes [1, 2], the first match is selected, the list scrolls to row 1 and
                    // the counter reads 1/2.
                    for (int i = 0; i < list.size(); i++) {
                        RouteVo routeVo = list.get(i);
                        if (routeVo.busstopName.indexOf(searchText) >= 0) {
                            searchIndexList.add(i);
                        }
                    }

                    Log.i("JDK", "Size : " + searchIndexList.size());

                    if (searchIndexList.size() > 0) {
                        selectSearchIndex = 0;

                        Log.i("JDK", "Index : " + String.valueOf(searchIndexList.get(selectSearchIndex)));

                        rvList.smoothScrollToPosition(searchIndexList.get(selectSearchIndex));
                        binding.tvCnt.setText((selectSearchIndex + 1) + "/" + searchIndexList.size());

                    } else {
                        binding.tvCnt.setText("0/0");
                    }

                    binding.ivClearText.setVisibility(View.VISIBLE);
                    binding.tvCnt.setVisibility(View.VISIBLE);
                }

                // Rebinding lets onBind move the bold mark to the newly selected match.
                rvList.getAdapter().notifyDataSetChanged();
            }
        });

        binding.ivClearText.setVisibility(View.GONE);
        binding.ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs afterTextChanged, which resets the search state and
                // hides this icon.
                binding.etSearch.setText("");
            }
        });

        binding.ivUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up steps to the previous match and wraps around: with three matches, going up
                // from the first selects the third and the counter reads 3/3.
                if (searchIndexList.size() == 0) return;

                selectSearchIndex--;
                if (selectSearchIndex < 0) {
                    selectSearchIndex = searchIndexList.size() - 1;
                }

                rvList.smoothScrollToPosition(searchIndexList.get(selectSearchIndex));
                binding.tvCnt.setText((selectSearchIndex + 1) + "/" + searchIndexList.size());

                rvList.getAdapter().notifyDataSetChanged();

                hideSoftKeyboad(binding.etSearch);
            }
        });

        binding.ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchIndexList.size() == 0) return;

                // Down wraps the other way: from the last of three matches it returns to the first
                // and the counter reads 1/3.
                selectSearchIndex++;
                if (selectSearchIndex >= searchIndexList.size()) {
                    selectSearchIndex = 0;
                }

                rvList.smoothScrollToPosition(searchIndexList.get(selectSearchIndex));
                binding.tvCnt.setText((selectSearchIndex + 1) + "/" + searchIndexList.size());

                rvList.getAdapter().notifyDataSetChanged();

                hideSoftKeyboad(binding.etSearch);
            }
        });


        // Both fetches run on their own threads. The route result arrives as message 1, plus
        // message 2 when a stop matches, and the schedule arrives as message 3, in whatever order
        // they finish.
        search(id);
        searchSchedule(id);

        ADHelper.settingAd(this, binding.flBanner);
    }

    @Override
    public void onBackPressed() {
        // The widget broadcast is sent before the activity finishes.
        BusWidgetHelper.sendBroadcast(this);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_route, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        // The sheet shows whatever message 3 has filled in so far; if the schedule has not loaded,
        // its fields are left unfilled.
        if (itemId == R.id.menu_schedule) {
            bsdSchedule.show();
            return true;
        } else if (itemId == R.id.menu_bookmark) {

            // The name is reset to the bus number on every open, which replaces any earlier
            // unsaved text.
            TextView etEditName = bsdEdit.findViewById(R.id.et_edit_name);
            etEditName.setText(no);
            bsdEdit.show();

            return true;
        } else if (itemId == R.id.menu_refresh) {
            // Refresh repeats only the route fetch; the schedule is loaded once, in onCreate.
            search(id);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the progress dialog, then fetches the route on a new thread and reports through
     * handler: 1 on success, 2 for each stop that matches busstopId, and -1 if anything in run
     * throws. Only messages 1 and -1 dismiss the dialog.
     */
    private void search(String busId) {
        progressDialog.show();

        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10);

                    list = BimsHelper.getRouteList(busId);

                    // Message 1 is queued before any message 2 from this same thread, so the
                    // handler fills the adapter before it scrolls to the stop.
                    handler.sendEmptyMessage(1);

                    // The loop does not stop at the first match; each stop with this id queues its
                    // own scroll message.
                    if (busstopId != null && busstopId.length() > 0) {
                        for (RouteVo vo : list) {
                            if (busstopId.equals(vo.busstopId)) {
                                Thread.sleep(100);

                                Bundle bundle = new Bundle();
                                // The index travels in the message's Bundle because the scroll
                                // happens later, on the handler's thread.
                                bundle.putInt("BUSSTOP_IDX", list.indexOf(vo));
                                Message msg = handler.obtainMessage();
                                msg.what = 2;
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.e("ERR", Log.getStackTraceString(e));

                    handler.sendEmptyMessage(-1);
                }
            }
        };

        th.start();
    }

    /**
     * Fetches the schedule on a new thread and posts message 3; a failure is only logged, and the
     * schedule sheet stays unfilled.
     */
    private void searchSchedule(String busId) {
        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10);

                    routeScheduleVo = BimsHelper.getRouteSchedule(busId);

                    handler.sendEmptyMessage(3);
                } catch (Exception e) {
                    Log.e("ERR", Log.getStackTraceString(e));
                }
            }
        };

        th.start();
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so this
     * no-argument Handler delivers to the main looper and every view update below runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // On failure the list keeps whatever it showed before.
                if (msg.what == -1) {
                    Toast.makeText(RouteActivity.this, "버스노선을 얻을 수 없습니다.", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                } else if (msg.what == 1) {
                    // setAllItem copies list into the adapter's own ArrayList, so later drags and
                    // swipes change only the adapter's order, not list.
                    adapter.setAllItem(list);

                    // The dial's range is the stop count, and each stop with a busNumber is passed
                    // to addSelectIndex. For example, 30 stops with buses at rows 2 and 17 give a
                    // maximum of 30 and the indexes 2 and 17.
                    dial.setMax(list.size());
                    for (int i = 0; i < list.size(); i++) {
                        RouteVo vo = list.get(i);
                        if (vo.busNumber != null && !"".equals(vo.busNumber)) {
                            dial.addSelectIndex(i);
                        }
                    }
                    dial.setVisibility(View.VISIBLE);

                    progressDialog.dismiss();
                } else if (msg.what == 2) {
                    try {
                        Bundle bundle = msg.getData();
                        int busstopIdx = bundle.getInt("BUSSTOP_IDX");
                        // Near the top the stop itself is the target; further down the target is
                        // three rows past it, so a downward scroll stops with the stop above the
                        // bottom edge. For example, index 1 scrolls to row 1 and index 10 scrolls
                        // to row 13.
                        if (busstopIdx < 3) {
                            rvList.smoothScrollToPosition(busstopIdx);
                        } else {
                            rvList.smoothScrollToPosition(busstopIdx + 3);
                        }
                    } catch (Exception e) {
                        Log.e("ERR", Log.getStackTraceString(e));
                    }

                } else if (msg.what == 3) {
                    // With no schedule loaded, none of the sheet's fields are filled.
                    if (routeScheduleVo == null) return;

                    TextView tvStartBusstop = bsdSchedule.findViewById(R.id.tv_start_busstop);
                    TextView tvEndBusstop = bsdSchedule.findViewById(R.id.tv_end_busstop);
                    TextView tvTerm = bsdSchedule.findViewById(R.id.tv_term);
                    TextView tvFirstTime = bsdSchedule.findViewById(R.id.tv_first_time);
                    TextView tvLastTime = bsdSchedule.findViewById(R.id.tv_last_time);

                    tvStartBusstop.setText(routeScheduleVo.startBusstopNm);
                    tvEndBusstop.setText(routeScheduleVo.endBusstopNm);
                    tvTerm.setText(routeScheduleVo.term);
                    tvFirstTime.setText(routeScheduleVo.firstTime);
                    tvLastTime.setText(routeScheduleVo.lastTime);
                }

            } catch (Exception e) {
                Log.e("ERR", Log.getStackTraceString(e));
            }
        }
    };

    /**
     * Called by the up and down buttons after they scroll, so the keyboard opened for the search
     * box closes.
     */
    private void hideSoftKeyboad(View v) {
        // 소프트 키보드 내리기
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * Keeps its own copy of the stops and binds each one into a row; it is also the touch helper's
     * listener, so drags and swipes edit that copy.
     */
    class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteViewHolder> implements ItemTouchHelperListener {
        ArrayList<RouteVo> items = new ArrayList<>();

        class RouteViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout llRoot;
            public LinearLayout llRouteBus;
            public TextView tvBusNumber;
            public ImageView ivBus;
            public ImageView ivRouteBusstop;
            public TextView tvBusstopName;
            public TextView tvBusstopNo;

            public RouteViewHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's current place in items, which after a
                        // drag can differ from its index in list.
                        int idx = getAdapterPosition();
                        RouteVo vo = getItem(idx);

                        // Rows with no stop number do not open the arrival screen; a toast is
                        // shown instead.
                        if (vo.busstopNo == null || vo.busstopNo.length() == 0) {
                            Toast.makeText(RouteActivity.this, "도착정보가 없습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The arrival screen receives the stop's id, name, number and
                            // coordinates.
                            Intent intent = new Intent(RouteActivity.this, ArrivalActivity.class);
                            intent.putExtra("BUSSTOP_ID", vo.busstopId);
                            intent.putExtra("BUSSTOP_NAME", vo.busstopName);
                            intent.putExtra("BUSSTOP_NO", vo.busstopNo);
                            intent.putExtra("BUSSTOP_LNG", vo.lng);
                            intent.putExtra("BUSSTOP_LAT", vo.lat);
                            startActivity(intent);
                        }
                    }
                });

                llRoot = itemView.findViewById(R.id.ll_root);
                llRouteBus = itemView.findViewById(R.id.ll_route_bus);
                tvBusNumber = itemView.findViewById(R.id.tv_bus_number);
                ivBus = itemView.findViewById(R.id.iv_bus);
                ivRouteBusstop = itemView.findViewById(R.id.iv_route_busstop);
                tvBusstopName = itemView.findViewById(R.id.tv_busstop_name);
                tvBusstopNo = itemView.findViewById(R.id.tv_busstop_no);
            }

            public void onBind(RouteVo vo) {
                Log.d("BUS", vo.toString());

                // The stop named in the intent gets a pale yellow background. Every other row is
                // set back to white, because recycled views keep the last colour they were given.
                if (busstopId != null && busstopId.equals(vo.busstopId)) {
                    llRoot.setBackgroundColor(Color.parseColor("#FFFFDF"));
                } else {
                    llRoot.setBackgroundColor(Color.WHITE);
                }

                // INVISIBLE rather than GONE keeps the bus slot's space in the row, so the layout
                // does not shift between rows with and without a bus.
                if (vo.busNumber == null || "".equals(vo.busNumber)) {
                    llRouteBus.setVisibility(View.INVISIBLE);
                } else {
                    llRouteBus.setVisibility(View.VISIBLE);

                    tvBusNumber.setText(vo.busNumber);
                }

                // The stop marker icon is tinted with the stop's own colour value.
                ivRouteBusstop.setColorFilter(vo.color);
                tvBusstopName.setText(vo.busstopName);
                // Stops with no number are drawn in light grey, and the click handler does not
                // open them.
                if (vo.busstopNo == null || vo.busstopNo.length() == 0) {
                    tvBusstopName.setTextColor(Color.parseColor("#dddddd"));
                } else {
                    tvBusstopName.setTextColor(Color.parseColor("#555555"));
                }

                // highlight the currently selected search match
                if (searchIndexList != null && list != null && searchIndexList.size() > 0
                        && searchIndexList.get(selectSearchIndex) == list.indexOf(vo)) {
                    // The match is checked by position in list. The Integer from searchIndexList
                    // is unboxed for ==, so values are compared, not objects, and the size check
                    // keeps selectSearchIndex from being -1 here.
                    tvBusstopName.setTypeface(null, Typeface.BOLD_ITALIC);
                } else {
                    tvBusstopName.setTypeface(null, Typeface.NORMAL);
                }

                // There are three outcomes: a number and a time give "N (T)", a number alone gives
                // "N", and no number gives empty text, which also clears text left over from a
                // recycled row.
                if (vo.busstopNo == null || vo.busstopNo.length() == 0 || vo.startEndTime == null || vo.startEndTime.length() == 0) {
                    if (vo.busstopNo == null || vo.busstopNo.length() == 0) {
                        tvBusstopNo.setText("");
                    } else {
                        tvBusstopNo.setText(vo.busstopNo);
                    }
                } else {
                    tvBusstopNo.setText(vo.busstopNo + " (" + vo.startEndTime + ")");
                }

            }
        }

        @Override
        public @NonNull
        RouteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated with attachToRoot set to false, because RecyclerView attaches the view
            // itself.
            View view = inflater.inflate(R.layout.activity_route_item, parent, false);

            RouteViewHolder viewHolder = new RouteViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RouteViewHolder holder, int position) {
            RouteVo vo = items.get(position);
            holder.onBind(vo);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Returns the adapter's live list, not a copy.
         */
        public ArrayList<RouteVo> getItems() {
            return items;
        }

        public RouteVo getItem(int position) {
            return items.get(position);
        }

        /**
         * Each of these mutators ends with a full notifyDataSetChanged, so every visible row
         * rebinds.
         */
        public void addItem(RouteVo routeVo) {
            items.add(routeVo);

            notifyDataSetChanged();
        }

        /**
         * Clears first, so a refresh replaces the rows instead of appending; addAllItem below
         * appends instead.
         */
        public void setAllItem(List<RouteVo> list) {
            this.items.clear();
            this.items.addAll(list);

            notifyDataSetChanged();
        }

        public void addAllItem(List<RouteVo> list) {
            this.items.addAll(list);

            notifyDataSetChanged();
        }

        public void clearAllItem() {
            items.clear();

            notifyDataSetChanged();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // A drag reorders by removing and then inserting. For example, moving from 2 to 0
            // turns [a, b, c] into [b, a, c].
            RouteVo fromVo = items.get(fromPosition);
            items.remove(fromPosition);
            items.add(toPosition, fromVo);

            notifyItemMoved(fromPosition, toPosition);

            return true;
        }

        @Override
        public void onItemSwipe(int position) {
            // A swipe removes the row from items only; list and the search positions are not
            // changed.
            items.remove(position);

            notifyItemRemoved(position);
        }

    }
}
