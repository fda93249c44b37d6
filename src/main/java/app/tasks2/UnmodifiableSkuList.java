/*
 * Turns a set into a list of its items in the set's iteration order, so duplicates are already
 * gone.
 */
package app.tasks2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class UnmodifiableSkuList {
    public final ArrayList items;

    public static final class Builder {
        /**
         * Items are collected in a HashSet, so adding the same sku twice keeps one copy.
         */
        public final HashSet set = new HashSet();
    }

    public UnmodifiableSkuList(HashSet hashSet) {
        this.items = new ArrayList(Collections.unmodifiableList(new ArrayList(hashSet)));
    }
}
