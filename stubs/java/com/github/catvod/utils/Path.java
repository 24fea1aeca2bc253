// Stand-in for com.github.catvod.utils.Path, which no registry here serves: only the member that
// FileDownloader calls.
package com.github.catvod.utils;

import java.io.File;

public class Path {
    // Makes the file's folders, so that the file can be written.
    public static File create(File file) {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        return file;
    }
}
