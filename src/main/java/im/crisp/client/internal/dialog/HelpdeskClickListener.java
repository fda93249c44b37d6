/*
 * Routes clicks on HelpdeskSearchDialog's buttons to its private handlers through static bridge
 * methods, chosen by a fixed index.
 */
package im.crisp.client.internal.dialog;

import android.view.View;

public final class HelpdeskClickListener implements View.OnClickListener {

    public final int index;
    public final HelpdeskSearchDialog target;

    public HelpdeskClickListener(HelpdeskSearchDialog target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // setupListeners passes 0 for the close button, 1 for the bottom bar and 2 for the article
        // back button, so 2 relies on the default case.
        switch (index) {
            case 0:
                HelpdeskSearchDialog.handleCloseClick(target, view);
                return;
            case 1:
                HelpdeskSearchDialog.handleBottomBarClick(target, view);
                return;
            default:
                HelpdeskSearchDialog.handleBackClick(target, view);
                return;
        }
    }

}
