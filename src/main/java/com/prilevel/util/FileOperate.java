/*
 * Splits path strings at '/', '.' and '_' to get file names, prefixes and suffixes, and checks a
 * suffix against the extension constants to tell model files from picture files.
 * getFileName_noSuffix builds on getFileName, and both validators build on getSuffix; most helpers
 * return null when the character they look for is absent.
 */
package com.prilevel.util;

/**
 * 有关文件操作的类
 */
public class FileOperate {
    /**
     * Extensions keep their leading dot, in the same form getSuffix returns.
     */
    public static final String png = ".png";
    public static final String jpg = ".jpg";
    public static final String obj = ".obj";
    public static final String g3dj = ".g3dj";
    public static final String g3db = ".g3db";

    /**
     * 获取不含全路径，带后缀名  的文件名
     *
     * @param str 含有全路径的字符串
     * @return 不含全路径，带后缀名的文件名
     */
    public static String getFileName(String str) {
        // Only '/' counts as a separator, so a string with no '/' at all, even a bare "a.png",
        // yields null; "a/b/c.png" gives "c.png".
        int pos = str.lastIndexOf("/");
        if (pos != -1) {
            int leng = str.length();
            return str.substring(pos + 1, leng);
        } else {
            return null;
        }
    }

    /**
     * 获取不含全路径，不带后缀名的文件名
     *
     * @param str 含有全路径的字符串
     * @return 不含全路径，不带后缀名的文件名
     */
    public static String getFileName_noSuffix(String str) {
        String fileName = getFileName(str);
        if (fileName == null) {
            return null;
        }

        // Cuts at the first dot of the file name, so "dir/a.b.png" gives "a"; a name without a dot
        // comes back whole.
        int pos = fileName.indexOf(".");
        if (pos != -1) {
            return fileName.substring(0, pos);
        }

        return fileName;
    }

    /**
     * 获取前缀
     */
    public static String getPreSuffix(String str) {
        // Works on the whole string, not just the file name, and cuts at its first dot:
        // "dir.x/a.png" gives "dir".
        if (str.indexOf(".") != -1) {
            return str.substring(0, str.indexOf("."));
        }
        return null;
    }

    /**
     * 获取前缀
     */
    public static String getPreUnderline(String str) {
        // Cuts at the last underscore: "tex_a_1" gives "tex_a".
        int pos = str.lastIndexOf("_");
        if (pos > -1) {
            return str.substring(0, pos);
        }
        return null;
    }

    /**
     * 获取后缀
     */
    public static String getSuffix(String str) {
        // The suffix starts at the last dot and keeps it, so "x.g3dj" gives ".g3dj" and "a.b.png"
        // gives ".png".
        if (str.lastIndexOf(".") != -1) {
            return str.substring(str.lastIndexOf("."), str.length());
        }
        return null;
    }

    /**
     * 是否为有效的模型文件
     */
    public static boolean isValidModelName(String str) {
        String suffix = getSuffix(str);
        if (suffix == null) {
            return false;
        }

        // equals is case-sensitive, so ".OBJ" is rejected.
        if (suffix.equals(obj) || suffix.equals(g3dj) || suffix.equals(g3db)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为有效的图片文件
     */
    public static boolean isValidPictureName(String str) {
        String suffix = getSuffix(str);
        if (suffix == null) {
            return false;
        }

        if (suffix.equals(jpg) || suffix.equals(png)) {
            return true;
        } else {
            return false;
        }
    }
}
