/*
 * newInstance builds the dialog with the primary and dismiss callbacks, and the view comes from
 * dialog_reward with its two buttons wired up. Each button picks its callback at click time. It
 * prefers the one from newInstance and otherwise uses the field that can be set directly.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fenralin.pro.R;

/**
 * The reward dialog: out of VPN time, watch a video for more. The watch button runs
 * confirmCallback (or addTimeCallback), the later button dismissCallback (or secondaryCallback);
 * without one the dialog just closes.
 */
public class RewardDialogFragment extends DialogFragment {
    public static final int FLAG_NONE = 0;

    public interface RewardDialogCallback {
        void onConfirm(DialogFragment dialog);

        /**
         * The buttons call this method, so an implementation can override it to do more than
         * onConfirm; by default the two are the same.
         */
        default void onButtonClick(DialogFragment dialog) {
            onConfirm(dialog);
        }
    }

    public RewardDialogCallback confirmCallback;
    public RewardDialogCallback dismissCallback;
    public RewardDialogCallback addTimeCallback;
    public RewardDialogCallback secondaryCallback;

    public static RewardDialogFragment newInstance(RewardDialogCallback confirm) {
        return newInstance(confirm, null);
    }

    public static RewardDialogFragment newInstance(RewardDialogCallback confirm, RewardDialogCallback dismiss) {
        RewardDialogFragment dialog = new RewardDialogFragment();
        dialog.confirmCallback = confirm;
        dialog.dismissCallback = dismiss;
        // The callbacks live in fields, not in this bundle. A copy that the fragment manager
        // recreates from saved state therefore has none, and its buttons only close it.
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reward, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback is chosen when the button is clicked, not when the view is created. Setting
        // addTimeCallback after showing still works while confirmCallback is null.
        view.findViewById(R.id.reward_watch).setOnClickListener(v -> run(confirmCallback != null ? confirmCallback : addTimeCallback));
        view.findViewById(R.id.reward_later).setOnClickListener(v -> run(dismissCallback != null ? dismissCallback : secondaryCallback));
    }

    private void run(RewardDialogCallback callback) {
        if (callback != null) {
            callback.onButtonClick(this);
        } else {
            // With no callback the dialog closes itself; when there is one, closing is left to
            // that callback.
            dismissAllowingStateLoss();
        }
    }
}
