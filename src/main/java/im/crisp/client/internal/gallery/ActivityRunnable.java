package im.crisp.client.internal.gallery;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * The activity is kept as the plain Activity type, even though the constructor takes a
 * FragmentActivity.
 */
public final class ActivityRunnable implements Runnable
{
    public final PreviewLoader owner;
    public final Activity activity;
    public final int code;

    public ActivityRunnable( PreviewLoader owner,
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
                PreviewLoader.showPreview( owner, activity );
                break;

            case 1:
                PreviewLoader.showProgress( owner, activity );
                break;

            // Any code other than 0 or 1 shows the failure state.
            default:
                PreviewLoader.showFailure( owner, activity );
                break;
        }
    }
}
