package com.cysalio.bean.gashapon;

import androidx.lifecycle.o;
import androidx.lifecycle.s;

public class GashaponControl extends s {

    private o<Boolean> data;

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public o<Boolean> getData() {
        if (data == null) {
            data = new o<>();
        }
        return data;
    }
}
