/*
 * Acts as a single provider whose product depends on id, and each case builds a different object
 * from the one delegate. Ids 1, 3 and 5 cast the delegate to ContextProvider. Ids 2 and 4 expect
 * the delegate to yield a PackStore. Id 0 wraps the delegate in a ProviderRef instead of calling
 * get() here.
 */
package oblanex.extract;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import common.Provider;
import common.ProviderRef;
import common.ProviderRefs;
import locator.AssetPackLocator;

public final class ComponentFactory implements Provider {
    public final int id;
    public final Provider delegate;

    public ComponentFactory(Provider delegate, int id) {
        this.id = id;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Context context;
        Object store;
        switch(id) {
        case 0:
            ProviderRef extractorService = ProviderRefs.of(delegate);
            return new ChunkFileOpener(extractorService);

        case 1:
            context = ((ContextProvider)delegate).getContext();
            return new ExtractionContext(context);

        case 2:
            store = delegate.get();
            return new PackDownloader((PackStore)store);

        case 3:
            context = ((ContextProvider)delegate).getContext();
            return new ExternalDirs(context);

        case 4:
            store = delegate.get();
            return new PackStateStore((PackStore)store);

        case 5:
            // Local testing directory from the manifest meta-data, if any.
            context = ((ContextProvider)delegate).getContext();
            try {
                // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                // filled in.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                // When there is no meta-data block, or the key is absent, the result is null.
                if(info.metaData != null)
                    return info.metaData.getString("local_testing_dir");
            }
            catch(PackageManager.NameNotFoundException e)
            {
                return null;
            }
            return null;

        // Any id outside 0 to 5 lands here, and then the delegate must return a Context.
        default:
            context = (Context) delegate.get();
            return new AssetPackLocator(context);
        }
    }
}
