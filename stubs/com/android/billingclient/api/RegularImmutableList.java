// Stand-in for Play Billing's internal array-backed immutable list, under the name BillingManager's
// inlined client code uses; w is the empty list.
package com.android.billingclient.api;

public final class RegularImmutableList<E> extends ImmutableList<E> {
    public static final ImmutableList w = new RegularImmutableList<>(new Object[0]);

    final Object[] items;

    RegularImmutableList(Object[] items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
