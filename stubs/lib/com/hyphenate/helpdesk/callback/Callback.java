// Stand-in for the Easemob kefu (helpdesk) SDK (not served): only the members this app calls; a local chat with no agent.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
