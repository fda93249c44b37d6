/*
 * Shows a bottom sheet with a photo button and a file button and reports the choice to the parent
 * fragment manager. Each button posts its code as a fragment result under REQUEST_KEY, with the
 * int stored under RESULT_EXTRA_KEY, and then dismisses the sheet. Cancelling the sheet posts
 * RESULT_CANCEL instead. A caller must register a result listener for REQUEST_KEY on that same
 * manager.
 */
package im.crisp.client.internal.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import im.crisp.client.R;

/**
 * A bottom sheet that asks the user whether to attach a photo or a file.
 * <br>
 * The choice is sent back as a fragment result.
 */
public class AttachmentDialog extends BottomSheetDialogFragment {

    // MARK: Communication

    public static final String REQUEST_KEY = "im.crisp.client.internal.ui.fragment.dialog.AttachmentDialogFragment.ATTACHMENT_REQUEST_CODE";
    public static final String RESULT_EXTRA_KEY = "im.crisp.client.internal.ui.fragment.dialog.AttachmentDialogFragment.RESULT_EXTRA";

    /**
     * Cancel is 0 and each choice is a distinct negative value, so a receiver can switch on the
     * single int.
     */
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_PHOTO = -1;
    public static final int RESULT_FILE = -2;

    private void sendResult(int extraResult) {
        Bundle result = new Bundle();
        result.putInt(RESULT_EXTRA_KEY, extraResult);

        // This goes to the parent fragment manager, so the listener must be registered there and
        // not on this dialog's child manager.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Creates a {@link AttachmentDialog}.
     */
    public static AttachmentDialog newInstance() {
        return new AttachmentDialog();
    }

    // MARK: View

    private void pickPhoto(View view) {
        sendResult(RESULT_PHOTO);
        // A plain dismiss does not pass through onCancel, so this click delivers only
        // RESULT_PHOTO.
        dismiss();
    }

    private void pickFile(View view) {
        sendResult(RESULT_FILE);
        dismiss();
    }

    // MARK: DialogFragment

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        sendResult(RESULT_CANCEL);
    }

    // MARK: Fragment

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.crisp_fragment_dialog_attachment, container, false);

        View chooseImageButton = root.findViewById(R.id.crisp_button_attachment_photo);
        chooseImageButton.setOnClickListener(this::pickPhoto);

        View chooseFileButton = root.findViewById(R.id.crisp_button_attachment_file);
        chooseFileButton.setOnClickListener(this::pickFile);

        return root;
    }

    // Entry points for the click listener of this package.
    static void pickFile(AttachmentDialog target, View view) {
        target.pickFile(view);
    }

    static void pickPhoto(AttachmentDialog target, View view) {
        target.pickPhoto(view);
    }
}
