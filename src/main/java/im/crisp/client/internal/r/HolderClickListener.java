package im.crisp.client.internal.r;

import android.view.View;

/**
 * Listener dispatcher for holder actions click calls.
 */
public final class HolderClickListener implements View.OnClickListener {

    public final MessageHolder holder;

    public final int type;

    /**
     * Construct a new HolderClickListener.
     *
     * @param holder Object that will run the listener code when dispatched
     * @param id Type of action to dispatch
     */
    public HolderClickListener(MessageHolder holder, int id) {
        this.type = id;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Types 0 and 1 are the primary and secondary actions of an IdentityHolder. Any other
        // value casts the holder to FieldHolder, which throws if the types do not match.
        switch (type) {
            case 0: IdentityHolder.dispatchPrimaryClick((IdentityHolder) holder, v); return;
            case 1: IdentityHolder.dispatchSecondaryClick((IdentityHolder) holder, v); return;
            default: FieldHolder.dispatchClick((FieldHolder) holder, v); return;
        }
    }
}
