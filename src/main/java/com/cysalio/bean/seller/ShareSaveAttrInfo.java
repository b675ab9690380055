/*
 * Pairs a Bitmap with left and top integer positions.
 */
package com.cysalio.bean.seller;

import android.graphics.Bitmap;

public class ShareSaveAttrInfo {

    public Bitmap bitmap;

    public int left;

    public int top;

}
