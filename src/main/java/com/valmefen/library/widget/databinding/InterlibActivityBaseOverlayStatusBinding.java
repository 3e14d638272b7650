/*
 * Binds the interlib_activity_base_overlay_status layout. inflate creates the tree, optionally
 * adds it to a parent, and then calls bind, which looks up five required descendants of the
 * ConstraintLayout root and keeps them in public final fields. The lookups run in a fixed order:
 * clBody, clPopup, llPopupHeader, popupBody, popupHeader. The first one not found stops binding
 * with an exception, so a caller gets either every field non-null or no binding at all.
 */
package com.valmefen.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmefen.library.widget.R;
import com.valmefen.library.widget.header.BasePopUpHeaderView;

public final class InterlibActivityBaseOverlayStatusBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout clBody;
    @NonNull
    public final ConstraintLayout clPopup;
    @NonNull
    public final LinearLayout llPopupHeader;
    @NonNull
    public final LinearLayout popupBody;
    @NonNull
    public final BasePopUpHeaderView popupHeader;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Only stores references; nothing is looked up or checked here, so callers that skip bind must
     * supply all six views themselves.
     */
    public InterlibActivityBaseOverlayStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBody, @NonNull ConstraintLayout clPopup, @NonNull LinearLayout llPopupHeader, @NonNull LinearLayout popupBody, @NonNull BasePopUpHeaderView popupHeader) {
        this.rootView = rootView;
        this.clBody = clBody;
        this.clPopup = clPopup;
        this.llPopupHeader = llPopupHeader;
        this.popupBody = popupBody;
        this.popupHeader = popupHeader;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static InterlibActivityBaseOverlayStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InterlibActivityBaseOverlayStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, so the inflater returns the new
        // root rather than the parent. parent only supplies layout params here, and the addView
        // call below needs it to be non-null.
        View root = inflater.inflate(R.layout.interlib_activity_base_overlay_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InterlibActivityBaseOverlayStatusBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, when the nested checks fall through, it
        // names the missing view. For example, with clBody and clPopup found but llPopupHeader
        // absent, id is still R.id.llPopupHeader at the throw.
        int id = R.id.clBody;
        ConstraintLayout clBody = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clBody != null) {
            id = R.id.clPopup;
            ConstraintLayout clPopup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clPopup != null) {
                id = R.id.llPopupHeader;
                LinearLayout llPopupHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llPopupHeader != null) {
                    id = R.id.popupBody;
                    LinearLayout popupBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (popupBody != null) {
                        id = R.id.popupHeader;
                        BasePopUpHeaderView popupHeader = (BasePopUpHeaderView) ViewBindings.findChildViewById(rootView, id);
                        if (popupHeader != null) {
                            // The cast assumes the root is a ConstraintLayout; any other root type
                            // fails here with ClassCastException, even after all five lookups
                            // succeeded.
                            return new InterlibActivityBaseOverlayStatusBinding((ConstraintLayout) rootView, clBody, clPopup, llPopupHeader, popupBody, popupHeader);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
