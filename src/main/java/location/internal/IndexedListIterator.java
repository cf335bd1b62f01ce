/*
 * Bidirectional list iterator whose cursor moves over positions 0 to size; subclasses supply only
 * getItem. size is fixed at construction.
 */
package location.internal;

import com.google.android.gms.internal.measurement.z5_2;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends ReadOnlyListIterator {

    public final int size;

    public int cursor;

    public IndexedListIterator(int size, int cursor) {
        // The cursor may equal size, which starts iteration at the end for use with previous.
        if (cursor < 0 || cursor > size) {
            throw new IndexOutOfBoundsException(z5_2.C0(cursor, size, "index"));
        }
        this.size = size;
        this.cursor = cursor;
    }

    public abstract Object getItem(int i);

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    /**
     * Returns the item at the cursor and then advances it; previous steps back first, so next
     * followed by previous yields the same element.
     */
    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return getItem(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return getItem(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }
}
