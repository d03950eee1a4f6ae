// Stand-in for the native-templates layout ids (not served): a is the template's layout.
package u2;

public final class c_2 {
    public static final int a = com.fenralin.pro.R.layout.ad_native_template;
}
