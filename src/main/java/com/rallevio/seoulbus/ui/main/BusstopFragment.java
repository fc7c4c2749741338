/*
 * Lets the user look up bus stops by text, lists them in a list that can be reordered and swiped
 * away, and opens the arrival screen for a tapped stop. search hides the keyboard, shows a
 * progress dialog and fetches stops on a background thread through BimsHelper. That thread stores
 * them in the shared list field and posts a message to handler, which replaces the adapter
 * contents and dismisses the dialog. On creation, or when the search box is cleared, recently
 * viewed stops are shown instead. The results are shown as fetched, with no type filter.
 */
package com.rallevio.seoulbus.ui.main;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevio.seoulbus.ArrivalActivity;
import com.rallevio.seoulbus.R;
import com.rallevio.seoulbus.databinding.FragmentMainBusstopBinding;
import com.rallevio.seoulbus.helper.BimsHelper;
import com.rallevio.seoulbus.helper.RecentResultHelper;
import com.rallevio.seoulbus.ui.ProgressDialog;
import com.rallevio.seoulbus.view.ItemTouchHelperCallback;
import com.rallevio.seoulbus.view.ItemTouchHelperListener;
import com.rallevio.seoulbus.vo.BusstopVo;

import java.util.ArrayList;
import java.util.List;

public class BusstopFragment extends Fragment {
    RecyclerView rvList;
    private FragmentMainBusstopBinding binding;
    BusstopAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Result of the last search, written by the worker thread before it posts message 1 and read
     * by handler.
     */
    ArrayList<BusstopVo> list;
    ItemTouchHelper helper;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the constructing thread.
     * what -1 shows a failure toast, what 1 shows the fetched list, and any other value only
     * dismisses the dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                if(msg.what == -1){
                    Toast.makeText(getActivity(), "정류소정보를 얻을 수 없습니다.", Toast.LENGTH_LONG).show();
                }else if(msg.what == 1){
                    adapter.setAllItem(list);
                }
            }catch (Exception e){
                // Errors are only logged, so the dialog is dismissed whatever happens.
                Log.e("ERR", Log.getStackTraceString(e));
            }
            progressDialog.dismiss();
        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        progressDialog = new ProgressDialog(getContext());
        binding = FragmentMainBusstopBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();

        rvList = binding.rvList;
        adapter = new BusstopAdapter();
        rvList.setAdapter(adapter);

        // The adapter is passed as the ItemTouchHelperListener, and its onItemMove and onItemSwipe
        // carry out the reordering and swipe removal.
        helper = new ItemTouchHelper(new ItemTouchHelperCallback(adapter));
        helper.attachToRecyclerView(rvList);

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for soft keyboard actions, so it is checked before getKeyCode is
                // called.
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
                // The clear icon is visible only while the box holds text; the explicit GONE below
                // covers the initial empty box, because the watcher fires only on changes.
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
                // Setting empty text also fires the watcher, which hides this icon, and then the
                // list falls back to recent stops.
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

        // Starts by showing the message panel and the recently viewed stops.
        searchRecent();
        return root;
    }

    private void searchRecent(){
        // Only the message panel is toggled here, and search hides it again.
        binding.llMsg.setVisibility(View.VISIBLE);
        adapter.setAllItem(RecentResultHelper.getBusstopList(getContext()));
    }

    private void search(String str){
        // Only the exact empty string is rejected; text made only of spaces is still fetched.
        if("".equals(str)) {
            Toast.makeText(getActivity(), "정류소를 입력 후 검색하세요.", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        hideSoftKeyboad(binding.etSearch);
        progressDialog.show();
        binding.llMsg.setVisibility(View.GONE);

        // Waits 10 ms and then fetches. An InterruptedException from the sleep is caught like any
        // fetch failure and sends -1, which leaves the previous list on screen.
        new Thread(){
            public void run(){
                try {
                    Thread.sleep(10);
                    list = BimsHelper.getBusstopList(str);
                    handler.sendEmptyMessage(1);
                }catch (Exception e){
                    Log.e("ERR", Log.getStackTraceString(e));
                    handler.sendEmptyMessage(-1);
                }
            }
        }.start();
    }

    @Override
    public void onPause() {
        // Hides the keyboard through the search box's window token before the fragment leaves the
        // foreground.
        hideSoftKeyboad(binding.etSearch);
        super.onPause();
    }

    private void hideSoftKeyboad(View editText){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showSoftKeyboad(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    class BusstopAdapter extends RecyclerView.Adapter<BusstopAdapter.BusstopViewHolder> implements ItemTouchHelperListener {
        /**
         * Keeps its own items list; setAllItem and addAllItem copy references into it instead of
         * keeping the caller's list.
         */
        ArrayList<BusstopVo> items = new ArrayList<>();

        class BusstopViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName;
            public TextView tvNo;

            public BusstopViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it matches the row after moves or
                        // swipes. The stop's id, name, number and coordinates go to
                        // ArrivalActivity as extras, and afterwards the stop is recorded as
                        // recently viewed.
                        int pos = getAdapterPosition();
                        BusstopVo busstopVo = getItem(pos);

                        //상세페이지로 이동
                        Intent intent = new Intent(getActivity(), ArrivalActivity.class);
                        intent.putExtra("BUSSTOP_ID", busstopVo.id);
                        intent.putExtra("BUSSTOP_NAME", busstopVo.name);
                        intent.putExtra("BUSSTOP_NO", busstopVo.no);
                        intent.putExtra("BUSSTOP_LNG", busstopVo.lng);
                        intent.putExtra("BUSSTOP_LAT", busstopVo.lat);
                        getActivity().startActivity(intent);

                        //최근 본 정류소 목록에 추가
                        RecentResultHelper.addBusstop(getContext(), busstopVo);
                    }
                });
                tvName = itemView.findViewById(R.id.tv_name);
                tvNo = itemView.findViewById(R.id.tv_no);
            }

            public void onBind(BusstopVo item){
                tvName.setText(item.name);
                tvNo.setText(item.no);
            }
        }

        @NonNull
        @Override
        public BusstopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                                          .inflate(R.layout.fragment_main_busstop_item, parent, false);
            BusstopViewHolder vh = new BusstopViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(BusstopViewHolder holder, int position) {
            holder.onBind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ArrayList<BusstopVo> getItems() {
            return items;
        }

        public BusstopVo getItem(int position) {
            return items.get(position);
        }

        public void addItem(BusstopVo busstopVo) {
            this.items.add(busstopVo);
            notifyDataSetChanged();
        }

        /**
         * Clears and then copies, so the screen shows exactly the given list; an empty list
         * empties the screen.
         */
        public void setAllItem(List<BusstopVo> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void addAllItem(List<BusstopVo> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void clearAllItem() {
            this.items.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            BusstopVo item = items.get(fromPosition);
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
}
