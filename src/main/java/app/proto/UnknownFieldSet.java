package app.proto;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Logger;

public final class UnknownFieldSet {
    public static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int count;
    public boolean mutable;
    public int memoizedSize = -1;
    public int[] tags;
    public Object[] values;

    public UnknownFieldSet() {
        this(0, new int[8], new Object[8], true);
    }

    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    // Each tag holds the field number in its upper bits and the wire type in the low three bits.
    public final int getSerializedSize() {
        int i;
        int i2 = this.memoizedSize;
        if (i2 != -1) {
            return i2;
        }
        int i3 = 0;
        for (int i4 = 0; i4 < this.count; i4++) {
            int i5 = this.tags[i4];
            int i6 = i5 >>> 3;
            int i7 = i5 & 7;
            if (i7 == 0) {
                int valueSize = OutputEncoder.varint64Size(((Long) this.values[i4]).longValue());
                i = OutputEncoder.varint32Size(i6 << 3) + valueSize;
            } else if (i7 == 1) {
                ((Long) this.values[i4]).longValue();
                i = OutputEncoder.varint32Size(i6 << 3) + 8;
            } else if (i7 == 2) {
                ByteChunk byteChunk = (ByteChunk) this.values[i4];
                Logger logger = OutputEncoder.logger;
                int c = byteChunk.size();
                int lengthAndData = OutputEncoder.varint32Size(c) + c;
                i = OutputEncoder.varint32Size(i6 << 3) + lengthAndData;
            } else if (i7 == 3) {
                Logger logger2 = OutputEncoder.logger;
                int serializedSize = ((UnknownFieldSet) this.values[i4]).getSerializedSize();
                int tagSize = OutputEncoder.varint32Size(i6 << 3);
                // Start and end group tags around the nested fields.
                i = tagSize + tagSize + serializedSize;
            } else if (i7 != 5) {
                int i8 = MalformedMessageException.ERROR_CODE;
                throw new IllegalStateException(new InvalidWireTypeException());
            } else {
                ((Integer) this.values[i4]).intValue();
                i = OutputEncoder.varint32Size(i6 << 3) + 4;
            }
            i3 += i;
        }
        this.memoizedSize = i3;
        return i3;
    }

    public final void storeField(int i, Object obj) {
        if (this.mutable) {
            ensureCapacity(this.count + 1);
            int[] iArr = this.tags;
            int i2 = this.count;
            iArr[i2] = i;
            this.values[i2] = obj;
            this.count = i2 + 1;
            return;
        }
        throw new UnsupportedOperationException();
    }

    public final void writeTo(FieldWriter writer) throws IOException {
        if (this.count != 0) {
            for (int i = 0; i < this.count; i++) {
                int i2 = this.tags[i];
                Object obj = this.values[i];
                int i3 = i2 & 7;
                int i4 = i2 >>> 3;
                if (i3 == 0) {
                    writer.writeUInt64(i4, ((Long) obj).longValue());
                } else if (i3 == 1) {
                    writer.writeFixed64(i4, ((Long) obj).longValue());
                } else if (i3 == 2) {
                    writer.writeBytes(i4, (ByteChunk) obj);
                } else if (i3 == 3) {
                    writer.output.writeTag(i4, 3);
                    ((UnknownFieldSet) obj).writeTo(writer);
                    writer.output.writeTag(i4, 4);
                } else if (i3 == 5) {
                    writer.writeFixed32(i4, ((Integer) obj).intValue());
                } else {
                    int i5 = MalformedMessageException.ERROR_CODE;
                    throw new RuntimeException(new InvalidWireTypeException());
                }
            }
        }
    }

    public final void ensureCapacity(int i) {
        int[] iArr = this.tags;
        if (i > iArr.length) {
            int i2 = this.count;
            int i3 = i2 + (i2 >> 1);
            if (i3 < i) {
                i3 = i;
            }
            if (i3 < 8) {
                i3 = 8;
            }
            this.tags = Arrays.copyOf(iArr, i3);
            this.values = Arrays.copyOf(this.values, i3);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) obj;
        int i = this.count;
        if (i != unknownFieldSet.count) {
            return false;
        }
        int[] iArr = this.tags;
        int[] iArr2 = unknownFieldSet.tags;
        int i2 = 0;
        while (true) {
            if (i2 >= i) {
                Object[] objArr = this.values;
                Object[] objArr2 = unknownFieldSet.values;
                int i3 = this.count;
                for (int i4 = 0; i4 < i3; i4++) {
                    if (!objArr[i4].equals(objArr2[i4])) {
                        return false;
                    }
                }
                return true;
            } else if (iArr[i2] != iArr2[i2]) {
                return false;
            } else {
                i2++;
            }
        }
    }

    @Override
    public final int hashCode() {
        int i = this.count;
        int i2 = (i + 527) * 31;
        int[] iArr = this.tags;
        int i3 = 17;
        int i4 = 17;
        for (int i5 = 0; i5 < i; i5++) {
            i4 = (i4 * 31) + iArr[i5];
        }
        int i6 = (i2 + i4) * 31;
        Object[] objArr = this.values;
        int i7 = this.count;
        for (int i8 = 0; i8 < i7; i8++) {
            i3 = (i3 * 31) + objArr[i8].hashCode();
        }
        return i6 + i3;
    }

    public UnknownFieldSet(int i, int[] iArr, Object[] objArr, boolean z) {
        this.count = i;
        this.tags = iArr;
        this.values = objArr;
        this.mutable = z;
    }
}
