package im.crisp.client.internal.outgoing;

import java.util.LinkedHashMap;

import im.crisp.client.internal.attachment.Attachment;

/**
 * Asks the server where to upload an attachment; it answers with bucket:url:upload:generated (the
 * signed URL to put the file to, the URL it will then have, and the size limit).
 */
public final class UploadBucketEvent extends SocketEvent {

    public UploadBucketEvent(Attachment attachment) {
        super(SocketEventType.UPLOAD, bucket(attachment));
    }

    private static LinkedHashMap<String, Object> bucket(Attachment attachment) {
        LinkedHashMap<String, Object> bucket = new LinkedHashMap<>();
        bucket.put("id", attachment.getId());
        bucket.put("name", attachment.getName());
        bucket.put("type", attachment.getType());
        bucket.put("size", attachment.getSize());
        return bucket;
    }
}
