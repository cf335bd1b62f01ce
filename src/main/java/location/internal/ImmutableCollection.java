/*
 * Read-only collection base: every mutator throws UnsupportedOperationException, and toArray is
 * built from subclass hooks that either expose a range of a backing array or copy the elements
 * into a given array. Its spliterator reports the elements as ordered, non-null and immutable.
 */
package location.internal;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {

    public static final Object[] emptyArray = new Object[0];

    /**
     * May return null; toArray then falls back to allocating an array and filling it with
     * copyInto.
     */
    public abstract Object[] createArray();

    public abstract int copyInto(Object[] dst);

    /**
     * Exclusive end of the range copied out of createArray's array; getStartIndex gives the start
     * of that range.
     */
    abstract int getEndIndex();

    abstract int getStartIndex();

    abstract boolean isPartial();

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        // For an empty collection both size and length are 0, so the shared emptyArray itself is
        // returned.
        return toArray(ImmutableCollection.emptyArray);
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        // Forces a NullPointerException when the target array is null.
        objArr.getClass();
        int size = size();
        int length = objArr.length;
        if (length < size) {
            Object[] array = createArray();
            if (array != null) {
                return Arrays.copyOfRange(array, getStartIndex(), getEndIndex(), objArr.getClass());
            }
            // Copying to length 0 and then to size yields a fresh array that keeps the target's
            // component type.
            if (length != 0) {
                objArr = Arrays.copyOf(objArr, 0);
            }
            objArr = Arrays.copyOf(objArr, size);
        } else if (length > size) {
            // Per the Collection contract, a larger target gets null right after the last element.
            objArr[size] = null;
        }
        copyInto(objArr);
        return objArr;
    }

    @Override
    public final Spliterator spliterator() {
        return Spliterators.spliterator(this, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }
}
