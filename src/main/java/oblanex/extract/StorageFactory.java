/*
 * Builds one of two objects chosen by id from seven provider slots whose roles differ per id. Id 0
 * builds a ModuleExtractor whose directory is the app's external files directory, or a
 * subdirectory of it named by the optional string from the first slot. For id 0 the fourth slot
 * must be a ContextProvider and the sixth is wrapped in a ProviderRef. Any other id builds a
 * ChunkExtractor: the second and fourth slots are wrapped in ProviderRefs, and get() is called on
 * the rest.
 */
package oblanex.extract;

import android.content.Context;

import java.io.File;

import common.Provider;
import common.ProviderRef;
import common.ProviderRefs;
import errors.ErrorReporter;

public final class StorageFactory implements Provider {
    public final int id;
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    public final Provider sixth;
    public final Provider seventh;

    /**
     * The second slot is typed ApkStorage here but is stored and used as a plain Provider.
     */
    public StorageFactory(Provider first, ApkStorage second, Provider third, Provider fourth, Provider fifth, Provider sixth, Provider seventh, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final Object get() {
        switch(id) {
            case 0: {
                // Null means no local testing directory, which selects the plain external files
                // directory below.
                String localTestingDir = (String)first.get();
                Object handle = second.get();
                Object fileSystem = third.get();
                Context context = ((ContextProvider)fourth).getContext();
                Object externalDirs = fifth.get();
                ProviderRef extractorService = ProviderRefs.of(sixth);
                Object store = seventh.get();
                Object logger = ModuleExtractor.logger;
                ExtractorHandle extractorHandle = (ExtractorHandle)handle;
                FileSystemHelper fileSystemHelper = (FileSystemHelper)fileSystem;
                ExternalDirs dirs = (ExternalDirs)externalDirs;
                ExtractionStore extractionStore = (ExtractionStore)store;
                File file;
                // For example, with the string tests, the directory becomes the external files
                // directory plus tests; with null it is the external files directory itself.
                if(localTestingDir != null) {
                    file = context.getExternalFilesDir(null);
                    file = new File(file, localTestingDir);
                }
                else {
                    file = context.getExternalFilesDir(null);
                }
                return new ModuleExtractor(file, extractorHandle, context, dirs, extractorService);
            }
            default: {
                Object store = first.get();
                ProviderRef handleRef = ProviderRefs.of(second);
                Object lister = third.get();
                ProviderRef contextRef = ProviderRefs.of(fourth);
                Object fileSystem = fifth.get();
                ErrorReporter errorReporter = (ErrorReporter)sixth.get();
                Object extractionStore = seventh.get();
                return new ChunkExtractor((PackStore)store, handleRef, (PackLister)lister, contextRef, (FileSystemHelper)fileSystem, errorReporter, (ExtractionStore)extractionStore);
            }
        }
    }
}
