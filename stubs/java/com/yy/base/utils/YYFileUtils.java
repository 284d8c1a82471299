// Stand-in for the host app: file helpers.
package com.yy.base.utils;

import java.io.File;

public final class YYFileUtils {
    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }
}
