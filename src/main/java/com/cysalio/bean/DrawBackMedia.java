/*
 * Adds an isLocal flag, false by default, to the picture library's LocalMedia item.
 */
package com.cysalio.bean;

import com.luck.picture.lib.entity.LocalMedia;

public class DrawBackMedia extends LocalMedia {
    private boolean isLocal;

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }
}
