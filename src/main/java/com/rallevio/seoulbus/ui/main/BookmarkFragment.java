/*
 * Lists saved bus and bus-stop bookmarks, reloaded from BookmarkHelper on every resume. The user
 * can reorder them by dragging the move handle, delete them by swiping or long-pressing, rename
 * them in a bottom sheet, and open a route or arrival screen by tapping. Each reorder, delete or
 * rename saves the whole list with BookmarkHelper.saveBookmarkList and then calls
 * BusWidgetHelper.sendBroadcast. editingVo carries the item being renamed from the edit icon to
 * the sheet's save and cancel buttons.
 */
package com.rallevio.seoulbus.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rallevio.seoulbus.ArrivalActivity;
import com.rallevio.seoulbus.R;
import com.rallevio.seoulbus.RouteActivity;
import com.rallevio.seoulbus.databinding.FragmentMainBookmarkBinding;
import com.rallevio.seoulbus.helper.BookmarkHelper;
import com.rallevio.seoulbus.view.ItemTouchHelperCallback;
import com.rallevio.seoulbus.view.ItemTouchHelperListener;
import com.rallevio.seoulbus.vo.BookmarkVo;
import com.rallevio.seoulbus.widget.BusWidgetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 즐겨찾기 목록
 */
public class BookmarkFragment extends Fragment {

    private FragmentMainBookmarkBinding binding;
    BookmarkAdapter adapter;
    RecyclerView rvList;
    ItemTouchHelper helper;
    BottomSheetDialog bsdEdit;
    EditText etEditName;
    TextView tvEditCancel;
    TextView tvEditSave;
    /**
     * Points at the same object held in adapter.items, so a rename changes the list entry
     * directly; null means no rename is in progress.
     */
    BookmarkVo editingVo;


    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentMainBookmarkBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        rvList = binding.rvList;
        adapter = new BookmarkAdapter();
        rvList.setAdapter(adapter);
        // The callback receives the adapter, whose onItemMove and onItemSwipe persist each change.
        helper = new ItemTouchHelper(new ItemTouchHelperCallback(adapter));
        helper.attachToRecyclerView(rvList);

