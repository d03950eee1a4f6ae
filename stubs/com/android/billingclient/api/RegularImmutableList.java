// Stand-in for Play Billing's internal array-backed immutable list, as BillingManager's inlined
// client code uses it; EMPTY is the empty list.
package com.android.billingclient.api;

public final class RegularImmutableList<E> extends ImmutableList<E> {
    public static final ImmutableList EMPTY = new RegularImmutableList<>(new Object[0]);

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
