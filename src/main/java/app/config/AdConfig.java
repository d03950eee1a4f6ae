/*
 * Lazy singleton with no state of its own; getInstance is synchronized so only one instance is
 * ever created.
 */
package app.config;

/**
 * Ad settings shared by the ad loaders, created on first use.
 */
public final class AdConfig {
    public static AdConfig instance;

    public static synchronized AdConfig getInstance() {
        if (instance == null) instance = new AdConfig();
        return instance;
    }
}
