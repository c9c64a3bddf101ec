package com.mivorix.mechanism.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.mivorix.mechanism.base.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * App folders and files. Folders live in the app's own storage: the external app-specific dirs
 * when mounted, else the internal ones. Paths of folders end with "/".
 */
public class FileUtils {

    /**
     * Base-folder type for getFileDir/createPath: the cache folder. Any other type means the files
     * folder (e.g. 2 for recordings, 5 for crash logs).
     */
    public static final int TYPE_CACHE = 1;

    /**
     * The subfolder subDir (e.g. "record") of the files folder, created if missing.
     */
    public static String getFileDir(String subDir) {
        return getFileDir(MyApplication.getContext(), 2, subDir);
    }

    /**
     * The subfolder subDir of the base folder chosen by type (TYPE_CACHE or files), created if
     * missing. An empty subDir gives the base folder itself.
     */
    public static String getFileDir(Context context, int type, String subDir) {
        File base = baseDir(context, type);
        File dir = subDir == null || subDir.length() == 0 ? base : new File(base, subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Same as getFileDir(context, type, name): the folder a new file (e.g. a recording) is put in.
     */
    public static String createPath(Context context, String name, int type) {
        return getFileDir(context, type, name);
    }

    private static File baseDir(Context context, int type) {
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File dir = null;
        if (type == TYPE_CACHE) {
            if (mounted) {
                dir = context.getExternalCacheDir();
            }
            return dir != null ? dir : context.getCacheDir();
        }
        if (mounted) {
            dir = context.getExternalFilesDir(null);
        }
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * Deletes the file, or the folder with everything in it. Empty or missing paths do nothing.
     */
    public static void deleteFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        deleteRecursive(new File(path));
    }

    static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Downloads url in the background into the "advert/" folder as "<key><extension of url>" and,
     * once written, stores that file's path in SPUtils under key (e.g. "organ_start_up", read by
     * the start and re-entry screens). The request goes through TokenInterceptor like every other.
     */
    public static void downloadFile(final String key, String url, Context context) {
        String dir = getFileDir(context, 2, "advert");
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int dot = path.lastIndexOf('.');
        String extension = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        final File target = new File(dir, key + extension);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("downloadFile", url + " : " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        LogUtil.e("downloadFile", url + " : HTTP " + response.code());
                        return;
                    }
                    InputStream input = response.body().byteStream();
                    FileOutputStream output = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                        }
                    } finally {
                        output.close();
                    }
                    SPUtils.getInstance().put(key, target.getAbsolutePath());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Saves the bitmap as a JPEG in the pictures folder, tells the media scanner about it and
     * returns its path; null when it cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream output = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            } finally {
                output.close();
            }
        } catch (IOException e) {
            LogUtil.e("saveBitmap", e.getMessage());
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}
