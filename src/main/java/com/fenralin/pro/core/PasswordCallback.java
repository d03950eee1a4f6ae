/*
 * Bridges an Rx observer to a CompletableFuture so a blocking caller can wait for the password.
 * The first onNext value or an error completes the future, and complete ignores any later signal.
 */
package com.fenralin.pro.core;

import java9.util.concurrent.CompletableFuture;

import app.vpn.BaseObserver;

public final class PasswordCallback extends BaseObserver {
    public final CompletableFuture<String> future;

    public PasswordCallback(CompletableFuture<String> future) {
        this.future = future;
    }

    // On failure the waiting caller receives an empty password.
    @Override
    public final void onError(Throwable e) {
        this.future.complete("");
    }

    @Override
    public final void onNext(Object value) {
        String password = (String) value;
        this.future.complete(password);
    }
}
