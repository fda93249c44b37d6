package im.crisp.client.internal.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import im.crisp.client.R;

/**
 * The {@link Dialog} displayed by the SDK when an error occurred
 * and the SDK component needs to inform the user he can either retry to do the
 * faulty action or cancel its consequences.
 * <br>
 * A listener, if any, is notified when the dialog has been processed by the user.
 */
public final class ErrorDialog extends DialogFragment {

    // MARK: ErrorDialog

    /**
     * {@link ErrorDialog} events listener
     */
    public interface Listener {
        /**
         * Called when user positively clicks on a dialog button. Usually a 'Retry'
         * button.
         */
        void onRetry();

        /**
         * Called when the dialog is cancelled (via a negative response or a
         * cancellation of the dialog).
         */
        void onCancel();
    }

    /**
     * Held only in this instance, not in the arguments. The public no-arg constructor, which the
     * framework uses when it recreates a fragment, leaves it null, so every use checks for null.
     */
    private final Listener listener;

    public ErrorDialog() {
        this(null);
    }

    private ErrorDialog(Listener listener) {
        this.listener = listener;
    }

    /**
     * Creates the {@link ErrorDialog}.
     *
     */
    @NonNull
    public static ErrorDialog newInstance(@NonNull Listener listener) {
        return new ErrorDialog(listener);
    }

    // MARK: OnClick listener

    private void onPositiveClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onRetry();
        }

        // The listener runs before dismiss, while the dialog is still shown.
        dismiss();
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        if (listener != null) {
            // A negative click and a cancel both report through onCancel, so the listener cannot
            // tell them apart.
            listener.onCancel();
        }

        dismiss();
    }

    private void onDialogCancelled(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }

        dismiss();
    }

    // MARK: DialogFragment

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The buttons and the cancel listener route to the handlers above. Each of them checks
        // listener for null first.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.crisp_title_dialog_error)
                .setMessage(R.string.crisp_message_dialog_error)
                .setPositiveButton(R.string.crisp_positive_dialog_error, this::onPositiveClick)
                .setNegativeButton(R.string.crisp_negative_dialog_error, this::onNegativeClick)
                .setOnCancelListener(this::onDialogCancelled)
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    // Entry points for the click listener of this package.
    static void onPositiveClick(ErrorDialog target, DialogInterface dialog, int which) {
        target.onPositiveClick(dialog, which);
    }

    static void onNegativeClick(ErrorDialog target, DialogInterface dialog, int which) {
        target.onNegativeClick(dialog, which);
    }
}
