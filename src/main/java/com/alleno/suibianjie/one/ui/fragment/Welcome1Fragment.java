/*
 * Inflates a fixed welcome-page layout and has no logic of its own. Passing false to inflate
 * leaves attaching the view to the container to the fragment manager.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.suibianjie.one.R;

public class Welcome1Fragment extends Fragment {
    public Welcome1Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome_fragment1, container, false);
        return view;
    }
}
