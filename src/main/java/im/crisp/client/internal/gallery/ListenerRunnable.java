/*
 * Posts MainFragmentListener lifecycle handling as a Runnable, always with the listener fixed at
 * construction. Codes 0 to 3 run the loaded, closed, connected and disconnected handlers, and any
 * other code runs the reset handler.
 */
package im.crisp.client.internal.gallery;

public final class ListenerRunnable implements Runnable
{
    public final int code;
    public final MainFragmentListener owner;

    public ListenerRunnable( MainFragmentListener owner, int code )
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
                MainFragmentListener.handleLoaded(
                        owner );
                break;

            case 1:
                MainFragmentListener.handleClosed(
                        owner );
                break;

            case 2:
                MainFragmentListener.handleConnected(
                        owner );
                break;

            case 3:
                MainFragmentListener.handleDisconnected(
                        owner );
                break;

            // Reset is the fallback, so an unexpected code performs a reset rather than doing
            // nothing.
            default:
                MainFragmentListener.handleReset(
                        owner );
                break;
        }
    }
}
