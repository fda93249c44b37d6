/*
 * Wraps the finish or cancel step of a MainFragmentCallback in a Runnable. Only code 0 finishes;
 * every other code cancels.
 */
package im.crisp.client.internal.gallery;

public final class ListenerTaskRunnable implements Runnable
{
    public final int code;
    public final MainFragmentCallback owner;

    public ListenerTaskRunnable( MainFragmentCallback owner, int code )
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
                MainFragmentCallback.finish(
                        owner );
                break;

            default:
                MainFragmentCallback.cancel(
                        owner );
                break;
        }
    }
}
