/*
 * Binds the fragment_main_busstop layout to typed fields: a ConstraintLayout root containing a
 * search EditText, a banner FrameLayout, two ImageViews, a message LinearLayout and a
 * RecyclerView. Inflate builds the tree and passes the root to bind, which checks six child IDs in
 * a fixed order and returns a new instance only when every one is found. The constraintLayout
 * field is filled from the root itself, so it and getRoot return the same object.
 */
package com.rallevio.seoulbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevio.seoulbus.R;

public final class FragmentMainBusstopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root cast, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final RecyclerView rvList;

  private FragmentMainBusstopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText etSearch,
      @NonNull FrameLayout flBanner, @NonNull ImageView ivClearText, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llMsg, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.etSearch = etSearch;
    this.flBanner = flBanner;
    this.ivClearText = ivClearText;
    this.ivSearch = ivSearch;
    this.llMsg = llMsg;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBusstopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBusstopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout parameters that fit it, while
    // attaching stays a separate step so the root is never added twice.
    View root = inflater.inflate(R.layout.fragment_main_busstop, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBusstopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Taken before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here and no child ID is reported.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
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

      id = R.id.ll_msg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed.
      return new FragmentMainBusstopBinding((ConstraintLayout) rootView, constraintLayout, etSearch,
          flBanner, ivClearText, ivSearch, llMsg, rvList);
    }
    // The lookups stop at the first failure, so id holds that ID; with both fl_banner and rv_list
    // absent, only fl_banner is named, because rv_list is checked later and never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
