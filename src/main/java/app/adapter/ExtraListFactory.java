package app.adapter;

import java.util.ArrayList;

import functions.Producer;

import lambdas.LambdaBase;

/**
 * Stateless producer; each call returns a new empty ArrayList for cachedItems.
 */
public final class ExtraListFactory extends LambdaBase implements Producer {

    public static final ExtraListFactory INSTANCE = new ExtraListFactory();

    @Override
    public final Object produce() {
        return (new ArrayList());
    }
}
