/*
 * Creates and holds the app's shared services. Storage is declared first so it is already set when
 * the repository and throttle receive it.
 */
package app.container;

import app.data.Events;
import app.data.Repository;
import app.storage.Storage;
import app.throttle.Throttle;

public final class AppContainer {

    public Storage storage = new Storage();

    public Repository repository = new Repository(storage);

    public Events events = new Events();

    /**
     * The throttle gets the same storage instance as the repository.
     */
    public Throttle throttle = new Throttle(storage, 10);

}
