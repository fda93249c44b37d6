/*
 * Sends a click on a ChatHeader element to one of four static ChatHeader handlers, passing the
 * header and the clicked view. Code 0 goes to the menu, 1 to the title, 2 to the avatar, and every
 * other code to the status handler.
 */
package im.crisp.client.internal.gallery;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener
{
    public final int code;
    public final ChatHeader owner;

    public ViewClickListener( ChatHeader owner, int code )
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
                ChatHeader.onMenuClick( owner, view );
                break;

            case 1:
                ChatHeader.onTitleTap( owner, view );
                break;

            case 2:
                ChatHeader.onAvatarClick( owner, view );
                break;

            default:
                ChatHeader.onStatusClick( owner, view );
                break;
        }
    }
}
