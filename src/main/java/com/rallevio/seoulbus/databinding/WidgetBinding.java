/*
 * Binds the widget layout, a LinearLayout holding two ImageViews, a ListView and a TextView, to
 * typed fields. Inflate builds the tree and passes its root to bind. Bind resolves iv_home,
 * iv_icon, lv_list and tv_title in that order and returns a new instance only when all four are
 * found; otherwise it throws, naming the first ID that is absent.
 */
package com.rallevio.seoulbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevio.seoulbus.R;

public final class WidgetBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  public final ImageView ivHome;

  public final ImageView ivIcon;

  public final ListView lvList;

  public final TextView tvTitle;

  private WidgetBinding(LinearLayout rootView, ImageView ivHome, ImageView ivIcon,
                  ListView lvList, TextView tvTitle) {
    this.rootView = rootView;
    this.ivHome = ivHome;
    this.ivIcon = ivIcon;
    this.lvList = lvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
    // The parent determines the root's layout parameters only; adding the root to it is decided by
    // attachToParent.
    View root = inflater.inflate(R.layout.widget, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lv_list;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even with all four
      // children found.
      return new WidgetBinding((LinearLayout) rootView, ivHome, ivIcon, lvList, tvTitle);
    }
    // If lv_list is missing, iv_home and iv_icon were already found, tv_title is never checked,
    // and the message names lv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
