/*
 * Retrofit callback that drops results once its LifecycleOwner falls below CREATED. It folds the
 * HTTP and body status into one int code, shows toasts for failures, and hands the outcome to
 * onCallback. Chained setters change null-data acceptance, toast display and an opaque extra
 * value. They are read when the response arrives, so they must be set before the call completes.
 */
package com.cysalio.im;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.cysalio.bean.account.BaseEntity;
import com.cysalio.module.base.App;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class Tcallback<T> implements Callback<T> {


    public static final int HTTP_ERROR = -500;
    //服务器数据错误,
    public static final int DATA_ERROR = -2;

    private boolean acceptNullData = false;
    private boolean dissmissCoinTips;
    private boolean lifeCycleable = true;
    private boolean showToast = true;

    private final LifecycleOwner lifeCycle;

    public Tcallback(LifecycleOwner lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public Tcallback() {
        this(null);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only checked when an owner was given. The no-argument constructor always delivers.
        if (lifeCycleable && lifeCycle != null) {
            Lifecycle.State state = lifeCycle.getLifecycle().getCurrentState();
            //销毁或没有初始化
            if (!state.isAtLeast(Lifecycle.State.CREATED)) {
                return;
            }
        }
        if (response.code() != 200) {
            // The code is the negated HTTP status, so 404 becomes -404. Only 500 also toasts.
            onCallback(null, -Math.abs(response.code()));
            if (response.code() == 500 && showToast) {
                Toast.makeText(App.mContext, "请求失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        //data 对象使用BaseEntity
        if (response.body() instanceof BaseEntity) {
            BaseEntity<T> body = (BaseEntity<T>) response.body();
            if (body == null) {
                body = new BaseEntity<>();
                body.code = DATA_ERROR;
                body.msg = "数据错误";
            } else {
                if (showToast) {
                    // Toasts the body message unless it is empty or the code is one of the listed
                    // non-error values. Code 506 is also skipped when dissmissCoinTips is set.
                    if (body.code != 200
                            && !TextUtils.isEmpty(body.msg)
                            && body.code != 304
                            && body.code != 302
                            && body.code != 100
                            && body.code != 300
                            && body.code != 2001
                            && body.code != 1
                            && !(dissmissCoinTips && body.code == 506)
                    ) {
                        ToastUtils.showToast(App.mContext, body.msg);
                    }
                }
            }

            if (body.data == null) {
                // With null data, a body code of 200 becomes 200 only if acceptNullData is set.
                // Otherwise it becomes min(-|code|, -2): 200 maps to -200, while 0 and 1 map to
                // -2.
                onCallback((T) body, acceptNullData && body.code == 200 ? 200 : Math.min(-Math.abs(body.code), -2));
            } else {
                // With data present, the HTTP status is passed, normally 200, whatever body.code
                // says.
                onCallback((T) body, Math.abs(response.code()));
            }
        } else {
            // A body that is not a BaseEntity, including a null body, reports -1.
            onCallback(null, -1);
            LogUtils.debug(getClass().getSimpleName() + "的泛型T须是BaseEntity");
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtils.error(t.toString());

        if (lifeCycleable && lifeCycle != null) {
            Lifecycle.State state = lifeCycle.getLifecycle().getCurrentState();
            //销毁或没有初始化
            if (!state.isAtLeast(Lifecycle.State.CREATED)) {
                return;
            }
        }
        // A transport failure reports -1 and always toasts, ignoring showToast.
        onCallback(null, -1);
        Toast.makeText(App.mContext, "网络不给力", Toast.LENGTH_SHORT).show();
    }


    public Tcallback<T> acceptNullData(boolean acceptNullData) {
        this.acceptNullData = acceptNullData;
        return this;
    }

    public Tcallback<T> dissmissCoinTips(boolean dissmissCoinTips) {
        this.dissmissCoinTips = dissmissCoinTips;
        return this;
    }

    public Tcallback<T> showToast(boolean show) {
        this.showToast = show;
        return this;
    }

    public abstract void onCallback(T t, int code);


    /**
     * Opaque value carried for the caller and never read by this class.
     */
    private Object extra;


    public Object getExtra() {
        return extra;
    }

    public Tcallback<T> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }
}
