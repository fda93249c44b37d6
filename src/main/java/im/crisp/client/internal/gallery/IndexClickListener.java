/*
 * Sends a click to one of five static handlers that receive only the view, since no owner is
 * stored. Indexes 0 to 3 pick the link, banner, badge and header handlers, and every other index
 * goes to the options handler.
 */
package im.crisp.client.internal.gallery;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener
{
    public final int index;

    public IndexClickListener( int index )
    {
        this.index = index;
    }

    @Override
    public final void onClick( View view )
    {
        switch ( index )
        {
            case 0:
                MainFragment.onLinkClick( view );
                break;

            case 1:
                MainFragment.onBannerClick( view );
                break;

            case 2:
                MainFragment.onBadgeClick( view );
                break;

            case 3:
                ChatHeader.onHeaderClick( view );
                break;

            default:
                OptionsFragment.onOptionsClick( view );
                break;
        }
    }
}
