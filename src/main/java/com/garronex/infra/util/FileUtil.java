package com.garronex.infra.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

    /** Creates the folder and its parents; true when the folder exists afterwards. */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
