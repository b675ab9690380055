/*
 * Holds one process-wide application Context for the update code. install must run before
 * getContext, which throws otherwise, and it keeps the application context rather than the one
 * passed in.
 */
package com.talrera.lib.appupdate;

import android.content.Context;

public class UpdateConfig {

    private static UpdateConfig instance;

    private Context context;

    public static UpdateConfig getInstance(){
        if(instance == null){
            instance = new UpdateConfig();
        }

        return instance;
    }

    public static void install(Context context){
        getInstance().context = context.getApplicationContext();
    }

    public Context getContext(){
        if(context == null){
            throw new RuntimeException("should call UpdateConfig.install first");
        }

        return context;
    }

}
