/*
 * The public constructor maps the root into slot 0 and tvToast into slot 1 of a two-slot array.
 * The private constructor passes tvToast to the base type and schedules a rebind. executeBindings
 * only resets mDirtyFlags, which invalidateAll and hasPendingBindings also use under the binding's
 * lock.
 */
package com.valmefen.library.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.valmefen.library.widget.R;
import android.widget.FrameLayout;
import com.valmefen.library.widget.shadow.ShadowTextView;

/** Binding for a layout with no variables or expressions. Rebinding only clears the dirty flag. */
public class InterlibViewToast2BindingImpl extends InterlibViewToast2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tvToast's id maps to slot 1. Slot 0 is the root, which has no entry here, hence the
        // array size of 2 below.
        sViewsWithIds.put(R.id.tvToast, 1);
    }
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public InterlibViewToast2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private InterlibViewToast2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ShadowTextView) bindings[1]
            );
        // Slot 0 is the root; the cast expects the layout's root to be a FrameLayout.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
