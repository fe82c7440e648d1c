package com.tencent.qapmsdk.common.symtab;

import java.io.File;

/**
 * Stand-in for QAPM's locator of a package, library or archive file.
 */
public class FileLocator {
    private final File file;

    public FileLocator(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
