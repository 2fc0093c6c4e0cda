// Stand-in for blankj utilcode's StringUtils (served only as an AAR that needs appcompat).
package com.blankj.utilcode.util;

public final class StringUtils {

    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
