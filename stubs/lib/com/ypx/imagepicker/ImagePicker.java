// Stand-in for YPX ImagePicker (not served at this API): only the members this app calls.
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.CropPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public final class ImagePicker {
    /**
     * Ignores presenter, unlike the YPX library.
     */
    public static CropPickerBuilder withCrop(IPickerPresenter presenter) {
        return new CropPickerBuilder();
    }
}
