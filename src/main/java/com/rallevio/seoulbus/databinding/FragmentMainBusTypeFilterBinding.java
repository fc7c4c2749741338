/*
 * Binds the fragment_main_bus_type_filter layout, a ConstraintLayout root holding a GridView and
 * two TextViews, to typed fields. The inflate overloads build the tree and pass its root to bind,
 * which resolves the children and returns a new instance. The bottomSheetDashBoardLayout field is
 * not a separate child: bind fills it from the root itself, so it and getRoot return the same
 * object.
 */
package com.rallevio.seoulbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevio.seoulbus.R;

public final class FragmentMainBusTypeFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, since bind takes it from the root cast rather
   * than from a lookup.
   */
  @NonNull
  public final ConstraintLayout bottomSheetDashBoardLayout;

  @NonNull
  public final GridView gvBusTypeFilter;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private FragmentMainBusTypeFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetDashBoardLayout, @NonNull GridView gvBusTypeFilter,
      @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.bottomSheetDashBoardLayout = bottomSheetDashBoardLayout;
    this.gvBusTypeFilter = gvBusTypeFilter;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBusTypeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBusTypeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent here only shapes the root's layout parameters; adding it to the parent
    // happens below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_main_bus_type_filter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBusTypeFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This step needs no lookup and cannot be reported missing, so the first tracked ID is
      // gv_bus_type_filter. A root of another type throws ClassCastException here, before any
      // child is checked.
      ConstraintLayout bottomSheetDashBoardLayout = (ConstraintLayout) rootView;

      id = R.id.gv_bus_type_filter;
      GridView gvBusTypeFilter = ViewBindings.findChildViewById(rootView, id);
      if (gvBusTypeFilter == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      return new FragmentMainBusTypeFilterBinding((ConstraintLayout) rootView,
          bottomSheetDashBoardLayout, gvBusTypeFilter, tvCancel, tvOk);
    }
    // If the grid is found but tv_cancel is not, id holds R.id.tv_cancel, tv_ok is never looked
    // up, and the message names tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
