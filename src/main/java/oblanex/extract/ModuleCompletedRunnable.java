/*
 * Wraps a notifyModuleCompleted call on the extractor as a Runnable. An AssetPackException is
 * logged and swallowed, so the runnable never propagates that failure to whoever runs it.
 */
package oblanex.extract;

import errors.AssetPackException;

public final class ModuleCompletedRunnable implements Runnable {

    public final ModuleExtractor extractor;
    public final int sessionId;
    public final String moduleName;

    public ModuleCompletedRunnable(ModuleExtractor extractor, int sessionId, String moduleName) {
        this.extractor = extractor;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
    }

    @Override
    public final void run() {
        try {
            this.extractor.notifyModuleCompleted(this.sessionId, this.moduleName);
        } catch (AssetPackException e) {
            ModuleExtractor.logger.logError("notifyModuleCompleted failed", e);
        }
    }
}
