/*
 * Exposes the holder's Context both as a generic Provider result and through the typed getContext.
 * Both check on each call that the Context is not null.
 */
package oblanex.extract;

import android.content.Context;

import common.Checks;
import common.Provider;

public final class ContextProvider implements Provider {

    public final ContextHolder component;

    @Override
    public final Object get() {
        Context context = component.context;
        Checks.checkNotNull(context);
        return context;
    }

    public final Context getContext() {
        Context context = component.context;
        Checks.checkNotNull(context);
        return context;
    }

    public ContextProvider(ContextHolder contextHolder) {
        this.component = contextHolder;
    }
}
