/*
 * Binds the fragment_route_item layout, a LinearLayout row holding two ImageViews, a nested
 * LinearLayout and three TextViews, to typed fields. Inflate builds the row and hands it to bind.
 * Bind resolves six child IDs in a fixed order and stops at the first one it cannot find. A new
 * instance is returned only when all six are present; otherwise a NullPointerException names the
 * missing one.
 */
package com.rallevio.seoulbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevio.seoulbus.R;

public final class FragmentRouteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBus;

  @NonNull
  public final ImageView ivRouteBusstop;

  @NonNull
  public final LinearLayout llRouteBus;

  @NonNull
  public final TextView tvBusNumber;

  @NonNull
  public final TextView tvBusstopName;

  @NonNull
  public final TextView tvBusstopNo;

  private FragmentRouteItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBus,
      @NonNull ImageView ivRouteBusstop, @NonNull LinearLayout llRouteBus,
      @NonNull TextView tvBusNumber, @NonNull TextView tvBusstopName, @NonNull TextView tvBusstopNo) {
    this.rootView = rootView;
    this.ivBus = ivBus;
    this.ivRouteBusstop = ivRouteBusstop;
    this.llRouteBus = llRouteBus;
    this.tvBusNumber = tvBusNumber;
    this.tvBusstopName = tvBusstopName;
    this.tvBusstopNo = tvBusstopNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root receives matching layout parameters;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_route_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_bus;
      ImageView ivBus = ViewBindings.findChildViewById(rootView, id);
      if (ivBus == null) {
        break missingId;
      }

      id = R.id.iv_route_busstop;
      ImageView ivRouteBusstop = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteBusstop == null) {
        break missingId;
      }

      id = R.id.ll_route_bus;
      LinearLayout llRouteBus = ViewBindings.findChildViewById(rootView, id);
      if (llRouteBus == null) {
        break missingId;
      }

      id = R.id.tv_bus_number;
      TextView tvBusNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBusNumber == null) {
        break missingId;
      }

      id = R.id.tv_busstop_name;
      TextView tvBusstopName = ViewBindings.findChildViewById(rootView, id);
      if (tvBusstopName == null) {
        break missingId;
      }

      id = R.id.tv_busstop_no;
      TextView tvBusstopNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBusstopNo == null) {
        break missingId;
      }

      // Reached after all six lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentRouteItemBinding((LinearLayout) rootView, ivBus, ivRouteBusstop,
          llRouteBus, tvBusNumber, tvBusstopName, tvBusstopNo);
    }
    // With iv_bus and iv_route_busstop found but ll_route_bus missing, id holds R.id.ll_route_bus,
    // the three TextViews are never checked, and the message names ll_route_bus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
