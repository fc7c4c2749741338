/*
 * Holds typed references to the views of fragment_main_bus. The inflate methods inflate the layout
 * and hand its root to bind, which looks up each required child in a fixed order and builds the
 * binding, or throws naming the first ID it can't find.
 */
package com.rallevio.seoulbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevio.seoulbus.R;

/**
 * Binding for fragment_main_bus: a ConstraintLayout root, the search field with its icons, the
 * bus type filter row, a message row and the list.
 */
public final class FragmentMainBusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBusTypes;

  @NonNull
  public final TextView tvSetFilter;

  /**
   * Private, so instances are made only by bind once every view has been found.
   */
  private FragmentMainBusBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull EditText etSearch, @NonNull ImageView ivClearText, @NonNull ImageView ivSearch, @NonNull LinearLayout llFilter, @NonNull LinearLayout llMsg, @NonNull RecyclerView rvList, @NonNull TextView tvBusTypes, @NonNull TextView tvSetFilter) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.etSearch = etSearch;
    this.ivClearText = ivClearText;
    this.ivSearch = ivSearch;
    this.llFilter = llFilter;
    this.llMsg = llMsg;
    this.rvList = rvList;
    this.tvBusTypes = tvBusTypes;
    this.tvSetFilter = tvSetFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only lends layout params; addView attaches it
    // afterwards when asked.
    View root = inflater.inflate(R.layout.fragment_main_bus, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBusBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a ConstraintLayout fails before any lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // The IDs are checked in this order, and the exception names the first one that is missing.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_text;
      ImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      // The lookup searches below the root, so each child may be nested anywhere in the layout.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_bus_types;
      TextView tvBusTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvBusTypes == null) {
        break missingId;
      }

      id = R.id.tv_set_filter;
      TextView tvSetFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSetFilter == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new FragmentMainBusBinding((ConstraintLayout) rootView, constraintLayout, etSearch, ivClearText, ivSearch, llFilter, llMsg, rvList, tvBusTypes, tvSetFilter);
    }
    // getResourceName turns the failed ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
