/*
 * Reads a ZIP archive in order through its local file headers, without seeking. readNextEntry
 * skips any unread bytes of the current entry, then reads the 30-byte fixed header and its
 * variable part into buffer and parses them with ZipHeaderReader. It then sets remaining to the
 * entry size, and read caps every read at remaining, so callers see each entry's data as its own
 * stream ending in -1. Reaching the central directory, or a short read, ends the sequence.
 */
package oblanex.extract;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ZipEntryInputStream extends FilterInputStream {
    public final ZipHeaderReader headerReader = new ZipHeaderReader();

    /**
     * Starts at 4096 bytes and grows by doubling when a header's variable part does not fit.
     */
    public byte buffer[];
    public boolean centralDirectoryReached;
    public boolean eof;
    /**
     * Bytes of the current entry's data not yet read; read returns -1 once this reaches zero.
     */
    public long remaining;

    public ZipEntryInputStream(InputStream stream) {
        super(stream);
        buffer = new byte[4096];
        eof = false;
        centralDirectoryReached = false;
    }

    /**
     * Makes at most two reads to collect count bytes and parses what arrived, returning false when
     * the bytes still fall short.
     */
    public final boolean readFully(int count) throws IOException {
        int read = Math.max(0, super.read(buffer, 0, count));
        if(read != count && Math.max(0, super.read(buffer, read, count - read)) != count - read) {
            headerReader.parse(0, read, buffer);
            return false;
        } else {
            headerReader.parse(0, count, buffer);
            return true;
        }
    }

    public final ZipLocalHeader readNextEntry() throws IOException {
        // Skip whatever is left of the current entry.
        if(remaining > 0L)
            for(; read(buffer, 0, buffer.length) != -1; );
        // Once either flag is set, every later call returns an empty header with size -1.
        if(eof || centralDirectoryReached)
            return new ZipLocalHeader(null, -1L, -1, false, false, null);
        // The fixed part of a local file header is 30 bytes.
        if(!readFully(30))
        {
            eof = true;
            return headerReader.toHeader();
        }

        ZipLocalHeader header = headerReader.toHeader();
        if(header.isCentralDirectory)
        {
            centralDirectoryReached = true;
            return header;
        }
        // A size field of 0xffffffff marks a ZIP64 entry, whose real size this reader does not
        // parse.
        if(header.size == 0xffffffffL)
        {
            throw new PackException("Files bigger than 4GiB are not supported.");
        }
        // headerSize includes the 30 fixed bytes, so only the rest is read next; for example,
        // headerSize 50 gives 20 more bytes.
        int variableLength = headerReader.headerSize - 30;
        long required = variableLength;
        if(required > (long)buffer.length)
        {
            int newLength;
            // For example, a 9000-byte variable part grows the buffer from 4096 to 8192 to 16384.
            for(newLength = buffer.length; newLength < required; newLength += newLength);
            buffer = Arrays.copyOf(buffer, newLength);
        }
        if(!readFully(variableLength))
        {
            eof = true;
            return headerReader.toHeader();
        }
        else
        {
            ZipLocalHeader fullHeader = headerReader.toHeader();
            remaining = fullHeader.size;
            return fullHeader;
        }
    }

    @Override
    public final int read(byte bytes[]) throws IOException {
        return read(bytes, 0, bytes.length);
    }

    @Override
    public final int read(byte bytes[], int offset, int length) throws IOException {
        if(remaining <= 0L || eof)
            return -1;
        // Never reads past the entry: the request is clamped to remaining, so with 100 bytes left
        // a 4096-byte request reads at most 100. An end-of-stream -1 becomes 0.
        length = Math.max(0, super.read(bytes, offset, (int) Math.min(remaining, length)));
        remaining -= length;
        // A read that yields no bytes while data remains is treated as end of input.
        if(length == 0)
            eof = true;
        return length;
    }
}
