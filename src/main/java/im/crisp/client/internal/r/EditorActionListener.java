package im.crisp.client.internal.r;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Listener dispatcher for message {@link TextView} onEditorAction calls.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final MessageHolder holder;

    public final int type;

    /**
     * Construct a new EditorActionListener.
     *
     * @param holder Holder implementation that will run the listener code when dispatched
     * @param id Type of holder to dispatch to
     */
    public EditorActionListener(MessageHolder holder, int id) {
        this.type = id;
        this.holder = holder;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Type 0 requires a FieldHolder and any other value an IdentityHolder. A mismatched holder
        // throws ClassCastException when the action fires, not at construction.
        switch (type) {
            case 0: return FieldHolder.dispatchEditorAction((FieldHolder) holder, view, actionId, event);
            default: return IdentityHolder.dispatchEditorAction((IdentityHolder) holder, view, actionId, event);
        }
    }
}
