/*
 * Holds typed references to the views of activity_route. Both inflate methods inflate the layout
 * and pass its root to bind. bind looks up each required child by ID and builds the binding, or
 * throws with the name of the first ID it can't find.
 */
package com.rallevio.seoulbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevio.seoulbus.R;
import com.rallevio.seoulbus.ui.Dial;

/**
 * Binding for activity_route: the toolbar, the stop search row, the list with its dial and a banner
 * frame under a LinearLayout root.
 */
public final class ActivityRouteBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to LinearLayout, so a root of another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Dial dial;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCnt;

  /**
   * Private, so instances are made only by bind once every view has been found.
   */
  private ActivityRouteBinding(@NonNull LinearLayout rootView, @NonNull Dial dial, @NonNull EditText etSearch, @NonNull FrameLayout flBanner, @NonNull ImageView ivClearText, @NonNull ImageView ivDown, @NonNull ImageView ivUp, @NonNull RecyclerView rvList, @NonNull Toolbar toolbar, @NonNull TextView tvCnt) {
    this.rootView = rootView;
    this.dial = dial;
    this.etSearch = etSearch;
    this.flBanner = flBanner;
    this.ivClearText = ivClearText;
    this.ivDown = ivDown;
    this.ivUp = ivUp;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvCnt = tvCnt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root returned here is the view to pass to setContentView or add to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false so the parent only lends layout params; attaching,
    // if asked for, is done by addView after that.
    View root = inflater.inflate(R.layout.activity_route, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break from this block skips the return and falls through to the throw, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.dial;
      // The lookup searches below rootView, so the child may be nested anywhere in the layout.
      Dial dial = ViewBindings.findChildViewById(rootView, id);
      if (dial == null) {
        break missingId;
      }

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

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cnt;
      TextView tvCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvCnt == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new ActivityRouteBinding((LinearLayout) rootView, dial, etSearch, flBanner, ivClearText, ivDown, ivUp, rvList, toolbar, tvCnt);
    }
    // getResourceName gives the package, type and entry, such as
    // "com.rallevio.seoulbus:id/tv_cnt", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
