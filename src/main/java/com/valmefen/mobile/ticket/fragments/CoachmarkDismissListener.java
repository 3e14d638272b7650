/*
 * Click handler that records in preferences that the slide-menu coachmark is switched off and
 * hides the given coachmark view, taking the context from the fragment at click time.
 */
package com.valmefen.mobile.ticket.fragments;

import android.view.View;

import com.valmefen.mobile.ticket.util.PreferenceManager;

public class CoachmarkDismissListener implements View.OnClickListener {
    public final LeftListFragment fragment;
    public final View coachmark;

    public CoachmarkDismissListener(LeftListFragment fragment, View coachmark) {
        this.fragment = fragment;
        this.coachmark = coachmark;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.setCoachmarkSlideMenuStatus(fragment.getContext(), false);
        coachmark.setVisibility(View.GONE);
    }
}
