/*
 * Concrete binding for the tour login tab item, which copies the name variable into tvTab's text.
 * Setters and invalidateAll record pending work in mDirtyFlags under the object's lock and request
 * a rebind. executeBindings later swaps the flags to zero under the same lock and applies the text
 * only when a relevant bit was set.
 */
package com.valmefen.library.openid.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmefen.library.openid.core.BR;

public class OpenidlibItemTourLoginTabBindingImpl extends OpenidlibItemTourLoginTabBinding {

    @Nullable
    public static final  ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    public static final  SparseIntArray VIEWS_WITH_IDS = null;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Bit value 1 marks name as changed and bit value 2 marks a full invalidation. The constructor
     * replaces the initial all-ones value with 2 through invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public OpenidlibItemTourLoginTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: index 0 holds the root ConstraintLayout and index 1
        // holds tvTab, which the other constructor reads by those positions.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }
    
    public OpenidlibItemTourLoginTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.tvTab.setTag(null);
        setRootTag(root);
        
        // Ensures the first executeBindings writes the current name even if setName is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.name == variableId) {
            setName((String) value);
        }
        else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;
        
        // Mask 0x3 covers both bits, so either a name change (1) or a full invalidation (2)
        // reaches setText. For example, setName("A") while an invalidateAll is still pending
        // leaves the flags at 3, and the text is set once.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTab, name);
        }
    }
}
