package app.adapter;

import java.util.ArrayList;

import functions.Producer;

import lambdas.LambdaBase;

/**
 * Stateless producer; each call returns a new empty ArrayList for pendingItems.
 */
public final class ItemListFactory extends LambdaBase implements Producer {

    public static final ItemListFactory INSTANCE = new ItemListFactory();

    @Override
    public final Object produce() {
        return (new ArrayList());
    }
}
