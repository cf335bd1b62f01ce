/*
 * List iterator over an ImmutableList, fetching each element by index through list.get.
 */
package location.internal;

public final class ImmutableListIterator extends IndexedListIterator {

    public final ImmutableList list;

    public ImmutableListIterator(ImmutableList list, int i) {
        super(list.size(), i);
        this.list = list;
    }

    @Override
    public final Object getItem(int i) {
        return this.list.get(i);
    }
}
