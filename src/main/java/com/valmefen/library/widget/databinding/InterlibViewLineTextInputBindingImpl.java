/*
 * Connects the line text input layout's eight identified views to the fields of its binding and
 * keeps a dirty flag for pending rebinds. Construction maps the views into an array by slot, casts
 * each slot into the superclass, tags the root and ends with invalidateAll. executeBindings later
 * clears the flag without updating any view.
 */
package com.valmefen.library.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmefen.library.widget.R;

public class InterlibViewLineTextInputBindingImpl extends InterlibViewLineTextInputBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so the eight ids fill slots 1 to 8; R.id.iv_delete, for
        // example, lands in slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_container, 1);
        sViewsWithIds.put(R.id.cl_title, 2);
        sViewsWithIds.put(R.id.iv_search, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.et, 5);
        sViewsWithIds.put(R.id.cl_suffix, 6);
        sViewsWithIds.put(R.id.tv_suffix, 7);
        sViewsWithIds.put(R.id.iv_delete, 8);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public InterlibViewLineTextInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public InterlibViewLineTextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow this table, not the argument order, so clSuffix comes from slot 6 and
        // ivSearch from slot 3. A wrong slot could throw ClassCastException or bind the wrong
        // view.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[2]
            , (EditText) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
        // The lock pairs with the writes in invalidateAll and executeBindings, so this read sees
        // the latest value set on another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change notice can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
