package im.crisp.client.internal.gallery;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.b0_2;

/**
 * Receives both the activity result and the fragment result; the activity result is cast to a Uri
 * for the picked file.
 */
public final class ResultCallback implements ActivityResultCallback, b0_2
{
    public final ChatFragment owner;

    public ResultCallback( ChatFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void a( Bundle bundle, String key )
    {
        ChatFragment.handleFragmentResult( owner, key, bundle );
    }

    @Override
    public final void onActivityResult( Object result )
    {
        ChatFragment.onFilePicked( owner, ( Uri ) result );
    }
}
