package com.cysalio.module.publish;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * Picker presenter of the publish flow.
 */
public class RedBookPresenter implements IPickerPresenter {
}
