/*
 * Gives Gson the generic type of a map from integer ids to config templates, so saved templates
 * can be parsed.
 */
package app.vpn;

import com.fenralin.networklib.message.TConfigTemplate;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class TemplateMapToken extends TypeToken<HashMap<Integer, TConfigTemplate>> {
}
