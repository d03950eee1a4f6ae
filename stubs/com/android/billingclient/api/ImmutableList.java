// Stand-in for Play Billing's internal immutable list, as BillingManager's inlined client code uses
// it: copyOf(...) copies a collection, EMPTY_ITERATOR is the iterator of an empty list.
package com.android.billingclient.api;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public abstract class ImmutableList<E> extends AbstractList<E> implements RandomAccess {
    public static final UnmodifiableListIterator EMPTY_ITERATOR = new Itr<>(Collections.emptyList(), 0);

    public static <E> ImmutableList<E> copyOf(Collection<? extends E> items) {
        return new RegularImmutableList<>(items.toArray());
    }

    @Override
    public UnmodifiableListIterator<E> listIterator(int index) {
        return new Itr<>(this, index);
    }

    static final class Itr<E> extends UnmodifiableListIterator<E> {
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
