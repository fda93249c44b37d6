/*
 * Declares the operations of the extraction service. Two of them return tasks:
 * getChunkFileDescriptor, which ChunkFileOpener awaits for a ParcelFileDescriptor, and
 * startDownload.
 */
package oblanex.extract;

import java.util.HashMap;
import java.util.List;

import tasks.Task;

public interface ExtractionService {

    void cancelDownloads(List list);

    void close();

    Task getChunkFileDescriptor(String packName, int sessionId, int chunkNumber, String sliceId);

    void notifyChunkTransferred(String packName, int sessionId, int chunkNumber, String sliceId);

    void removeSession(int sessionId);

    void reportFailure(int sessionId, String packName);

    Task startDownload(HashMap state);
}
