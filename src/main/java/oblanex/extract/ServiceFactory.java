/*
 * Builds one of three objects chosen by id from the same four provider slots, whose roles change
 * with id whatever their names say. Id 0 builds a DownloadManager and reads the slots as context,
 * PackStore, ChunkManager and ExtractionContext. Id 1 builds a PackLister: it reads the first slot
 * as a PackStore and the third as a FileSystemHelper, and it wraps the second and fourth slots in
 * ProviderRefs rather than calling them. Any other id builds an ExtractionRunner from a
 * PackLister, PackStore, ChunkFileOpener and ErrorReporter.
 */
package oblanex.extract;

import android.content.Context;

import common.Provider;
import common.ProviderRef;
import common.ProviderRefs;
import errors.ErrorReporter;

public final class ServiceFactory implements Provider {

    public final int id;
    public final Provider contextProvider;
    public final Provider packStoreProvider;
    public final Provider chunkManagerProvider;
    public final Provider extractionContextProvider;

    public ServiceFactory(Provider contextProvider, Provider packStoreProvider, Provider chunkManagerProvider, Provider extractionContextProvider, int id) {
        this.id = id;
        this.contextProvider = contextProvider;
        this.packStoreProvider = packStoreProvider;
        this.chunkManagerProvider = chunkManagerProvider;
        this.extractionContextProvider = extractionContextProvider;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // Only id 0 needs the first slot to be a ContextProvider; the other ids call get()
                // on it.
                Context context = ((ContextProvider) this.contextProvider).getContext();
                PackStore store = (PackStore) this.packStoreProvider.get();
                ChunkManager chunkManager = (ChunkManager) this.chunkManagerProvider.get();
                ExtractionContext extractionContext = (ExtractionContext) this.extractionContextProvider.get();
                return new DownloadManager(context, store, chunkManager, extractionContext);
            case 1:
                // In this case the slot named contextProvider must yield a PackStore.
                PackStore store2 = (PackStore) this.contextProvider.get();
                ProviderRef packStoreRef = ProviderRefs.of(this.packStoreProvider);
                FileSystemHelper helper = (FileSystemHelper) this.chunkManagerProvider.get();
                ProviderRef extractionContextRef = ProviderRefs.of(this.extractionContextProvider);
                return new PackLister(store2, packStoreRef, helper, extractionContextRef);
            default:
                PackLister lister = (PackLister) this.contextProvider.get();
                PackStore store3 = (PackStore) this.packStoreProvider.get();
                ChunkFileOpener opener = (ChunkFileOpener) this.chunkManagerProvider.get();
                ErrorReporter errorReporter = (ErrorReporter) this.extractionContextProvider.get();
                return new ExtractionRunner(lister, store3, opener, errorReporter);
        }
    }

}
