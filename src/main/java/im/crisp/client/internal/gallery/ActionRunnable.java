/*
 * Wraps one of four MainFragmentListener update calls in a Runnable, so that update can be posted
 * and run later against a fixed MainFragment. The code given at construction picks the call: 0
 * header, 1 body, 2 footer.
 */
package im.crisp.client.internal.gallery;

public final class ActionRunnable implements Runnable
{
    public final int code;
    public final MainFragment owner;

    public ActionRunnable( MainFragment owner, int code )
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
                MainFragmentListener.updateHeader(
                        owner );
                break;

            case 1:
                MainFragmentListener.updateBody(
                        owner );
                break;

            case 2:
                MainFragmentListener.updateFooter(
                        owner );
                break;

            // Any other code, negatives included, falls through to updateState.
            default:
                MainFragmentListener.updateState(
                        owner );
                break;
        }
    }
}
