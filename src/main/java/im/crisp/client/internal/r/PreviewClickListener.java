package im.crisp.client.internal.r;

import android.view.View;

import im.crisp.client.internal.model2.MessagePreview;

/**
 * Listener dispatcher for message {@link TextHolder} click event calls.
 */
public final class PreviewClickListener implements View.OnClickListener {

    public final TextHolder holder;

    public final MessagePreview content;

    public final int type;

    /**
     * Construct a new PreviewClickListener.
     *
     * @param holder Holder implementation that will run the listener code when dispatched
     * @param data Instance of data model that will be used in the holder implementation listener code
     * @param id Type of click to dispatch
     */
    public PreviewClickListener(TextHolder holder, MessagePreview data, int id) {
        this.type = id;
        this.holder = holder;
        this.content = data;
    }

    @Override
    public final void onClick(View v) {
        // TextHolder passes 0 for its title layout and 1 for its image preview. Any value other
        // than 0 is treated as an image click.
        switch (type) {
            case 0: TextHolder.invokeTitleClick(holder, content, v); return;
            default: TextHolder.invokeImageClick(holder, content, v); return;
        }
    }

}
