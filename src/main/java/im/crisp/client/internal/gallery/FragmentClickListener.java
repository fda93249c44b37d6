/*
 * Sends a click to a back or close handler by type. Type 0 casts the fragment to MainFragment for
 * onBackClick, and any other type casts it to PreviewFragment for onCloseClick, so the fragment
 * must match the type it was given with.
 */
package im.crisp.client.internal.gallery;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener implements View.OnClickListener
{
    public final Fragment fragment;
    public final int type;

    public FragmentClickListener( Fragment fragment, int type )
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View view )
    {
        switch ( type )
        {
            case 0:
                MainFragment.onBackClick( ( MainFragment ) fragment, view );
                break;

            default:
                PreviewFragment.onCloseClick( ( PreviewFragment ) fragment, view );
                break;
        }
    }
}
