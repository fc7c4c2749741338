/*
 * Lets the user look up bus routes by text, lists the results in a list that can be reordered and
 * swiped away, and opens a route screen for a tapped bus. search hides the keyboard, shows a
 * progress dialog and fetches routes on a background thread through BimsHelper. That thread stores
 * them in the shared list field and posts a message to handler, which filters them by the saved
 * bus types and puts the matches into BusAdapter. A bottom sheet edits those bus types, and
 * confirming posts the same message, so the last fetch is filtered again without a new request. On
 * creation, or when the box is cleared, recently viewed buses are shown instead.
 */
package com.rallevio.seoulbus.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rallevio.seoulbus.R;
import com.rallevio.seoulbus.RouteActivity;
import com.rallevio.seoulbus.databinding.FragmentMainBusBinding;
import com.rallevio.seoulbus.helper.BimsHelper;
import com.rallevio.seoulbus.helper.BusTypeFilterHelper;
import com.rallevio.seoulbus.helper.RecentResultHelper;
import com.rallevio.seoulbus.ui.ProgressDialog;
import com.rallevio.seoulbus.view.ItemTouchHelperCallback;
import com.rallevio.seoulbus.view.ItemTouchHelperListener;
import com.rallevio.seoulbus.vo.BusTypeFilterVo;
import com.rallevio.seoulbus.vo.BusVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BusFragment extends Fragment {
    RecyclerView rvList;
    GridView gvBusTypeFilter;
    private FragmentMainBusBinding binding;
    BusAdapter adapter;
    ProgressDialog progressDialog;
    BottomSheetDialog bsdBusTypeFilter;
    /**
     * Raw result of the last search, written by the worker thread in search and read by handler;
     * filterList holds the part of it that passes the bus type filter.
     */
    ArrayList<BusVo> list;
    ArrayList<BusVo> filterList;
    ItemTouchHelper helper;
    /**
     * Built with the no-argument constructor, so messages run on the Looper of the thread that
     * constructs the fragment, where the adapter and toasts are touched. what -1 reports a failed
     * fetch, and what 1, sent after a fetch or after the filter is confirmed, rebuilds the visible
     * list.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                if(msg.what == -1){
                    Toast.makeText(getActivity(), "버스정보를 얻을 수 없습니다.", Toast.LENGTH_LONG).show();
                }else if(msg.what == 1){
                    // A bus is kept when its type text occurs anywhere in the saved type string, a
                    // plain substring test. A new filterList is built for each message, so earlier
                    // results never pile up.
                    String busTypeStr = BusTypeFilterHelper.getBusTypeStrs(getContext());
                    filterList = new ArrayList<>();
                    for(BusVo vo : list){
                        if(busTypeStr.indexOf(vo.type) >= 0){
                            filterList.add(vo);
                        }
                    }
                    adapter.setAllItem(filterList);
                }
            }catch (Exception e){
                Log.e("ERR", Log.getStackTraceString(e));
            }
            // Runs for every message, including the re-filter sent from the OK button when no
            // dialog was shown.
            progressDialog.dismiss();
        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        progressDialog = new ProgressDialog(getContext());
        binding = FragmentMainBusBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();

        rvList = binding.rvList;
        adapter = new BusAdapter();
        rvList.setAdapter(adapter);

        // The adapter is passed as the ItemTouchHelperListener, and its onItemMove and onItemSwipe
        // carry out the reordering and swipe removal.
        helper = new ItemTouchHelper(new ItemTouchHelperCallback(adapter));
        helper.attachToRecyclerView(rvList);

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null when the action comes from the soft keyboard rather than a key, so
                // it is checked before getKeyCode is called.
                if(actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    String searchStr = binding.etSearch.getText().toString();
                    search(searchStr);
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
                // The clear icon is visible only while the box holds text; the watcher fires only
                // on changes, so the explicit GONE further down covers the initial empty box.
                if(s.toString().length() == 0) {
                    binding.ivClearText.setVisibility(View.GONE);
                }else {
                    binding.ivClearText.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.ivClearText.setVisibility(View.GONE);
        binding.ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires the watcher above, which hides this icon, and then
                // the list falls back to recent buses.
                binding.etSearch.setText("");
                searchRecent();
            }
        });

        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchStr = binding.etSearch.getText().toString();
                search(searchStr);
            }
        });

        // The filter bottom sheet is built once for each view creation and reused; only its grid
        // adapter is replaced each time it opens.
        View bsdView = getLayoutInflater().inflate(R.layout.fragment_main_bus_type_filter, null);
        bsdBusTypeFilter = new BottomSheetDialog(getContext());
        bsdBusTypeFilter.setContentView(bsdView);
        gvBusTypeFilter = bsdBusTypeFilter.findViewById(R.id.gv_bus_type_filter);
        TextView tvCancel = bsdBusTypeFilter.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsdBusTypeFilter.dismiss();
            }
        });
        TextView tvOk = bsdBusTypeFilter.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the same BusTypeFilterVo objects that the checkboxes edit in place, so the
                // count reflects the current ticks. With zero ticks a toast is shown, and the
                // sheet stays open with nothing saved.
                BusTypeFilterAdapter adapter = (BusTypeFilterAdapter)gvBusTypeFilter.getAdapter();
                ArrayList<BusTypeFilterVo> allItems = adapter.getItems();
                int count = 0;
                for(BusTypeFilterVo vo : allItems){
                    if(vo.isFilter){
                        count++;
                    }
                }
                if(count == 0){
                    Toast.makeText(getContext(), "버스유형 필터는 하나 이상을 선택해야 합니다.", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Saved before getBusTypeStrs is read, so the label and the handler's re-filter,
                // which both read that string from the helper, see the new selection.
                BusTypeFilterHelper.saveBusTypes(getContext(), allItems);
                binding.tvBusTypes.setText(BusTypeFilterHelper.getBusTypeStrs(getContext()));
                bsdBusTypeFilter.dismiss();
                handler.sendEmptyMessage(1);
            }
        });

        binding.tvBusTypes.setText(BusTypeFilterHelper.getBusTypeStrs(getContext()));
        binding.tvSetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each opening builds a new adapter from BusTypeFilterHelper.getBusTypes instead
                // of reusing the previous one.
                ArrayList<BusTypeFilterVo> allBusTypes = BusTypeFilterHelper.getBusTypes(getContext());
                BusTypeFilterAdapter adapter = new BusTypeFilterAdapter(getContext(), allBusTypes);
                gvBusTypeFilter.setAdapter(adapter);
                bsdBusTypeFilter.show();
            }
        });

        // Starts in the recent view: the message panel is shown, the filter bar is hidden and
        // recent buses are listed.
        searchRecent();
        return root;
    }

    @Override
    public void onPause() {
        // Hides the keyboard through the search box's window token before the fragment leaves the
        // foreground.
        hideSoftKeyboad(binding.etSearch);
        super.onPause();
    }

    private void searchRecent(){
        // Swaps the two panels back from the state search leaves them in, where the message is
        // hidden and the filter bar is shown.
        binding.llMsg.setVisibility(View.VISIBLE);
        binding.llFilter.setVisibility(View.GONE);
        adapter.setAllItem(RecentResultHelper.getBusList(getContext()));
    }

    private void search(String str){
        // Only the exact empty string is rejected; text made only of spaces is still sent to the
        // fetch.
        if("".equals(str)) {
            Toast.makeText(getActivity(), "버스노선을 입력 후 검색하세요.", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        hideSoftKeyboad(binding.etSearch);
        progressDialog.show();
        binding.llMsg.setVisibility(View.GONE);
        binding.llFilter.setVisibility(View.VISIBLE);

        // The fetch runs off the handler's thread. list is assigned before the message is sent, so
        // handler reads the new result. Any exception becomes message -1, which shows a toast and
        // dismisses the dialog without changing the list.
        new Thread(){
            public void run(){
                try {
                    list = BimsHelper.getBusList(str);
                    handler.sendEmptyMessage(1);
                }catch (Exception e){
                    Log.e("ERR", Log.getStackTraceString(e));
                    handler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }

    private void hideSoftKeyboad(View editText){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showSoftKeyboad(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Keeps its own items list; the bulk setters copy references into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    class BusAdapter extends RecyclerView.Adapter<BusAdapter.BusViewHolder> implements ItemTouchHelperListener {
        ArrayList<BusVo> items = new ArrayList<>();

        class BusViewHolder extends RecyclerView.ViewHolder {
            public TextView tvNo;
            public TextView tvTypeTime; //버스유형(배차시간)
            public TextView tvRoute;

            public BusViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it matches the row after any
                        // moves or swipes. The bus's fields go to RouteActivity as extras, and
                        // afterwards the bus is recorded as recently viewed.
                        int pos = getAdapterPosition();
                        BusVo busVo = getItem(pos);

                        //상세페이지로 이동
                        Intent intent = new Intent(getActivity(), RouteActivity.class);
                        intent.putExtra("BUS_NO", busVo.no);
                        intent.putExtra("BUS_ID", busVo.id);
                        intent.putExtra("BUS_TYPE", busVo.type);
                        intent.putExtra("BUS_ROUTE", busVo.route);
                        intent.putExtra("BUS_TIME", busVo.time);
                        getActivity().startActivity(intent);

                        //최근 본 버스 목록에 추가
                        RecentResultHelper.addBus(getContext(), busVo);
                    }
                });
                tvNo = itemView.findViewById(R.id.tv_no);
                tvTypeTime = itemView.findViewById(R.id.tv_type_time);
                tvRoute = itemView.findViewById(R.id.tv_route);
            }

            public void onBind(BusVo item){
                tvNo.setText(item.no);
                // Shows type and time together: type X with time 10 is shown as "X(10)".
                tvTypeTime.setText(item.type + "(" + item.time + ")");
                tvRoute.setText(item.route);

            }
        }

        @NonNull
        @Override
        public BusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                                          .inflate(R.layout.fragment_main_bus_item, parent, false);
            BusViewHolder vh = new BusViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(BusViewHolder holder, int position) {
            holder.onBind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ArrayList<BusVo> getItems() {
            return items;
        }

        public BusVo getItem(int position) {
            return items.get(position);
        }

        public void addItem(BusVo busVo) {
            this.items.add(busVo);
            notifyDataSetChanged();
        }

        /**
         * Clears and then copies, so the screen shows exactly the given list; an empty list
         * empties the screen.
         */
        public void setAllItem(List<BusVo> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void addAllItem(List<BusVo> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void clearAllItem() {
            this.items.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            BusVo item = items.get(fromPosition);
            items.remove(fromPosition);
            items.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemSwipe(int position) {
            // Removes the row only from this adapter's list; nothing here calls
            // RecentResultHelper.
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Backs the bottom sheet grid. It holds the list passed in, not a copy, and each checkbox
     * writes its state straight into its BusTypeFilterVo, which the OK handler reads back through
     * getItems.
     */
    class BusTypeFilterAdapter extends BaseAdapter {
        Context context;
        ArrayList<BusTypeFilterVo> items;
        Calendar today;

        public BusTypeFilterAdapter(Context context, ArrayList<BusTypeFilterVo> items) {
            this.context = context;
            this.items = items;
            this.today = Calendar.getInstance();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public BusTypeFilterVo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public ArrayList<BusTypeFilterVo> getItems() {
            return items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call and convertView is not reused. The listener
            // is attached after setChecked, so setting the initial state does not write back into
            // the item.
            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_main_bus_type_filter_item, null);
            BusTypeFilterVo item = items.get(position);
            CheckBox cbBusType = view.findViewById(R.id.cb_bus_type);
            cbBusType.setChecked(item.isFilter);
            cbBusType.setText(item.busType);
            cbBusType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.isFilter = isChecked;
                }
            });
            return view;
        }
    }
}
