/*
 * Inflates each generated view-binding class under the app theme and checks one field of each.
 * Because inflate fails when a required view is missing, a layout that lacks any view its binding
 * expects makes this test fail.
 */
package com.rallevio.seoulbus;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import com.rallevio.seoulbus.databinding.FragmentMainBusItemBinding;
import com.rallevio.seoulbus.databinding.FragmentMainBusTypeFilterBinding;
import com.rallevio.seoulbus.databinding.FragmentMainBusTypeFilterItemBinding;
import com.rallevio.seoulbus.databinding.FragmentMainBusstopBinding;
import com.rallevio.seoulbus.databinding.FragmentMainBusstopItemBinding;
import com.rallevio.seoulbus.databinding.FragmentRealTimeBinding;
import com.rallevio.seoulbus.databinding.FragmentRouteBinding;
import com.rallevio.seoulbus.databinding.FragmentRouteItemBinding;
import com.rallevio.seoulbus.databinding.WidgetBinding;
import com.rallevio.seoulbus.databinding.WidgetBookmarkItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each layout holds every view that its binding class requires (bind throws on a missing one). */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyBindingInflatesItsLayout() {
        // Inflating through a ContextThemeWrapper with Theme_Bus lets theme attributes in the
        // layouts resolve as they do inside the app.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Bus));
        // A single field is checked per binding, but inflate covers every required view of that
        // layout. A new binding class needs its own line here to be covered.
        assertNotNull(FragmentMainBusItemBinding.inflate(inflater).tvTypeTime);
        assertNotNull(FragmentMainBusTypeFilterBinding.inflate(inflater).gvBusTypeFilter);
        assertNotNull(FragmentMainBusTypeFilterItemBinding.inflate(inflater).cbBusType);
        assertNotNull(FragmentMainBusstopBinding.inflate(inflater).llMsg);
        assertNotNull(FragmentMainBusstopItemBinding.inflate(inflater).tvNo);
        assertNotNull(FragmentRealTimeBinding.inflate(inflater).constraintLayout);
        assertNotNull(FragmentRouteBinding.inflate(inflater).flBanner);
        assertNotNull(FragmentRouteItemBinding.inflate(inflater).llRouteBus);
        assertNotNull(WidgetBinding.inflate(inflater).lvList);
        assertNotNull(WidgetBookmarkItemBinding.inflate(inflater).llRow);
    }
}
