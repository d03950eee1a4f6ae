/*
 * Static holder for the launcher's main activity class, null until assigned.
 */
package launch;

/**
 * The screen the app opens when it is launched.
 */
public final class LaunchConfig {
    public static Class<?> mainActivityClass;
}
