/*
 * Binds the fragment_route layout to typed fields: a ConstraintLayout root holding a banner
 * FrameLayout and a RecyclerView. Inflate builds the tree and passes its root to bind. Bind
 * resolves fl_banner, then rv_list, and returns a new instance only if both are present. The
 * constraintLayout field is the root itself, so it and getRoot return the same object.
 */
package com.rallevio.seoulbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevio.seoulbus.R;

public final class FragmentRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view, assigned from the root cast in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final RecyclerView rvList;

  private FragmentRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout flBanner,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.flBanner = flBanner;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters only; the inflater never attaches it, leaving
    // that to the check below.
    View root = inflater.inflate(R.layout.fragment_route, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and the parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Runs before any lookup, so a root of another type fails with ClassCastException before any
      // ID can be reported.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentRouteBinding((ConstraintLayout) rootView, constraintLayout, flBanner,
          rvList);
    }
    // If fl_banner is present but rv_list is not, id holds R.id.rv_list and the message names it;
    // if fl_banner is absent, rv_list is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
