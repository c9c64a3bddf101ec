package com.mivorix.mechanism.utils;

import android.os.Handler;
import android.os.Message;

import com.mivorix.mechanism.base.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small local caches written and read on one background thread, in call order. Usage:
 * CacheData.getInstance().executors("classRoom.dat").writeDataListFile(room).
 */
public class CacheData {

    /**
     * Message.what posted by readDataFromListFile.
     */
    public static final int MSG_READ = 10;

    private static CacheData instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized CacheData getInstance() {
        if (instance == null) {
            instance = new CacheData();
        }
        return instance;
    }

    /**
     * The file fileName in the app's cache folder.
     */
    public CacheFile executors(String fileName) {
        return new CacheFile(new File(MyApplication.getContext().getCacheDir(), fileName));
    }

    /**
     * The file fileName in folder dir (created if missing).
     */
    public CacheFile executors(String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new CacheFile(new File(folder, fileName));
    }

    public class CacheFile {
        private final File file;

        CacheFile(File file) {
            this.file = file;
        }

        /**
         * A String is appended to the file as a text line (logs); any other object must be
         * Serializable and replaces the file's content.
         */
        public void writeDataListFile(final Object data) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (data instanceof String) {
                            FileWriter writer = new FileWriter(file, true);
                            try {
                                writer.write(data + "\n");
                            } finally {
                                writer.close();
                            }
                        } else {
                            ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(file));
                            try {
                                output.writeObject((Serializable) data);
                            } finally {
                                output.close();
                            }
                        }
                    } catch (IOException e) {
                        LogUtil.e("CacheData", "写入缓存失败:" + file, e);
                    }
                }
            });
        }

        /**
         * Reads the object written by writeDataListFile and always posts one Message with what
         * MSG_READ (10) to handler: obj is the object, or null when there is no readable cache.
         */
        public void readDataFromListFile(final Handler handler) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Object data = null;
                    if (file.exists()) {
                        try {
                            FileInputStream stream = new FileInputStream(file);
                            try {
                                ObjectInputStream input = new ObjectInputStream(stream);
                                data = input.readObject();
                            } finally {
                                stream.close();
                            }
                        } catch (IOException | ClassNotFoundException e) {
                            LogUtil.e("CacheData", "读取缓存失败:" + file, e);
                        }
                    }
                    Message message = Message.obtain(handler, MSG_READ, data);
                    handler.sendMessage(message);
                }
            });
        }
    }
}
