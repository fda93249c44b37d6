/*
 * Routes a click to one of three ChatFragment handlers, passing the stored fragment and the
 * clicked view. The code given at construction picks send for 0, attach for 1, and smiley for any
 * other value.
 */
package im.crisp.client.internal.gallery;

import android.view.View;

public final class ChatClickListener implements View.OnClickListener
{
    public final int code;
    public final ChatFragment owner;

    public ChatClickListener( ChatFragment owner, int code )
    {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void onClick( View view )
    {
        switch ( code )
        {
            case 0:
                ChatFragment.onSendClick( owner, view );
                break;

            case 1:
                ChatFragment.onAttachClick( owner, view );
                break;

            default:
                ChatFragment.onSmileyClick( owner, view );
                break;
        }
    }
}
