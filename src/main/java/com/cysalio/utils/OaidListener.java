/*
 * Initialises the MdidSdkHelper identifier SDK and passes its result on through OaidCallback. A
 * caller starts it with onInitResult, which registers this object as the SDK listener. The SDK
 * then reports identifiers through OnSupport, which forwards the OAID, or the VAID when the OAID
 * is empty, to onOaidObtained. Init codes treated as failures call onOaidFailed instead, and every
 * init outcome is logged to both LogService and LogUtils.
 */
package com.cysalio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.cysalio.service.LogService;

public class OaidListener implements IIdentifierListener {
    private OaidCallback callback;

    public OaidListener(OaidCallback callback) {
        this.callback = callback;
    }

    public void onInitResult(Context context) {
        int initResult = initSdk(context);
        String result = "已获取到IMEI";
        boolean success  = true;
        // Only the listed codes change the message; any other value keeps the default and counts
        // as success. 1008614 is logged but not treated as a failure, so identifiers are still
        // expected through OnSupport.
        if (initResult == 1008612) {
            result = "不支持的设备";
            success = false;
        } else if (initResult == 1008613) {
            result = "加载配置文件出错";
            success = false;
        } else if (initResult == 1008611) {
            result = "不支持的设备厂商";
            success = false;
        } else if (initResult == 1008614) {
            result = "信息将会延迟返回，获取数据可能在异步线程，取决于设备";
        } else if (initResult == 1008615) {
            result = "反射调用出错";
            success = false;
        } else if (initResult == 1008610) {
            result = "初始化出错";
            success = false;
        }
        if (!success && callback != null) {
            callback.onOaidFailed();
        }
        LogService.writeLog(context, result);
        LogUtils.debug("移动设备sdk: " + result);
    }

    private int initSdk(Context context) {
        int initResult;
        try {
            initResult = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception ex) {
            // Any exception from the SDK call is mapped to 1008615, so onInitResult reports it
            // through the same failure branch as an SDK-returned error.
            initResult = 1008615;
        }
        return initResult;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // With a null supplier neither callback fires, so a caller waiting on OaidCallback gets no
        // answer.
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();
        String result = "support: " + (isSupport ? "true" : "false") + "\n" +
                "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n";
        // isSupport is only logged. The VAID used as a fallback may itself be empty or null, and
        // it is passed to the callback as it is.
        oaid = TextUtils.isEmpty(oaid) ? vaid : oaid;
        LogUtils.debug("移动设备sdk: " + result);
        if (callback != null) {
            callback.onOaidObtained(oaid);
        }
    }

    public interface OaidCallback {
        void onOaidFailed();
        void onOaidObtained(String oaid);
    }
}
