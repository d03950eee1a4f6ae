// Stand-in for Play Billing's internal immutable list, under the names BillingManager's inlined
// client code uses: n(...) copies a collection, t is the iterator of an empty list.
package m4;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public abstract class u_2<E> extends AbstractList<E> implements RandomAccess {
    public static final s t = new Itr<>(Collections.emptyList(), 0);

    public static <E> u_2<E> n(Collection<? extends E> items) {
        return new b_2<>(items.toArray());
    }

    @Override
    public s<E> listIterator(int index) {
        return new Itr<>(this, index);
    }

    static final class Itr<E> extends s<E> {
        final List<E> list;
        int index;

        Itr(List<E> list, int index) {
            this.list = list;
            this.index = index;
        }

        @Override
        public boolean hasNext() {
            return index < list.size();
        }

        @Override
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return list.get(index++);
        }

        @Override
        public boolean hasPrevious() {
            return index > 0;
        }

        @Override
        public E previous() {
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            return list.get(--index);
        }

        @Override
        public int nextIndex() {
            return index;
        }

        @Override
        public int previousIndex() {
            return index - 1;
        }
    }
}
