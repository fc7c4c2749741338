/*
 * Shows the route of the bus whose ID came in the hosting activity's launch intent as a list of
 * stops, marking the stops that carry a bus number. onCreateView wires the list and its drag/swipe
 * helper, then calls search, which shows a progress dialog and fetches the route on a new thread.
 * The worker stores the result in the shared list field and posts message 1, or -1 on failure, to
 * handler. The handler then fills the adapter or shows a toast, and dismisses the dialog in both
 * cases.
 */
package com.rallevio.seoulbus.ui.bus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.seoulbus.R;
import com.rallevio.seoulbus.databinding.FragmentRouteBinding;
import com.rallevio.seoulbus.helper.BimsHelper;
import com.rallevio.seoulbus.ui.ProgressDialog;
import com.rallevio.seoulbus.view.ItemTouchHelperCallback;
import com.rallevio.seoulbus.view.ItemTouchHelperListener;
import com.rallevio.seoulbus.vo.RouteVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 노선정보
 */
public class RouteFragment extends Fragment {

    private FragmentRouteBinding binding;
    RouteAdapter adapter;
    RecyclerView rvList;
    ItemTouchHelper helper;
    ArrayList<RouteVo> list;
    ProgressDialog progressDialog;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The dialog must exist before search runs, since search shows it at once and handler
        // dismisses it.
        progressDialog = new ProgressDialog(getContext());

        Intent intent = getActivity().getIntent();
        String busId = intent.getStringExtra("BUS_ID");
        String busNo = intent.getStringExtra("BUS_NO");
        binding = FragmentRouteBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        rvList = binding.rvList;

        adapter = new RouteAdapter();
        rvList.setAdapter(adapter);

        // The callback receives the adapter, which implements ItemTouchHelperListener through
        // onItemMove and onItemSwipe below.
        helper = new ItemTouchHelper(new ItemTouchHelperCallback(adapter));
        helper.attachToRecyclerView(rvList);

        search(busId);

        return root;
    }

    /**
     * Returns at once; the result arrives later through handler, so list is only read once message
     * 1 is handled.
     */
    public void search(String keyword) {
        progressDialog.show();
        new Thread() {
            public void run() {
                try {
                    // Holds the worker for one second before the request, so the progress dialog
                    // stays up at least that long.
                    Thread.sleep(1000);
                    // Written on the worker thread and read in handler; sending the message after
                    // this assignment orders the write before the read.
                    list = BimsHelper.getRouteList(keyword);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    // Any exception from the sleep or the lookup is logged and reported as -1, so
                    // the dialog still gets dismissed.
                    Log.e("ERR", Log.getStackTraceString(e));
                    handler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment, so
     * the toast and adapter calls below run on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (msg.what == -1) { // 에러
                    Toast.makeText(getActivity(), "버스노선을 얻을 수 없습니다.", Toast.LENGTH_LONG).show();
                } else if (msg.what == 1) { // 정상
                    adapter.setAllItem(list);
                }
            } catch (Exception e) {
                Log.e("ERR", Log.getStackTraceString(e));
            } finally {
                // Runs for every message, including what values other than 1 and -1, and even if
                // the toast or adapter update throws.
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Holds the stops shown in the list and also serves as the drag/swipe listener; its changes
     * stay in memory and are replaced by the next setAllItem.
     */
    class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteViewHolder> implements ItemTouchHelperListener {

        ArrayList<RouteVo> items = new ArrayList<>();

        @Override
        public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_route_item, parent, false);
            RouteViewHolder vh = new RouteViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(RouteViewHolder holder, int position) {
            holder.onBind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ArrayList<RouteVo> getItems() {
            return items;
        }

        public RouteVo getItem(int position) {
            return items.get(position);
        }

        public void addItem(RouteVo item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Replaces rather than appends, so a repeated search does not duplicate stops.
         */
        public void setAllItem(List<RouteVo> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        public void addAllItem(List<RouteVo> list) {
            items.addAll(list);
            notifyDataSetChanged();
        }

        public void clearAllItem() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * The item is removed first, then inserted into the shortened list: moving 0 to 2 in [A,
         * B, C] gives [B, C], then [B, C, A].
         */
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            RouteVo item = items.get(fromPosition);
            items.remove(fromPosition);
            items.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemSwipe(int position) {
            items.remove(position);
            notifyItemRemoved(position);
        }

        class RouteViewHolder extends RecyclerView.ViewHolder {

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
                    public void onClick(View view) {
                        int pos = getAdapterPosition();
                    }
                });
                llRouteBus = itemView.findViewById(R.id.ll_route_bus);
                tvBusNumber = itemView.findViewById(R.id.tv_bus_number);
                ivBus = itemView.findViewById(R.id.iv_bus);
                ivRouteBusstop = itemView.findViewById(R.id.iv_route_busstop);
                tvBusstopName = itemView.findViewById(R.id.tv_busstop_name);
                tvBusstopNo = itemView.findViewById(R.id.tv_busstop_no);
            }


            public void onBind(RouteVo item) {
                Log.d("BUS", item.toString());
                // A null or empty busNumber hides the bus marker with INVISIBLE rather than GONE,
                // so the row keeps the marker's space.
                if (item.busNumber == null || "".equals(item.busNumber)) {
                    llRouteBus.setVisibility(View.INVISIBLE);
                } else {
                    llRouteBus.setVisibility(View.VISIBLE);
                    tvBusNumber.setText(item.busNumber);
                }
                // item.color is applied as a color-int tint on the stop icon.
                ivRouteBusstop.setColorFilter(item.color);
                tvBusstopName.setText(item.busstopName);
                tvBusstopNo.setText(item.busstopNo);
            }
        }
    }
}
