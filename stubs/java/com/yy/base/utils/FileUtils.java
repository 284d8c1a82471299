// Stand-in for the host app: file path helpers.
package com.yy.base.utils;

import java.io.File;

public final class FileUtils {
    public static String getFileName(String path) {
        return new File(path).getName();
    }
}
