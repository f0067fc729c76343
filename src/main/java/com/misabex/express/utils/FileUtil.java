package com.misabex.express.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * A file of that name in the app's own pictures folder (for camera and crop output).
     */
    public static File createImageFile(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * The image type from the file name's extension ("jpg", "png", ...); "jpg" if it has none.
     */
    public static String getImageType(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "jpg" : name.substring(dot + 1).toLowerCase();
    }
}
