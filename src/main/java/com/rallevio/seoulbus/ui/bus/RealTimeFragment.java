/*
 * Inflates the real-time tab's layout and returns its root view, after reading the BUS_ID and
 * BUS_NO extras from the hosting activity's launch intent.
 */
package com.rallevio.seoulbus.ui.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rallevio.seoulbus.databinding.FragmentRealTimeBinding;

/**
 * 실시간 위치
 */
public class RealTimeFragment extends Fragment {

    private FragmentRealTimeBinding binding;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        Intent intent = getActivity().getIntent();
        String busId = intent.getStringExtra("BUS_ID");
        String busNo = intent.getStringExtra("BUS_NO");

        binding = FragmentRealTimeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        return root;
    }
}
