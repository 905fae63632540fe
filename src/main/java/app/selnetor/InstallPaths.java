/*
 * Builds the location of the downloaded package inside the app's internal files directory.
 */
package app.selnetor;

import android.content.Context;

import java.io.File;

/**
 * 安装相关路径管理
 */
public abstract class InstallPaths {

    // 下载的安装包相对于files目录的路径
    public static final String hiSpaceApkPath = "selneTor" + File.separator + "download" + File.separator + "hiSpace.apk";

    public static String getApkPath(Context context) {
        // For a files directory F, this yields F/selneTor/download/hiSpace.apk using the platform
        // separator; no directory is created here.
        return context.getFilesDir() + File.separator + hiSpaceApkPath;
    }
}
