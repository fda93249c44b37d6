/*
 * Turns a ChatFragmentListener action into a Runnable chosen by code. Code 0 refreshes the
 * composer, 1 shows the connected state, 2 shows the disconnected state, and any other value
 * refreshes the state.
 */
package im.crisp.client.internal.gallery;

public final class DialogRunnable implements Runnable
{
    public final int code;
    public final ChatFragmentListener owner;

    public DialogRunnable( ChatFragmentListener owner, int code )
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
                ChatFragmentListener.refreshComposer(
                        owner );
                break;

            case 1:
                ChatFragmentListener.showConnected(
                        owner );
                break;

            case 2:
                ChatFragmentListener.showDisconnected(
                        owner );
                break;

            // Negative or out-of-range codes also land here rather than failing.
            default:
                ChatFragmentListener.refreshState(
                        owner );
                break;
        }
    }
}
