/*
 * Shows a title-less dialog with a loading layout. Back presses and outside touches do not close
 * it, so the code that shows it must dismiss it.
 */
package im.crisp.client.internal.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import im.crisp.client.R;

public final class LoadingDialog extends DialogFragment {

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the inflated view becomes the dialog's content, when requesting the no-title
        // feature is still allowed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.crisp_fragment_dialog_loading, container, false);
        this.setCancelable(false);
        return view;
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Empty creation extras, the same override used by HelpdeskSearchDialog.
        return CreationExtras.Empty.INSTANCE;
    }

}
