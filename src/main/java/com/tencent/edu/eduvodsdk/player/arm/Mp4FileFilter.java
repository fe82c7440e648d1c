package com.tencent.edu.eduvodsdk.player.arm;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the .mp4 files of a folder.
 */
class Mp4FileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().endsWith(".mp4");
    }
}
