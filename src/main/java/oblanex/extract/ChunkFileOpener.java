/*
 * Turns a chunk request into a readable stream. It fetches the extraction service through the
 * provider reference on each call and asks it for a task that yields a ParcelFileDescriptor. It
 * blocks on that task and wraps the descriptor so that closing the stream also closes the
 * descriptor. Every failure path surfaces as a PackException that carries the session id.
 */
package oblanex.extract;

import android.os.ParcelFileDescriptor;

import common.ProviderRef;
import tasks.Task;
import tasks.Tasks;

import java.util.concurrent.ExecutionException;

public final class ChunkFileOpener {
    public final ProviderRef extractorService;

    public ChunkFileOpener(ProviderRef extractorService) {
        this.extractorService = extractorService;
    }

    /**
     * Blocks the calling thread in Tasks.await until the service task completes.
     */
    public final ParcelFileDescriptor.AutoCloseInputStream openChunk(String packName, int sessionId, int chunkNumber, String sliceId) {
        Task task = ((ExtractionService) extractorService.get()).getChunkFileDescriptor(packName, sessionId, chunkNumber, sliceId);
        try {
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor) Tasks.await(task);
            // A null descriptor, or one with no underlying file descriptor, is treated as
            // corruption rather than returned.
            if (descriptor != null && descriptor.getFileDescriptor() != null) {
                return new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
            }
            throw new PackException(String.format("Corrupted ParcelFileDescriptor, session %s packName %s sliceId %s, chunkNumber %s", new Object[] {
                Integer.valueOf(sessionId), packName, sliceId, Integer.valueOf(chunkNumber)
            }), sessionId);
        } catch (ExecutionException e) {
            // ExecutionException means the task itself failed, and its cause is kept as the cause
            // of the PackException.
            throw new PackException(String.format("Error opening chunk file, session %s packName %s sliceId %s, chunkNumber %s", new Object[] {
                Integer.valueOf(sessionId), packName, sliceId, Integer.valueOf(chunkNumber)
            }), e, sessionId);
        } catch (InterruptedException e) {
            throw new PackException("Extractor was interrupted while waiting for chunk file.", e, sessionId);
        }
    }
}
