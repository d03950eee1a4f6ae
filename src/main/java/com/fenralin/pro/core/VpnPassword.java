/*
 * Caches a VPN server password with its lifetime and fetches a new one through
 * VpnApi.fetchServerAuth when the cache is null, blank or stale. tryGetPassword returns an
 * Observable, while tryGetPasswordSync subscribes a PasswordCallback and blocks on its
 * CompletableFuture. In both paths the mapper stores the response through setPassword(String, int)
 * before returning getPassword. The cache is therefore filled as a side effect of the map step,
 * not by the caller.
 */
package com.fenralin.pro.core;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.fenralin.networklib.message.VpnGetServerAuthResp;

import io.reactivex.Observable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java9.util.concurrent.CompletableFuture;

import app.vpn.VpnApi;

@Keep
public final class VpnPassword {
    private String password;

    /**
     * Lifetime in minutes, -1 until a response is accepted.
     */
    private int expired = -1;

    /**
     * SystemClock.elapsedRealtime of the last accepted password, which wall-clock changes do not
     * affect. -1 means none yet, and the reuse check requires a value above 0.
     */
    private long passwordStamp = -1L;

    private static final String parsePassword(Function1<Object, String> mapper, Object response) {
        return mapper.invoke(response);
    }

    private static final String parsePasswordSync(Function1<Object, String> mapper, Object response) {
        return mapper.invoke(response);
    }

    public final int getExpired() {
        return this.expired;
    }

    public final String getPassword() {
        return this.password;
    }

    public final long getPasswordStamp() {
        return this.passwordStamp;
    }

    public final void setExpired(int expired) {
        this.expired = expired;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * A password is stored only when it is non-blank and expired is positive. Otherwise all three
     * fields keep their old values, so a bad response leaves the previous password in place.
     */
    public final void setPassword(String password, int expired) {
        int blank = 0;
        if (password == null || StringsKt.isBlank(password)) {
            blank = 1;
        }
        if (blank == 0 && expired > 0) {
            setPassword(password);
            setExpired(expired);
            setPasswordStamp(SystemClock.elapsedRealtime());
        }
    }

    public final void setPasswordStamp(long passwordStamp) {
        this.passwordStamp = passwordStamp;
    }

    public final Observable<String> tryGetPassword(Context context) {
        boolean hasPassword = true;
        // With expired 30 the reuse window is 30*60*1000 = 1,800,000 ms. The product is int
        // arithmetic, so it wraps for expired above about 35,791 minutes.
        long elapsed = SystemClock.elapsedRealtime() - this.passwordStamp;

        if (this.password == null) {
            hasPassword = false;
        } else if (StringsKt.isBlank(this.password)) {
            hasPassword = false;
        }
        // The cached password is reused until it expires; expired is given in minutes.
        if (hasPassword && this.passwordStamp > 0 && elapsed < this.expired * 60 * 1000)
            return Observable.just(this.password);
        // A new request observable is built whenever the cache check fails. Nothing here shares an
        // in-flight request between callers.
        Observable observable = VpnApi.fetchServerAuth(context);
        final class AuthMapper extends Lambda<String> implements Function1<Object, String> {
            AuthMapper() {
                super(1);
            }

            @Override
            public final String invoke(Object response) {
                VpnGetServerAuthResp resp = (VpnGetServerAuthResp) response;
                // When the response is rejected, getPassword returns the previous value, which may
                // be null or stale.
                VpnPassword.this.setPassword(resp.password, resp.passwordExpired);
                return VpnPassword.this.getPassword();
            }
        }

        Function1<Object, String> mapper = new AuthMapper();
        // The mapping runs only when the returned Observable is subscribed and emits, so the cache
        // stays unchanged until then.
        observable = observable.map(response -> parsePassword(mapper, response));
        return observable;
    }

    public final String tryGetPasswordSync(Context context, int seconds) throws InterruptedException, ExecutionException, TimeoutException {
        boolean hasPassword = true;
        long elapsed = SystemClock.elapsedRealtime() - this.passwordStamp;

        if (this.password == null) {
            hasPassword = false;
        } else if (StringsKt.isBlank(this.password)) {
            hasPassword = false;
        }
        if (hasPassword && this.passwordStamp > 0 && elapsed < this.expired * 60 * 1000)
            return this.password;
        // PasswordCallback completes this future with the mapped password, or with an empty
        // password on error.
        CompletableFuture<String> future = new CompletableFuture<>();
        Observable observable = VpnApi.fetchServerAuth(context);
        final class AuthMapperSync extends Lambda<String> implements Function1<Object, String> {
            AuthMapperSync() {
                super(1);
            }

            @Override
            public final String invoke(Object response) {
                VpnGetServerAuthResp resp = (VpnGetServerAuthResp) response;
                VpnPassword.this.setPassword(resp.password, resp.passwordExpired);
                return VpnPassword.this.getPassword();
            }
        }

        Function1<Object, String> mapper = new AuthMapperSync();
        // The returned Disposable is not kept, so nothing here cancels the request if the wait
        // below times out.
        observable.map(response -> parsePasswordSync(mapper, response)).subscribe(new PasswordCallback(future));

        // A negative timeout waits without limit.
        if (seconds < 0) {
            return future.get();
        }
        // With seconds 10, the call throws TimeoutException after ten seconds without a value.
        // With 0 it throws at once unless the future is already complete.
        return future.get(seconds, TimeUnit.SECONDS);

    }
}
