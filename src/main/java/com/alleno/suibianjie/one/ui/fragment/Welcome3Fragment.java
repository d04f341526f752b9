package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.suibianjie.one.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class Welcome3Fragment extends Fragment {

    public Welcome3Fragment() {
        // Required empty public constructor
    }


    /**
     * Static welcome page. attachToRoot is false because the fragment manager adds the returned
     * view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_welcome3, container, false);
    }

}
