/*
 * Scroll-tab binding with no variables or expressions. Its constructor has mapBindings collect the
 * root and three id'd views into a four-slot array, passes the views up to the base fields, and
 * marks the binding dirty. With nothing to bind, executing bindings only clears the dirty flag.
 */
package com.valmefen.library.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.valmefen.library.widget.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

public class InterlibItemScrollTabBindingImpl extends InterlibItemScrollTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, hence the array
        // size of 4 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTabBg, 1);
        sViewsWithIds.put(R.id.tvTab, 2);
        sViewsWithIds.put(R.id.tvDummyTab, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so bindings count as pending even before invalidateAll narrows
     * the flag to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public InterlibItemScrollTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private InterlibItemScrollTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvDummyTab comes from slot 3 and tvTab from slot 2, matching the id map above, so the
        // argument order differs from the field order.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first frame runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough: hasPendingBindings only asks whether the flag is nonzero.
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
        // Returns true for any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all executeBindings does, after which hasPendingBindings
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
