// Stand-in for Play Billing's BillingFlowParams and their builders, under the names
// BillingManager's inlined client code uses: a personalised-offer flag of the old API, b account id,
// c profile id, d the subscription update (d.a old purchase token, d.b proration mode), e the
// products with their offer tokens, f old SkuDetails (none), g offer personalised.
package e3;

import java.util.ArrayList;

public final class f_2 {
    public boolean a;
    public String b;
    public String c;
    public c_2 d;
    public m4.u_2 e;
    public ArrayList f;
    public boolean g;

    public static final class a_2 {
        public ArrayList a;
        public c_2.a_2 b;

        public f_2 a() {
            f_2 params = new f_2();
            params.e = m4.u_2.n(a == null ? new ArrayList() : a);
            params.f = new ArrayList();
            params.d = new c_2();
            if (b != null) {
                params.d.a = b.a;
                params.d.b = b.c;
            }
            return params;
        }
    }

    /** ProductDetailsParams: a the product, b the offer token. */
    public static final class b_2 {
        public final i_2 a;
        public final String b;

        public b_2(a_2 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_2 {
            public i_2 a;
            public String b;
        }
    }

    /** SubscriptionUpdateParams: a old purchase token, b proration mode. */
    public static final class c_2 {
        public String a;
        public int b;

        public static final class a_2 {
            public String a;
            public int c;
        }
    }
}
