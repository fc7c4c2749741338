/*
 * Binds the fragment_main_bus_type_filter_item layout, a LinearLayout holding a single CheckBox,
 * to typed fields. Inflate builds the tree and passes the root to bind, which finds the checkbox
 * by ID and wraps root and checkbox in a new instance.
 */
package com.rallevio.seoulbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevio.seoulbus.R;

public final class FragmentMainBusTypeFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbBusType;

  private FragmentMainBusTypeFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbBusType) {
    this.rootView = rootView;
    this.cbBusType = cbBusType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBusTypeFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBusTypeFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_main_bus_type_filter_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but the parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBusTypeFilterItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cb_bus_type;
      CheckBox cbBusType = ViewBindings.findChildViewById(rootView, id);
      if (cbBusType == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even though the
      // checkbox was found.
      return new FragmentMainBusTypeFilterItemBinding((LinearLayout) rootView, cbBusType);
    }
    // With only one lookup, a failure here always names cb_bus_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
