/*
 * Same hooks as DownloadCallback under another type name; adds nothing.
 */
package com.talrera.lib.http;

public abstract class DownloadListener extends DownloadCallback {
}
