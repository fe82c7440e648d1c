package com.tencent.k12.module.camera;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Explains why a permission is needed before it is requested. Confirm and cancel go to the
 * Callback; like PhotoDialogFragment, the callback is a field and does not survive recreation.
 */
public class PermissionDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    Callback callback;

    public static PermissionDialogFragment newInstance(int messageRes, Callback callback) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, messageRes);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setMessage(requireArguments().getInt(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, new PermissionConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, new PermissionCancelListener(this))
                .create();
    }

    public interface Callback {
        void onCancel();

        void onConfirm();
    }
}
