/*
 * A CallbackStub subclass that pairs a weak reference with a ResultReceiver, so the referent can
 * still be garbage-collected while this holder lives.
 */
package app.tasks2;

import android.os.ResultReceiver;

import callbacks.CallbackStub;

import java.lang.ref.WeakReference;

public final class ResultReceiverHolder extends CallbackStub {
    public final WeakReference callbackRef;
    public final ResultReceiver receiver;

    public ResultReceiverHolder(WeakReference weakReference, ResultReceiver resultReceiver) {
        this.callbackRef = weakReference;
        this.receiver = resultReceiver;
    }
}
