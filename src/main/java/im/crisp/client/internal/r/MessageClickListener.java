package im.crisp.client.internal.r;

import android.view.View;

import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessageOption;
import im.crisp.client.internal.model.FileContent;

import java.io.Serializable;

/**
 * Listener dispatcher for message row click calls.
 */
public final class MessageClickListener implements View.OnClickListener {

    public final Object target;

    public final Serializable data;

    public final int type;

    /**
     * Construct a new MessageClickListener.
     *
     * @param target Object that will run the listener code when dispatched
     * @param data Serializable object that will be used in the listener code
     * @param id Type of target to dispatch to
     */
    public MessageClickListener(Object target, Serializable data, int id) {
        this.type = id;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 needs a FileHolder target with FileContent data. Any other type needs a Message
        // target with MessageOption data. A mismatch fails with ClassCastException only when
        // clicked.
        switch (type) {
            case 0: FileHolder.dispatchFileClick((FileHolder) target, (FileContent) data, v); return;
            default: MessageListAdapter.onMessageClick((Message) target, (MessageOption) data, v); return;
        }
    }
}
