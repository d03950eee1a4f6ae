/*
 * Hands out a fresh empty ArrayList on each invoke. It is the zero-argument function that lazily
 * creates an item binder's cachedItems list.
 */
package app.adapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ExtraListFactory extends Lambda implements Function0 {

    public static final ExtraListFactory INSTANCE = new ExtraListFactory();

    public ExtraListFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return (new ArrayList());
    }
}
