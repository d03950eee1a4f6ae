package com.fenralin.ad;

import android.content.Context;
import android.view.View;

import h7.k_2;
import h7.l_2;
import h7.m_2;
import h7.p_2;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AdManager {

    static class PreparedAd {
        public BaseAd ad;
        public java9.util.concurrent.a_2<Boolean> ready;

        public PreparedAd(BaseAd ad) {
            this.ad = ad;
            this.ready = new java9.util.concurrent.a_2<Boolean>();
        }

        public void destroy() {
            ad.destroy();
        }
    }

    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private int[] values = null;
    HashMap<String, PreparedAd> preparedAds = new HashMap<>();

    private AdManager() {}

    public BaseAd createAd(String adUnitId, BaseAd.AdViewFactory viewFactory) {
        return new AdMobAd(adUnitId, viewFactory);
    }

    public synchronized k_2<View> showAd(Context context, String slot){
        if (!preparedAds.containsKey(slot)) {
            return k_2.r(new Exception("no ad prepared"));
        }
        final PreparedAd preparedAd = preparedAds.get(slot);

        return k_2.i(new AdViewSource(this, preparedAd, slot, context))
                .O(g7.b_2.e())
                .C(g7.b_2.e());
    }

    public synchronized void prepareAd(Context context, String slot, BaseAd ad) {
        prepareAdWithListener(context, slot, ad, null);
    }

    public synchronized void prepareAdWithListener(Context context, String slot, BaseAd ad, n6.k_2 lis) {
        PreparedAd preparedAd = preparedAds.remove(slot);
        if (null != preparedAd) {
            preparedAd.destroy();
        }
        ad.setListener(new n6.k_2() {
            @Override
            public void b(BaseAd loadedAd) {
                if (null != lis) {
                    lis.b(loadedAd);
                }
                if (null == ad) {
                    return;
                }
                if (ad == loadedAd && preparedAds.containsKey(slot)) {
                    preparedAds.get(slot).ready.f(true);
                }
            }

            @Override
            public void a(BaseAd ad, Object adError) {
                if (null != lis) {
                    lis.a(ad, adError);
                }
                if (preparedAds.containsKey(slot)) {
                    preparedAds.get(slot).ready.f(false);
                }
            }

            @Override
            public void c(BaseAd ad) {
                if (null != lis) {
                    lis.c(ad);
                }
            }
        });
        preparedAds.put(slot, new PreparedAd(ad));
        ad.load(context, null);
    }

    public synchronized k_2<Boolean> waitUntilReady(String slot, long timeOut) {
        if (!preparedAds.containsKey(slot)) {
            return k_2.r(new Exception("no ad prepared"));
        }
        PreparedAd prepared = preparedAds.get(slot);
        return k_2.i(new m_2<Boolean>() {
            @Override
            public void a(l_2<Boolean> observer) {
                k_2.y(prepared.ready)
                        .O(a8.a_2.d())
                        .C(g7.b_2.e())
                        .d(new p_2<Boolean>() {
                    @Override
                    public void b(i7.b_2 d) {

                    }

                    @Override
                    public void c(Boolean b) {
                        if (observer.b()) {
                            return;
                        }
                        if (b) {
                            observer.c(true);
                            observer.onComplete();
                        } else {
                            observer.a(new Exception("no ad found"));
                        }
                    }

                    @Override
                    public void a(Throwable error) {
                        if (observer.b()) {
                            return;
                        }
                        error.printStackTrace();
                        observer.a(error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }).T(timeOut, TimeUnit.SECONDS, k_2.r(new Exception("ad load time out")))
                .O(a8.a_2.d())
                .C(g7.b_2.e());
    }

    public void releaseAd(String slot) {
        PreparedAd prepared = preparedAds.remove(slot);
        if (null != prepared) {
            prepared.ad.destroy();
        }
    }

}
