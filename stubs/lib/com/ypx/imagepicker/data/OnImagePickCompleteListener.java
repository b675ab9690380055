// Stand-in for YPX ImagePicker (not served at this API): only the members this app calls.
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);

    /** The picker was closed without a choice. */
    void onImagePickClose();
}
