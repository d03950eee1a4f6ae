// Stand-in for the native-templates layout ids (not served): ID is the template's layout.
package com.google.android.ads.nativetemplates;

public final class TemplateLayout {
    public static final int ID = com.fenralin.pro.R.layout.ad_native_template;
}
