package base;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's full-screen dialog fragments; the subclasses size the window in onStart.
 */
public class BaseDialogFragment extends DialogFragment {
}
