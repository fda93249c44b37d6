/*
 * Accepts file names of the form name-anything.apk. For example, with name base, base-config.apk
 * passes but base.apk does not.
 */
package oblanex.extract;

import java.io.File;
import java.io.FilenameFilter;

public final class PackApkFilter implements FilenameFilter {
    public final String name;
    
    public PackApkFilter(String name) {
        this.name = name;
    }
    
    @Override
    public final boolean accept(File file, String filterString) {
        return filterString.startsWith(String.valueOf(name).concat("-")) && filterString.endsWith(".apk");
    }
}
