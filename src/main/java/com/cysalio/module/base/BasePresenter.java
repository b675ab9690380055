/*
 * Holds the context, model and view a presenter works with, and copies the signed-in account's
 * token once, at attach time, when an account exists.
 */
package com.cysalio.module.base;

import android.content.Context;

public abstract class BasePresenter<M, V> {

    protected Context context;
    protected M model;
    protected V view;
    protected String token;

    public void attach(Context context, M model, V view) {
        this.context = context;
        this.model = model;
        this.view = view;
        if(App.myAccount != null && App.myAccount.data != null){
            token = App.myAccount.data.token;
        }
    }

}
