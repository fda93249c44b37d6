/*
 * Forwards a compound button's checked-state change, with the button and its new state, to a
 * static handler chosen by the code.
 */
package im.crisp.client.internal.gallery;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Held as a plain Fragment and cast at dispatch. Codes 0 and 1 need a MediaSelectionFragment
     * and any other code needs a ComposeFragment; otherwise the cast throws ClassCastException.
     */
    public final Fragment owner;
    public final int code;

    public CheckedChangeListener( Fragment owner, int code )
    {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged( CompoundButton button, boolean isChecked )
    {
        switch ( code )
        {
            case 0:
                MediaSelectionFragment.onSmileysCheckedFor( ( MediaSelectionFragment ) owner, button, isChecked );
                break;

            case 1:
                MediaSelectionFragment.onGifsCheckedFor( ( MediaSelectionFragment ) owner, button, isChecked );
                break;

            default:
                ComposeFragment.onOptionChecked( ( ComposeFragment ) owner, button, isChecked );
                break;
        }
    }
}
