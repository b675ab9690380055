/*
 * Finds the installed APK through the application's sourceDir and asks ChannelReader for the
 * channel info stored in it, then gives the channel string or a default. Each call reads the file
 * again. A missing path gives null without opening any file.
 */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public final class WalleChannelReader {

    /**
     * 获取渠道号
     * @param context 上下文
     * @return 渠道号，可能为null
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        // The default here is null, so this returns null when no channel info can be read.
        return getChannel(context, null);
    }

    /**
     * 获取渠道号，当渠道信息为null时返回默认渠道号
     * @param context 上下文
     * @param defaultChannel 默认渠道号
     * @return 渠道号，可能为null
     */
    @Nullable
    public static String getChannel(@NonNull Context context, @NonNull String defaultChannel) {
        ChannelInfo info = getChannelInfo(context);
        if (info == null) {
            // The default applies only when the info itself is null. info.getChannel() may still
            // return null.
            return defaultChannel;
        }
        return info.getChannel();
    }

    /**
     * 读取渠道信息
     * @param context 上下文
     * @return 渠道信息，可能为null
     */
    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        // A null or empty sourceDir stops here, before any file is opened.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ChannelReader.get(new File(apkPath));
    }

    @Nullable
    private static String getApkPath(@NonNull Context context) {
        // Any Throwable is swallowed, and the caller then gets null.
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null) {
                // sourceDir is the path of the installed base APK, whose signing block holds the
                // channel.
                return appInfo.sourceDir;
            }
        } catch (Throwable ignored) {

        }
        return null;
    }
}
