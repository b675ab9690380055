/*
 * ViewModel exposing one Boolean LiveData, created on the first getData call and reused
 * afterwards.
 */
package com.cysalio.bean.gashapon;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GashaponControl extends ViewModel {

    private MutableLiveData<Boolean> data;

    public MutableLiveData<Boolean> getData() {
        if (data == null) {
            data = new MutableLiveData<>();
        }
        return data;
    }
}
