package com.fenralin.pro.core;

import app.future.ValueSubject;

import app.vpn.BaseObserver;

/**
 * Hands the result of the password request to the future that tryGetPasswordSync waits on.
 */
public final class PasswordCallback extends BaseObserver {
    public final ValueSubject<String> future;

    public PasswordCallback(ValueSubject<String> future) {
        this.future = future;
    }

    // On failure the waiting caller receives an empty password.
    @Override
    public final void c(Throwable e) {
        this.future.set("");
    }

    @Override
    public final void a(Object o) {
        String password = (String) o;
        this.future.set(password);
    }
}
