// Stand-in for PictureSelector 2.x (not served): only the members this app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A picked file: its path, and the compressed or cropped copy when one was made. */
public class LocalMedia implements Serializable {
    /**
     * Nothing sets cutPath or cut, so getCutPath() is always null and isCut() false; the library
     * fills them after a crop.
     */
    private String path, compressPath, cutPath;
    private boolean compressed, cut;
    private int width, height;

    public LocalMedia() {
    }

    public LocalMedia(String path, int width, int height, String compressPath) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.compressPath = compressPath;
        compressed = compressPath != null;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return cut;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