        // Inflated with a null parent because the bottom sheet, not a view group, becomes its
        // container.
        View editView = getActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_edit_bookmark, null);
        bsdEdit = new BottomSheetDialog(getActivity());
        bsdEdit.setContentView(editView);

        // Looked up through the dialog after setContentView, since these views live in the sheet's
        // layout and not in the fragment's.
        etEditName = bsdEdit.findViewById(R.id.et_edit_name);
        tvEditCancel = bsdEdit.findViewById(R.id.tv_edit_cancel);
        tvEditCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editingVo = null;
                bsdEdit.dismiss();
            }
        });
        tvEditSave = bsdEdit.findViewById(R.id.tv_edit_save);
        tvEditSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save does nothing unless the edit icon has set editingVo first.
                if (editingVo != null) {
                    String name = etEditName.getText().toString();
                    // An empty name shows a toast and returns with the sheet still open and
                    // editingVo kept, so the user can try again.
                    if ("".equals(name)) {
                        Toast.makeText(getActivity(), "즐겨찾기를 입력하세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    editingVo.name = name;
                    // Needed because the name was changed on the object without any adapter call.
                    adapter.notifyDataSetChanged();
                    BookmarkHelper.saveBookmarkList(getContext(), adapter.items);
                    BusWidgetHelper.sendBroadcast(getActivity());
                    Toast.makeText(getContext(), "즐겨찾기가 수정되었습니다.", Toast.LENGTH_SHORT).show();
                    editingVo = null;
                    bsdEdit.dismiss();
                }
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        search();
    }

    private void search() {
        // Clearing first keeps a reload from appending a second copy of the stored bookmarks.
        adapter.clearAllItem();
        adapter.addAllItem(BookmarkHelper.getBookmarkList(getContext()));
    }

    /**
     * Hides the keyboard for the window that the given view belongs to.
     */
    private void hideSoftKeyboad(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showSoftKeyboad() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so this hides the keyboard if it is already
        // showing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> implements ItemTouchHelperListener {

        /**
         * Kept in display order, which is also the order that BookmarkHelper saves.
         */
        ArrayList<BookmarkVo> items = new ArrayList<>();

        @Override
        public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_bookmark_item, parent, false);
            BookmarkViewHolder vh = new BookmarkViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(BookmarkViewHolder holder, int position) {
            holder.onBind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ArrayList<BookmarkVo> getItems() {
            return items;
        }

        public BookmarkVo getItem(int position) {
            return items.get(position);
        }

        public void addItem(BookmarkVo item) {
            items.add(item);
            notifyDataSetChanged();
        }

        public void addAllItem(List<BookmarkVo> list) {
            items.addAll(list);
            notifyDataSetChanged();
        }

        public void clearAllItem() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Uses the same remove-then-insert as the route list: moving 2 to 0 in [A, B, C] gives
            // [A, B], then [C, A, B]; every call saves and broadcasts the new order.
            BookmarkVo item = items.get(fromPosition);
            items.remove(fromPosition);
            items.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
            BookmarkHelper.saveBookmarkList(getContext(), adapter.items);
            BusWidgetHelper.sendBroadcast(getActivity());
            return true;
        }

        @Override
        public void onItemSwipe(int position) {
            // Removes, saves and broadcasts at once with no undo; both swipe and long press end up
            // here.
            items.remove(position);
            notifyItemRemoved(position);
            BookmarkHelper.saveBookmarkList(getContext(), adapter.items);
            BusWidgetHelper.sendBroadcast(getActivity());
        }

        class BookmarkViewHolder extends RecyclerView.ViewHolder {

            public ImageView ivType;
            public TextView tvName;
            public TextView tvDesc;
            public ImageView ivEdit;
            public ImageView ivMove;

            public BookmarkViewHolder(View itemView) {
                super(itemView);

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The bounds check skips a row whose position is unresolved or already
                        // gone, which would otherwise make items.remove throw.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION
                                && adapter.getItems().size() > getAdapterPosition()) {
                            adapter.onItemSwipe(getAdapterPosition());
                        }
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BookmarkVo item = adapter.getItem(getAdapterPosition());
                        // The bookmark type picks the screen: a bus opens RouteActivity with its
                        // route extras, a bus stop opens ArrivalActivity with its stop extras, and
                        // any other type does nothing.
                        if(BookmarkVo.TP_BUS.equals(item.type)){
                            Intent intent = new Intent(getActivity(), RouteActivity.class);
                            // These keys match the BUS_ID and BUS_NO extras that RouteFragment and
                            // RealTimeFragment read from their activity's intent.
                            intent.putExtra("BUS_ID", item.id);
                            intent.putExtra("BUS_NO", item.busNo);
                            intent.putExtra("BUS_TYPE", item.busType);
                            intent.putExtra("BUS_ROUTE", item.busRoute);
                            getActivity().startActivity(intent);
                        }else if(BookmarkVo.TP_BUSSTOP.equals(item.type)){
                            Intent intent = new Intent(getActivity(), ArrivalActivity.class);
                            intent.putExtra("BUSSTOP_ID", item.id);
                            intent.putExtra("BUSSTOP_NAME", item.busstopName);
                            intent.putExtra("BUSSTOP_NO", item.busstopNo);
                            intent.putExtra("BUSSTOP_LNG", item.busstopLng);
                            intent.putExtra("BUSSTOP_LAT", item.busstopLat);
                            getActivity().startActivity(intent);
                        }
                    }
                });
                ivType = itemView.findViewById(R.id.iv_type);
                tvName = itemView.findViewById(R.id.tv_name);
                tvDesc = itemView.findViewById(R.id.tv_desc);
                ivEdit = itemView.findViewById(R.id.iv_edit);
                ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the live item, not a copy, so save edits it in place.
                        editingVo = adapter.getItems().get(getAdapterPosition());
                        etEditName.setText(editingVo.name);
                        bsdEdit.show();
                    }
                });

                ivMove = itemView.findViewById(R.id.iv_move);
                ivMove.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any touch on the move handle, including the first down event, starts a
                        // drag of this row; returning false leaves the event unconsumed.
                        helper.startDrag(BookmarkViewHolder.this);
                        return false;
                    }
                });

            }


            public void onBind(BookmarkVo item) {
                tvName.setText(item.name);
                // Any type other than bus is drawn as a bus stop.
                if (BookmarkVo.TP_BUS.equals(item.type)) {
                    ivType.setImageResource(R.drawable.bus);
                    // For example, busNo "N1", busType "X" and busRoute "A-B" show as "N1 X
                    // (A-B)".
                    tvDesc.setText(item.busNo + " " + item.busType + " (" + item.busRoute + ")");
                } else {
                    ivType.setImageResource(R.drawable.busstop);
                    tvDesc.setText(item.busstopName + "(" + item.busstopNo + ")");
                }
            }
        }
    }
}
