/*
 * Base for fragments that inflate getLayoutId() and bind views with ButterKnife. For Marker
 * subclasses it builds a Retrofit model and a presenter from the generic type arguments before
 * initView runs. onCreate makes sure the shared account exists through MyContext.init.
 */
package com.cysalio.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysalio.utils.PresenterUtils;

import java.lang.reflect.ParameterizedType;

/**
 * 所有fragment基类，用于统一处理需要相同处理的业务逻辑
 */
public abstract class BaseFragment<M, P extends BasePresenter> extends Fragment {
    protected M model;
    protected P presenter;
    private Unbinder unbinder;
    protected Activity activity;

    public BaseActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyContext.init(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);

        // Runs before initView, so initView can already use the presenter and model.
        initPresenter();

        initView();

        return root;
    }

    private void initPresenter() {
        if (this instanceof Marker) {
            // Requires a concrete subclass that directly extends BaseFragment with real type
            // arguments; index 0 is the model interface passed to Retrofit.
            model = App.retrofit.create((Class<M>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            // Index 1 is P, and the presenter is attached to the host activity, the model and this
            // fragment.
            presenter = (P) PresenterUtils.getTypeInstance(this, 1);
            if (presenter != null) {
                presenter.attach(getActivity(), model, this);
            }
        }
    }

    private ApiService api;

    public ApiService getApi() {
        // Built on first use; App.retrofit must already be set.
        if (api == null) {
            api = App.retrofit.create(ApiService.class);
        }
        return api;
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so subclasses can reach the host even where getActivity() is not convenient.
        this.activity = activity;
    }

}
