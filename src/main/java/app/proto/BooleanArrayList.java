package app.proto;

import app.util.CompatHelpers;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class BooleanArrayList extends AbstractMessageList implements RandomAccess, BooleanList {
    public boolean[] elements;
    public int size;

    static {
        new BooleanArrayList(new boolean[0], 0, false);
    }

    public BooleanArrayList() {
        this(new boolean[10], 0, true);
    }

    @Override
    public final void add(int i, Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ensureMutable();
        if (i >= 0) {
            int i2 = this.size;
            if (i <= i2) {
                boolean[] zArr = this.elements;
                if (i2 < zArr.length) {
                    System.arraycopy(zArr, i, zArr, i + 1, i2 - i);
                } else {
                    boolean[] zArr2 = new boolean[CompatHelpers.mapRange(i2, 3, 2, 1)];
                    System.arraycopy(zArr, 0, zArr2, 0, i);
                    System.arraycopy(this.elements, i, zArr2, i + 1, this.size - i);
                    this.elements = zArr2;
                }
                this.elements[i] = booleanValue;
                this.size++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(CompatHelpers.concatIntPair("Index:", i, ", Size:", this.size));
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = MessageInternals.UTF_8;
        collection.getClass();
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }
        BooleanArrayList booleanArrayList = (BooleanArrayList) collection;
        int i = booleanArrayList.size;
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        int i3 = Integer.MAX_VALUE - i2;
        if (i3 < i) {
            throw new OutOfMemoryError();
        }
        int i4 = i2 + i;
        boolean[] zArr = this.elements;
        if (i4 > zArr.length) {
            this.elements = Arrays.copyOf(zArr, i4);
        }
        System.arraycopy(booleanArrayList.elements, 0, this.elements, this.size, booleanArrayList.size);
        this.size = i4;
        this.modCount++;
        return true;
    }

    public final void addBoolean(boolean z) {
        ensureMutable();
        int i = this.size;
        boolean[] zArr = this.elements;
        if (i == zArr.length) {
            boolean[] zArr2 = new boolean[CompatHelpers.mapRange(i, 3, 2, 1)];
            System.arraycopy(zArr, 0, zArr2, 0, i);
            this.elements = zArr2;
        }
        boolean[] zArr3 = this.elements;
        int i2 = this.size;
        this.size = i2 + 1;
        zArr3[i2] = z;
    }

    public final void ensureIndexInRange(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(CompatHelpers.concatIntPair("Index:", i, ", Size:", this.size));
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanArrayList)) {
            return super.equals(obj);
        }
        BooleanArrayList booleanArrayList = (BooleanArrayList) obj;
        if (this.size != booleanArrayList.size) {
            return false;
        }
        boolean[] zArr = booleanArrayList.elements;
        for (int i = 0; i < this.size; i++) {
            if (this.elements[i] != zArr[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return Boolean.valueOf(this.elements[i]);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            boolean z = this.elements[i2];
            Charset charset = MessageInternals.UTF_8;
            i = (i * 31) + (z ? 1231 : 1237);
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Boolean)) {
            return -1;
        }
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.elements[i2] == booleanValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        ensureIndexInRange(i);
        boolean[] zArr = this.elements;
        boolean z = zArr[i];
        int i2 = this.size;
        if (i < i2 - 1) {
            System.arraycopy(zArr, i + 1, zArr, i, i2 - i - 1);
        }
        this.size--;
        this.modCount++;
        return Boolean.valueOf(z);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        if (i2 < i) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        boolean[] zArr = this.elements;
        System.arraycopy(zArr, i2, zArr, i, this.size - i2);
        this.size -= i2 - i;
        this.modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ensureMutable();
        ensureIndexInRange(i);
        boolean[] zArr = this.elements;
        boolean z = zArr[i];
        zArr[i] = booleanValue;
        return Boolean.valueOf(z);
    }

    @Override
    public final GrowableList copyWithCapacity(int i) {
        if (i >= this.size) {
            return new BooleanArrayList(Arrays.copyOf(this.elements, i), this.size, true);
        }
        throw new IllegalArgumentException();
    }

    public BooleanArrayList(boolean[] zArr, int i, boolean z) {
        super(z);
        this.elements = zArr;
        this.size = i;
    }

    @Override
    public final boolean add(Object obj) {
        addBoolean((Boolean) obj);
        return true;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
