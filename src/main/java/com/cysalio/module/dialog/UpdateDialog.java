/*
 * Presents an app update prompt built from a Version, then either installs an APK already cached
 * under the version string or downloads it there and installs it when the download finishes.
 * Installation goes through AndPermission's install-permission request and an ACTION_VIEW intent
 * for the package archive. The dialog is not cancelable, and when mustUpdate is 2 the negative
 * button is hidden, leaving update as the only action. Every dismissal records the version and a
 * skip flag in SPUtils preferences.
 */
package com.cysalio.module.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.ExposedDialogFragment;

import com.leyi.chaoting.R;
import com.talrera.lib.http.DownloadCallback;
import com.talrera.lib.http.TalreraHeaders;
import com.talrera.lib.http.TalreraHttp;
import com.cysalio.bean.xml.Version;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

public class UpdateDialog extends ExposedDialogFragment implements View.OnClickListener {

    /**
     * Captured in onCreate and reused by the download and permission callbacks, which may run well
     * after the click and after the dialog is dismissed.
     */
    private Context context;
    private Version version;

    private Handler handler = new Handler();

    public static UpdateDialog newInstance(Version version) {
        Bundle args = new Bundle();
        args.putSerializable("version", version);
        UpdateDialog fragment = new UpdateDialog();
        fragment.setArguments(args);
        fragment.version = version;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reloads from the arguments so the prompt still has its Version after the system
        // recreates the fragment.
        version = (Version) getArguments().getSerializable("version");
        setStyle(STYLE_NO_TITLE, R.style.appDialog);
        context = getContext();
        // Back presses and outside touches cannot close it; only the negative button, when shown,
        // or the delayed dismissal after an install request does.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tv_update_info = (TextView) view.findViewById(R.id.tv_update_info);
        // Makes links inside the update notes clickable.
        tv_update_info.setMovementMethod(LinkMovementMethod.getInstance());

        if (version != null) {
            tv_update_info.setText(version.content);
            TextView tvVersion = (TextView) view.findViewById(R.id.bn_version_num);
            tvVersion.setText(version.ver);
        }

        if (version.mustUpdate != 2) {
            view.findViewById(R.id.negative).setOnClickListener(this);
        } else {
            view.findViewById(R.id.negative).setVisibility(View.GONE);
        }
        view.findViewById(R.id.bn_update).setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including the one after an install request, so the two
        // preferences the negative button writes are written here as well.
        SPUtils.put(context, "latest_ver", version.ver);
        SPUtils.put(context, "pass_update", true);
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negative:
                SPUtils.put(getContext(), "latest_ver", version.ver);
                dismissAllowingStateLoss();
                SPUtils.put(getContext(), "pass_update", true);
                break;
            case R.id.bn_update:
                // The download below saves into the external cache dir under the name version.ver,
                // the same path getApkFile builds, so a click after a finished download installs
                // instead of downloading again.
                File apkFile = getApkFile();
                if (apkFile.isFile()) {
                    installApk(apkFile);
                    // Dismissal is deferred by one second after the install request; the try/catch
                    // keeps a failed dismissal from skipping the versionDot write.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissAllowingStateLoss();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            SPUtils.put(getContext(), "versionDot", false);
                        }
                    }, 1000);
                } else if (context.getExternalCacheDir() != null){
                    // Only the part before the first '#' is downloaded; e.g. a url of "x.apk#y"
                    // fetches "x.apk".
                    String[] urlOri = version.url.split("#");
                    TalreraHttp.createHttp()
                            .download(urlOri[0], context.getExternalCacheDir().getAbsolutePath(), version.ver, true, false, downloadListener);
                }
                break;
        }
    }

    private void installApk(File file) {
        if (!file.isFile())
            return;

        AndPermission.with(context).install().file(file).onGranted(new Action<File>() {
            @Override
            public void onAction(File data) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri uri;
                if (APPUtils.sdk(Build.VERSION_CODES.N)) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(context, "com.leyi.chaoting.fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        }).onDenied(new Action<File>() {
            @Override
            public void onAction(File data) {
                // Shown when the install-unknown-apps permission is refused; the cached APK is
                // left in place, so a later update click retries the install.
                ToastUtils.showToast(context, "请到设置-允许安装未知来源处允许安装本应用才可升级");
            }
        }).start();
    }

    /**
     * 获取保存文件
     */
    private File getApkFile() {
        File externalCacheDir = context.getExternalCacheDir();
        if (null == externalCacheDir) {
            return new File(context.getFilesDir(), "a/a/a");
        } else {
            return new File(externalCacheDir, version.ver);
        }
    }

    private DownloadCallback downloadListener = new DownloadCallback(){
        @Override
        public void onStart(boolean isWarning, long size, TalreraHeaders headers, long contentLength) {
            super.onStart(isWarning, size, headers, contentLength);
            ToastUtils.showToast(context, "后台下载中...");
        }

        @Override
        public void onDownloadError(Exception e) {
            ToastUtils.showToast(context, "下载失败");
        }

        @Override
        public void onFinish(String filePath) {
            ToastUtils.showToast(context, "下载完成");
            // The reported filePath is ignored; getApkFile rebuilds the same path from the
            // external cache dir and version.ver.
            installApk(getApkFile());
        }
    };
}
