/*
 * Inflates the dialog layout in onCreate, shows only the icon view that matches the alert type,
 * and routes the buttons to the caller's listeners. The setters store texts and listeners in
 * fields, and refresh copies them into the views once the binding exists. Setters called before
 * the dialog is shown take effect when onCreate calls refresh. showButtons, fixed at construction,
 * decides whether buttons appear and whether back can cancel the dialog.
 */
package com.valmefen.mobile.ticket.widget.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.valmefen.mobile.ticket.databinding.DialogSweetBinding;

/**
 * The app's alert dialog: an icon for its type (normal, error, success, warning, progress), a title,
 * an optional text and confirm / cancel buttons. Without buttons it is shown until dismissed by code.
 * A button with no listener dismisses the dialog.
 */
public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final int alertType;
    private final boolean showButtons;
    private DialogSweetBinding binding;
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;

    public SweetAlertDialog(Context context, int alertType, boolean showButtons) {
        super(context);
        this.alertType = alertType;
        this.showButtons = showButtons;
        // Without buttons, back cannot cancel the dialog. With buttons, back can cancel it, but a
        // touch outside never does.
        setCancelable(showButtons);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogSweetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // NORMAL_TYPE shows none of these icon views, and only the error type also shows the close
        // icon.
        binding.vSweetError.setVisibility(alertType == ERROR_TYPE ? View.VISIBLE : View.GONE);
        binding.ivSweetErrorClose.setVisibility(alertType == ERROR_TYPE ? View.VISIBLE : View.GONE);
        binding.vSweetSuccess.setVisibility(alertType == SUCCESS_TYPE ? View.VISIBLE : View.GONE);
        binding.vSweetWarning.setVisibility(alertType == WARNING_TYPE ? View.VISIBLE : View.GONE);
        binding.vSweetProgressDialog.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        binding.ivSweetErrorClose.setOnClickListener(v -> dismissWithAnimation());
        binding.btnSweetConfirm.setOnClickListener(v -> onButton(confirmClickListener));
        binding.btnSweetCancel.setOnClickListener(v -> onButton(cancelClickListener));
        // Applies texts and listeners set before the dialog was shown, since refresh returned
        // early while binding was null.
        refresh();
    }

    private void onButton(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }

    /**
     * The title is always written, even when null. A null confirm or cancel text keeps the
     * layout's default label.
     */
    private void refresh() {
        if (binding == null) {
            return;
        }
        binding.tvSweetTitle.setText(titleText);
        binding.tvSweetContent.setText(contentText);
        binding.tvSweetContent.setVisibility(contentText == null ? View.GONE : View.VISIBLE);
        if (confirmText != null) {
            binding.btnSweetConfirm.setText(confirmText);
        }
        if (cancelText != null) {
            binding.btnSweetCancel.setText(cancelText);
        }
        // Either a cancel text or a cancel listener makes the cancel button appear, and only when
        // showButtons is true.
        boolean hasCancel = cancelText != null || cancelClickListener != null;
        binding.btnSweetConfirm.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        binding.btnSweetCancel.setVisibility(showButtons && hasCancel ? View.VISIBLE : View.GONE);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        refresh();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        refresh();
        return this;
    }

    /**
     * Confirm visibility depends only on showButtons, so a new confirm listener needs no refresh.
     * The cancel listener does need one, since it decides whether the cancel button is visible.
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        refresh();
        return this;
    }

    /** Fades the dialog out, then dismisses it. */
    public void dismissWithAnimation() {
        // Before onCreate there is no view to fade, so the dialog is dismissed at once.
        if (binding == null) {
            dismiss();
            return;
        }
        // dismiss runs through withEndAction once the 200 ms fade to transparent ends.
        binding.getRoot().animate().alpha(0f).setDuration(200).withEndAction(this::dismiss).start();
    }
}
