/*
 * Passes a contact channel, a context and the clicked view to ChatFragment.onEntryClick. Because
 * the channel is stored per instance, each channel entry can have its own listener holding its own
 * data.
 */
package im.crisp.client.internal.gallery;

import android.content.Context;
import android.view.View;

import im.crisp.client.internal.model2.ContactChannels;

public final class ContextClickListener implements View.OnClickListener
{
    public final ContactChannels.Channel data;
    public final Context context;

    public ContextClickListener( Context context, ContactChannels.Channel data )
    {
        this.data = data;
        this.context = context;
    }

    @Override
    public final void onClick( View view )
    {
        ChatFragment.onEntryClick( data, context, view );
    }
}
