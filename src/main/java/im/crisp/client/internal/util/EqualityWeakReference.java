/*
 * Wraps an object weakly while making equality and hash code follow the wrapped object, so two
 * wrappers around equal objects compare equal and share a hash.
 */
package im.crisp.client.internal.util;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

// Weak reference that compares and hashes by its referent
public final class EqualityWeakReference<T> extends WeakReference<T> {
    public EqualityWeakReference(T t) {
        super(t);
    }

    @Override
    public boolean equals(Object obj) {
        Object referent;
        // Another Reference is unwrapped before comparing; any other object is compared directly,
        // so a wrapper also equals its own bare referent.
        if (obj instanceof Reference) {
            referent = get();
            obj = ((Reference) obj).get();
        } else {
            referent = get();
        }
        return referent.equals(obj);
    }

    @Override
    public int hashCode() {
        return get().hashCode();
    }

    public EqualityWeakReference(T t, ReferenceQueue<? super T> referenceQueue) {
        super(t, referenceQueue);
    }
}
