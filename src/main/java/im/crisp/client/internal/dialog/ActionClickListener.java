/*
 * Dispatches a click on a debug-dialog view to one of DebugDialog's static handlers. The handler
 * is picked by the index fixed at construction, so a single class serves every button.
 */
package im.crisp.client.internal.dialog;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the handler in onClick and never changes after construction.
     */
    public final int index;
    public final DebugDialog target;

    public ActionClickListener(DebugDialog target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 11 each map to their own case. Index 12, and any other value including
        // negatives, falls through to onCompanySet.
        switch (index) {
            case 0:
                DebugDialog.onWebsiteSet(this.target, view);
                return;
            case 1:
                DebugDialog.onTokenSet(this.target, view);
                return;
            case 2:
                DebugDialog.onNicknameSet(this.target, view);
                return;
            case 3:
                DebugDialog.onMailSet(this.target, view);
                return;
            case 4:
                DebugDialog.onPhoneSet(this.target, view);
                return;
            case 5:
                DebugDialog.onTokenReset(this.target, view);
                return;
            case 6:
                DebugDialog.onSessionDataSet(this.target, view);
                return;
            case 7:
                DebugDialog.onEventDataAdd(this.target, view);
                return;
            case 8:
                DebugDialog.onEventSet(this.target, view);
                return;
            case 9:
                DebugDialog.onSegmentSet(this.target, view);
                return;
            case 10:
                DebugDialog.onSessionReset(this.target, view);
                return;
            case 11:
                DebugDialog.onAvatarSet(this.target, view);
                return;
            default:
                DebugDialog.onCompanySet(this.target, view);
                return;
        }
    }

}
