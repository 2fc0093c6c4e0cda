/*
 * Helpers that turn a string into a usable file name and delete a file or a whole directory tree.
 */
package com.obraren.sceneadsdk.base.utils;

import java.io.File;

public class FileUtils {

    /** 将文件名不能包含的字符替换为下划线 */
    public static String sanitizeName(String name) {
        // Backslash, slash, colon, asterisk, question mark, quote, angle brackets, pipe and each
        // whitespace character become one underscore, so "a b:c" becomes "a_b_c"; null stays null.
        return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    public static boolean deleteDirectory(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * Children are deleted depth-first before the file itself, because a directory must be empty
     * to delete. listFiles gives null for a plain file, which skips the loop. The result reflects
     * only the top-level delete.
     */
    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
