/*
 * Base HTTP facade whose public get and post methods only call onTransform with the matching
 * method. The default onTransform, cancel and both download methods do nothing, and the Flowable
 * get returns null, so subclasses supply the real work. createHttp always returns a TalreraNoHttp.
 * init stores the Application and signing flag in static fields and initializes NoHttp and its
 * logger, so it must run before requests that read them.
 */
package com.talrera.lib.http;

import android.app.Application;

import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.download.DownloadQueue;

import io.reactivex.Flowable;

public abstract class TalreraHttp {

    public static Application application;
    /**
     * When true, the subclass replaces any caller-supplied "sign" header with its own; when false,
     * it adds one only if none is present.
     */
    public static boolean isLibSignriority=false;//是否设置签名库优先级高
    public static  String  sharePicture;

    public static TalreraHttp createHttp(){
        return new TalreraNoHttp();
    }

    /*默认实现*/
    public void get(TalreraRequestParams params, Class clazz, RequestCallback callback){
        this.onTransform(params, TalreraRequestMethod.GET, clazz);
    }

    /*默认实现*/
    public Flowable<HttpResult> get(TalreraRequestParams params, Class clazz){
        this.onTransform(params, TalreraRequestMethod.GET, clazz);
        return null;
    }

    /*默认实现*/
    public void post(TalreraRequestParams params, Class clazz, RequestCallback callback){
        this.onTransform(params, TalreraRequestMethod.POST, clazz);
    }

    public void cancel() {
    }

    /*默认实现*/
    public Request download(String url, String fileFolder, String fileName, boolean range, boolean deleteOld, DownloadCallback callback) {
        return null;
    }

    /*默认实现*/
    public Request download(DownloadQueue what, String url, String fileFolder, String fileName, boolean range, boolean deleteOld, DownloadCallback callback) {
        return null;
    }

    /**
     * 核心转换，把{@link #get(TalreraRequestParams, Class, RequestCallback)}、{@link #post(TalreraRequestParams, Class, RequestCallback)}这些对外使用的统一方法，
     * 转换到对应网络框架的执行方式上
     *
     * @param params 用户自定义的参数
     * @param method 请求方式
     * @param clazz  反射实例
     */
    public void onTransform(TalreraRequestParams params, TalreraRequestMethod method, Class clazz) {
    }


    public static void init(Application application, boolean isDebug){
        // Defaults the signing flag to false, so a caller-supplied signature is kept.
        init( application,  isDebug, false);
    }

    public static void init(Application application, boolean isDebug, boolean islibSignPrior){
        TalreraHttp.application=application;
        isLibSignriority=islibSignPrior;
        NoHttp.init(application);
        Logger.setDebug(isDebug);
    }
}
