/*
 * Binds a ChatHeaderListener and an activity into a Runnable. When run, it calls one of three
 * static ChatHeaderListener refresh methods with both: code 0 refreshes on message, 1 on operator,
 * and any other code on change.
 */
package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public final class ActivityRunnable implements Runnable
{
    public final ChatHeaderListener owner;
    /**
     * Held as the wider Activity type, though the constructor only accepts a FragmentActivity.
     */
    public final Activity activity;
    public final int code;

    public ActivityRunnable( ChatHeaderListener owner,
            FragmentActivity activity, int code )
    {
        this.code = code;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch ( code )
        {
            case 0:
                ChatHeaderListener.refreshOnMessageFor( owner, activity );
                break;

            case 1:
                ChatHeaderListener.refreshOnOperatorFor( owner, activity );
                break;

            default:
                ChatHeaderListener.refreshOnChangeFor( owner, activity );
                break;
        }
    }
}
