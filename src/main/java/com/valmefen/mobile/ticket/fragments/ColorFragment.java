/*
 * Fragment whose whole view is an empty RelativeLayout filled with a single colour from a colour
 * resource. The resource ID comes from a constructor. It is written into the saved-state bundle
 * and read back when the view is rebuilt from saved state, so a restored fragment shows the same
 * colour.
 */
package com.valmefen.mobile.ticket.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.valmefen.mobile.ticket.R;

public class ColorFragment extends Fragment {
    public int mColorRes;

    public ColorFragment() {
        // Falls back to the drawer background colour; onCreateView replaces it with the saved
        // value when there is one.
        this(R.color.background_drawer);
    }

    @SuppressLint("ValidFragment")
    public ColorFragment(int colorRes) {
        mColorRes = colorRes;
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mColorRes = savedInstanceState.getInt("mColorRes");
        }

        final int color = ContextCompat.getColor(requireActivity(), mColorRes);

        final View rootView = new RelativeLayout(getActivity());
        rootView.setBackgroundColor(color);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mColorRes", mColorRes);
    }
}
