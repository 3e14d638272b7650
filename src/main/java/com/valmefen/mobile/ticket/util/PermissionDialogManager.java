/*
 * Holds one shared AppCompatDialog, so callers anywhere can show, hide or query the same dialog.
 * getInstance creates the holder lazily with double-checked locking. setDialog replaces the held
 * dialog without dismissing the previous one.
 */
package com.valmefen.mobile.ticket.util;

import androidx.appcompat.app.AppCompatDialog;

public class PermissionDialogManager {
    public static PermissionDialogManager instance;

    public AppCompatDialog dialog = null;

    public static PermissionDialogManager getInstance() {
        if (instance == null) {
            synchronized (PermissionDialogManager.class) {
                if (instance == null) {
                    instance = new PermissionDialogManager();
                }
            }
        }
        return instance;
    }

    public AppCompatDialog getDialog() {
        return dialog;
    }

    public void setDialog(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Reports false when no dialog has been set.
     */
    public boolean isShow(){
        if(dialog != null)
          return dialog.isShowing();
        else
            return false;
    }

    /**
     * true shows the dialog and false dismisses it; both do nothing when no dialog is held.
     */
    public void onShow(boolean value){
        if(dialog != null){
            if(value){
                dialog.show();
            }else{
                dialog.dismiss();
            }
        }

    }
}
