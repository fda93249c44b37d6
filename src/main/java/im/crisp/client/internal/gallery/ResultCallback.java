/*
 * Serves a ComposeFragment in two roles. As a fragment-result listener it passes the key and
 * bundle to handleFragmentResult. As an activity-result callback it casts the raw result to Uri
 * for onFilePicked, so the launcher it is registered with must deliver a Uri or null.
 */
package im.crisp.client.internal.gallery;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

public final class ResultCallback implements ActivityResultCallback, FragmentResultListener
{
    public final ComposeFragment owner;

    public ResultCallback( ComposeFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onFragmentResult( String key, Bundle bundle )
    {
        ComposeFragment.handleFragmentResult( owner, key, bundle );
    }

    @Override
    public final void onActivityResult( Object result )
    {
        ComposeFragment.onFilePicked( owner, ( Uri ) result );
    }
}
