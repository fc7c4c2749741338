/*
 * Holds typed references to the views of the fragment_main_bus_item layout, a LinearLayout row
 * with one ImageView and three TextViews. Either inflate overload builds the view tree and hands
 * its root to bind. Bind finds each child by ID and wraps all of them in a new instance. Callers
 * then reach the row through getRoot and the children through the public final fields, which are
 * fixed at construction and cannot be pointed at another tree.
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

public final class FragmentMainBusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvRoute;

  @NonNull
  public final TextView tvTypeTime;

  private FragmentMainBusItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivType,
      @NonNull TextView tvNo, @NonNull TextView tvRoute, @NonNull TextView tvTypeTime) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvNo = tvNo;
    this.tvRoute = tvRoute;
    this.tvTypeTime = tvTypeTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no parent to build layout parameters from, so its
    // layout_ attributes are not applied until some container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that match it; attaching is
    // always left to the next step, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_main_bus_item, parent, false);
    if (attachToParent) {
      // An attachToParent of true requires a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBusItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_route;
      TextView tvRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute == null) {
        break missingId;
      }

      id = R.id.tv_type_time;
      TextView tvTypeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentMainBusItemBinding((LinearLayout) rootView, ivType, tvNo, tvRoute,
          tvTypeTime);
    }
    // The id variable still holds the ID whose lookup failed; if only tv_route is absent, iv_type
    // and tv_no are found first and the message names the resource ending in id/tv_route.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
