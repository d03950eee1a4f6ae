/*
 * run is redeclared without a throws clause, so implementations cannot throw checked exceptions.
 */
package functions;

/**
 * A step with no result: run on the UI thread as a Runnable, or attached to an Rx chain as an
 * Action.
 */
public interface UiTask extends Runnable, io.reactivex.functions.Action {
    @Override
    void run();
}
