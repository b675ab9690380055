/*
 * Base DialogFragment for the app's dialogs. It initialises MyContext and takes the ApiService
 * from a BaseActivity host. It inflates and binds the subclass layout when getLayoutId is
 * non-zero. It releases those bindings when the view is destroyed only if a subclass opted in
 * through enableUnBindOnDestroy.
 */
package com.cysalio.module.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.MyContext;

public abstract class CompatDialog extends ExposedDialogFragment {
    private boolean unbindOnDestroy;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyContext.init(getContext());
        if (getActivity() instanceof BaseActivity) {
            // A host that is not a BaseActivity leaves api null, so getApi returns null.
            api = ((BaseActivity) getActivity()).getApi();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            View view = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, view);
            return view;
        } else {
            // Returning null leaves the fragment without a view; the bottom-sheet subclasses
            // depend on this and supply their content in onCreateDialog.
            return null;
        }
    }

    protected abstract int getLayoutId();

    protected void enableUnBindOnDestroy() {
        this.unbindOnDestroy = true;
    }

    public boolean isUnBindOndestroy() {
        return unbindOnDestroy;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbindOnDestroy && unbinder != null) {
            unbinder.unbind();
        }
    }

    private ApiService api;

    @Override
    public ApiService getApi() {
        return api;
    }
}
