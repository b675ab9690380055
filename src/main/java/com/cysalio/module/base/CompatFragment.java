/*
 * Fragment base with no presenter. It inflates getLayoutId(), binds views with ButterKnife and
 * unbinds them when the view is destroyed. It shares the host BaseActivity's ApiService when there
 * is one, and lets getApi2 build its own otherwise.
 */
package com.cysalio.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * CompatFragment 不使用BasePresenter/Marker等的Fragment基类
 */
public abstract class CompatFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyContext.init(getContext());

        // Reuses the host's service. This can still be null if the host's Retrofit was not ready,
        // in which case getApi2 creates one later.
        if(getActivity() instanceof BaseActivity){
            api = ((BaseActivity) getActivity()).getApi();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, root);
        // Marks that binding happened, so onDestroyView only unbinds views that were actually
        // bound.
        viewBound = true;

        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView keeps stale view references from outliving the
        // fragment's view.
        if (viewBound && unbinder != null) {
            unbinder.unbind();
        }
    }

    private ApiService api;
    protected abstract int getLayoutId();

    protected ApiService getApi2() {
        // Falls back to App.retrofit when neither the host nor an earlier call supplied a service.
        if (api == null) {
            api = App.retrofit.create(ApiService.class);
        }
        return api;
    }

    /**
     * Empty hook for MsgEvent; this class does not register with EventBus, so subclasses must do
     * so themselves to receive it.
     */
    public void onEventMainThread(MsgEvent msgEvent) {
        // 留给子类实现
    }

    private boolean viewBound;

    protected void hideViews(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    protected void showViews(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }
}
