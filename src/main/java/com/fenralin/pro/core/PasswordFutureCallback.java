package com.fenralin.pro.core;

import java9.util.concurrent.CompletableFuture;

import app.vpn.SimpleObserver;

/**
 * Used by tryGetPasswordSync, so a failed request still releases its waiting get() with an empty
 * string instead of an exception.
 */
public final class PasswordFutureCallback extends SimpleObserver<String> {
   final CompletableFuture<String> future;

   PasswordFutureCallback(CompletableFuture<String> future) {
      this.future = future;
   }

   // on error the future completes with an empty password
   @Override
   public void a(Throwable e) {
      super.a(e);
      this.future.f("");
   }

   // on success the future completes with the received password
   @Override
   public void c(String password) {
      super.c(password);
      this.future.f(password);
   }
}
