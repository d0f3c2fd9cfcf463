/*
 * Holds a single public static, non-final string that is shared app-wide as the photo file name.
 */
package com.solletor.honeybee.app;

public class Constants {

    /**
     * 相机拍照输出的文件名
     */
    public static String photoFileName = "honeybee_photo.jpg";
}
