/*
 * Presents a sequence of files as one continuous byte stream. currentStream holds the open file.
 * openNext closes it and opens the next File from the enumeration, or leaves null once the
 * enumeration is exhausted, and both read methods treat null as end of stream. The constructor
 * opens the first file at once, so an empty enumeration gives a stream that is at its end from the
 * start.
 */
package oblanex.extract;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

public final class ConcatenatedFileInputStream extends InputStream {

    /**
     * Must yield File objects, and each element is consumed when its file is reached.
     */
    public final Enumeration files;
    public FileInputStream currentStream;

    public ConcatenatedFileInputStream(Enumeration files) throws IOException {
        this.files = files;
        this.openNext();
    }

    /**
     * Called from the constructor and each time the current file runs out.
     */
    public final void openNext() throws IOException {
        if (this.currentStream != null) {
            this.currentStream.close();
        }
        this.currentStream = files.hasMoreElements() ? new FileInputStream((File) files.nextElement()) : null;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        if (this.currentStream != null) {
            this.currentStream.close();
            this.currentStream = null;
        }
    }

    @Override
    public final int read() throws IOException {
        FileInputStream fileInputStream;
        do {
            fileInputStream = this.currentStream;
            if (fileInputStream == null) {
                return -1;
            }
            int read = fileInputStream.read();
            if (read != -1) {
                return read;
            }
            // At the end of this file the stream advances and loops, so an empty file in the
            // middle is skipped without returning -1.
            openNext();
        } while (true);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.currentStream == null) {
            return -1;
        }
        Objects.requireNonNull(buffer);
        if (offset < 0 || length < 0 || length > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        } else if (length == 0) {
            return 0;
        } else {
            while (true) {
                int read = this.currentStream.read(buffer, offset, length);
                // One call never spans two files: it returns what the current file gave, which may
                // be fewer than length bytes.
                if (read > 0) {
                    return read;
                }
                openNext();
                if (this.currentStream == null) {
                    return -1;
                }
            }
        }
    }
}
