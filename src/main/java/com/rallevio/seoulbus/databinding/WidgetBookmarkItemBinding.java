/*
 * Binds the widget_bookmark_item layout, a LinearLayout row holding an ImageView and two
 * TextViews, to typed fields. Inflate builds the row and passes it to bind. Bind resolves iv_type,
 * takes the root as llRow, then resolves tv_desc and tv_name, and returns a new instance only when
 * all three children exist. The llRow field and getRoot return the same object.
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

public final class WidgetBookmarkItemBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  public final ImageView ivType;

  /**
   * Same object as rootView; bind assigns it from the root cast, not from a child lookup.
   */
  public final LinearLayout llRow;

  public final TextView tvDesc;

  public final TextView tvName;

  private WidgetBookmarkItemBinding(LinearLayout rootView, ImageView ivType, LinearLayout llRow,
                                    TextView tvDesc, TextView tvName) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.llRow = llRow;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.widget_bookmark_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but the parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBookmarkItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      // Because this cast sits between lookups, a root that is not a LinearLayout throws
      // ClassCastException only after iv_type has been found, and the row itself can never be
      // reported missing.
      LinearLayout llRow = (LinearLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new WidgetBookmarkItemBinding((LinearLayout) rootView, ivType, llRow, tvDesc, tvName);
    }
    // The id variable holds the last ID tried; with tv_desc missing, the message names tv_desc and
    // tv_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
