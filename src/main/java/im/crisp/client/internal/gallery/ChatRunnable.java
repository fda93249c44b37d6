/*
 * Defers one of three ChatFragment refreshes until run, always for the fragment held from
 * construction. Code 0 updates the input, 1 the smiley button, and any other code the attach
 * button.
 */
package im.crisp.client.internal.gallery;

public final class ChatRunnable implements Runnable
{
    public final int code;
    public final ChatFragment owner;

    public ChatRunnable( ChatFragment owner, int code )
    {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch ( code )
        {
            case 0:
                ChatFragment.updateInput( owner );
                break;

            case 1:
                ChatFragment.updateSmileyButton( owner );
                break;

            default:
                ChatFragment.updateAttachButton( owner );
                break;
        }
    }
}
