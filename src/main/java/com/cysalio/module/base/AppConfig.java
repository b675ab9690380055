/*
 * Holds the environment choice and the addresses every network layer reads, all as static fields.
 * switchEnvironment must run first: it reads environment, sets the dispatch address and derives
 * defaults for the API bases, the image base, the IM host and the H5 pages from it.
 * getDispatchAddress then asks the dispatcher and overwrites each address its answer carries,
 * keeping the defaults for the rest. Calling switchEnvironment again afterwards would reset every
 * answered address to those defaults.
 */
package com.cysalio.module.base;

import android.content.Context;
import android.net.Uri;

import com.cysalio.bean.Distributor;
import com.cysalio.bean.MyConstants;
import com.cysalio.im.IMClient;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.utils.LogUtils;
import com.leyi.chaoting.R;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Environment, addresses and switches. Every address comes from the dispatch answer or, before it,
 * from the system property of the environment (loopback by default).
 */
public class AppConfig {

    public enum Environment { DEVELOP, OPERATION }

    /**
     * Read only by switchEnvironment, so a change takes effect on its next call.
     */
    public static Environment environment = Environment.OPERATION;

    public static final boolean ENABLE_DATA_DOT = false;
    public static boolean isPlugin = false;
    public static String appname;

    /** Base of the H5 pages; the URLs below hang off it. */
    public static String wap;
    public static String USERAGREEMENT_URL;
    public static String PRIVACY_URL;
    public static String SELLER_URL;
    public static String AFTER_SALE_URL;

    /**
     * Points the dispatch address at the chosen environment, and the others where its answer
     * usually puts them (API at its root, images under img/, H5 pages under h5/, IM on its host)
     * until it arrives.
     */
    public static void switchEnvironment() {
        // Both properties fall back: the develop one to the plain one, and the plain one to the
        // loopback default, so an unset develop property still points at the ordinary dispatch
        // address.
        String def = System.getProperty("dispatch.address", "http://127.0.0.1:8080/");
        MyConstants.DISPATCH_ADDRESS = slash(environment == Environment.DEVELOP
                ? System.getProperty("dispatch.address.develop", def) : def);
        App.setBases(MyConstants.DISPATCH_ADDRESS, MyConstants.DISPATCH_ADDRESS, MyConstants.DISPATCH_ADDRESS);
        App.LOADIMAGE_URL = MyConstants.DISPATCH_ADDRESS + "img/";
        // Port 0 leaves IMClient.PORT as it is, so only the host follows the dispatch address
        // until the answer sets both.
        setIm(Uri.parse(MyConstants.DISPATCH_ADDRESS).getHost(), 0);
        setWap(MyConstants.DISPATCH_ADDRESS + "h5/");
    }

    static void setWap(String base) {
        // The trailing slash lets the page names be appended directly, e.g. a base ending in h5
        // becomes h5/ and the agreement page h5/agreement.html.
        wap = slash(base);
        USERAGREEMENT_URL = wap + "agreement.html";
        PRIVACY_URL = wap + "privacy.html";
        SELLER_URL = wap + "seller.html";
        AFTER_SALE_URL = wap + "after_sale.html";
    }

    /** Sets IMClient.HOST (and PORT unless 0). */
    private static void setIm(String host, int port) {
        IMClient.HOST = host;
        if (port != 0) IMClient.PORT = port;
    }

    static String slash(String url) {
        // Appends a slash only when it is missing, so "a" becomes "a/" while "a/" stays as it is;
        // a null url throws.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Asks the dispatcher for the addresses: API and economy calls go to domain, ads/logs/upload
     * tokens to phpApi, images to downloadUrl, H5 pages to wap, IM to imHost:imPort. The version
     * is posted as the sticky MsgEvent 1001.
     */
    public static void getDispatchAddress(Context context) {
        App.dispatchRetrofit.create(ApiService.class)
                .queryDistributor(context.getString(R.string.app_name), "V1.3.1", App.Distribution, "Android")
                .enqueue(new Callback<BaseEntity<Distributor>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<Distributor>> call, Response<BaseEntity<Distributor>> response) {
                        BaseEntity<Distributor> body = response.body();
                        // Retrofit leaves body() null for an unsuccessful HTTP status, so error
                        // statuses and empty answers both stop here: the switchEnvironment
                        // defaults stay and onDispatched is not called.
                        if (body == null || body.data == null) {
                            LogUtils.warn("dispatch: no data " + response.code());
                            return;
                        }
                        Distributor.Info info = body.data.getInfoMap();
                        if (info != null) {
                            // Each later address is applied only when the answer carries it. A
                            // null info skips every address update, while the version event and
                            // onDispatched still go out.
                            App.setBases(null, info.getDomain(), info.getPhpApi());
                            if (info.getDownloadUrl() != null) App.LOADIMAGE_URL = slash(info.getDownloadUrl());
                            if (info.getWap() != null) setWap(info.getWap());
                            if (info.getImHost() != null) setIm(info.getImHost(), info.getImPort());
                        }
                        if (body.data.getVersionInfo() != null) {
                            // Sticky, so a subscriber that registers after the answer still
                            // receives the version.
                            EventBus.getDefault().postSticky(MsgEvent.obtain(1001, body.data.getVersionInfo()));
                        }
                        App.app.onDispatched();
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<Distributor>> call, Throwable t) {
                        // Only logged: nothing retries, and the addresses keep their
                        // switchEnvironment defaults.
                        LogUtils.warn("dispatch failed: " + t);
                    }
                });
    }
}
