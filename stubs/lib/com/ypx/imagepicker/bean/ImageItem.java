// Stand-in for YPX ImagePicker (not served at this API): only the members this app calls.
package com.ypx.imagepicker.bean;

import java.io.Serializable;

/** A picked image; the crop url is the path of its local copy. */
public class ImageItem implements Serializable {
    private final String cropUrl;

    public ImageItem(String cropUrl) {
        this.cropUrl = cropUrl;
    }

    public String getCropUrl() {
        return cropUrl;
    }
}
