/*
 * Adds goBack, which ends the screen through finish.
 */
package base;

/**
 * A screen with its own back icon.
 */
public class BackActivity extends BaseActivity {

    /** Leaves the screen (its back and done icons). */
    public void goBack() {
        finish();
    }
}
