// Stand-in for Play Billing's internal array-backed immutable list, under the name BillingManager's
// inlined client code uses; w is the empty list.
package m4;

public final class b_2<E> extends u_2<E> {
    public static final u_2 w = new b_2<>(new Object[0]);

    final Object[] items;

    b_2(Object[] items) {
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
