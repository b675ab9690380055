// Stand-in for NoHttp 1.0 (not served): only the members this app calls.
package com.yolanda.nohttp;

import java.io.File;

public class FileBinary {
    final File file;

    public FileBinary(File file) {
        this.file = file;
    }
}
