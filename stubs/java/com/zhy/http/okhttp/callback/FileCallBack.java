// Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp), which no registry serves:
// a callback that saves the response body to a file, reporting progress.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Writes the body to destFileDir/destFileName and returns that file.
 */
public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        return saveFile(response, id);
    }

    public File saveFile(Response response, final int id) throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[2048];
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                final long finalSum = sum;
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // With unknown length (total -1) this reports 0, where okhttputils divides
                        // by total and reports a negative fraction.
                        inProgress(total > 0 ? finalSum * 1.0f / total : 0f, total, id);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            response.body().close();
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
}
