/*
 * Extends DialogFragment with a show call that commits while allowing state loss, an optional
 * dismiss callback, view visibility helpers and a lookup of the host activity's ApiService.
 */
package androidx.fragment.app;

import android.content.DialogInterface;
import android.view.View;

import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.BaseActivity;

/**
 * App class in the fragment package, so it can set DialogFragment's package-private show flags
 * (fragment 1.1.0).
 */
public class ExposedDialogFragment extends DialogFragment {
    /**
     * Stays null until setOnDismissListening is called, and onDismiss then runs only the
     * framework's own handling.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * show(), committed allowing state loss, so it does not throw after onSaveInstanceState.
     */
    public void showAllowingLoss(FragmentManager manager, String tag) {
        // These are the flags DialogFragment's own show() sets before it commits; if mDismissed
        // were left true, a later dismiss() would return early and do nothing.
        mDismissed = false;
        mShownByMe = true;
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * Returns this so the listener can be set in the same chain that calls showAllowingLoss.
     */
    public ExposedDialogFragment setOnDismissListening(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The framework's dismissal runs before the listener is called.
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }

    public void hideView(View... views) {
        // Views are changed in argument order, and a null element throws NullPointerException.
        for (View view : views) view.setVisibility(View.GONE);
    }

    public void showView(View... views) {
        for (View view : views) view.setVisibility(View.VISIBLE);
    }

    /**
     * The hosting BaseActivity's ApiService; null under any other host.
     */
    public ApiService getApi() {
        return getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getApi() : null;
    }
}
