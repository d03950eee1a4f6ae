// Stand-in for Play Billing's QueryProductDetailsParams (a: the products asked for), its builder
// a_2 and its Product b_2 (a: product id, b: product type) with builder b_2.a_2.
package e3;

public final class m_2 {
    public final m4.u_2 a;

    public m_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public m4.u_2 a;
    }

    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a_2 {
            public String a;
            public String b;
        }
    }
}
