/*
 * Forwards a dialog button click, along with its DialogInterface and button id, to ErrorDialog.
 * Index 0 goes to onPositiveClick and any other index to onNegativeClick.
 */
package im.crisp.client.internal.dialog;

import android.content.DialogInterface;

public final class IndexedDialogClickListener implements DialogInterface.OnClickListener {

    public final int index;
    public final ErrorDialog target;

    public IndexedDialogClickListener(ErrorDialog target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                ErrorDialog.onPositiveClick(this.target, dialog, which);
                return;
            default:
                ErrorDialog.onNegativeClick(this.target, dialog, which);
                return;
        }
    }

}
