/*
 * Reads and writes files by path: whole-file text reads in a chosen charset, UTF-8 text writes
 * that overwrite or append, and copying an input stream into a file. Parent directories are
 * created before each write.
 */
package com.raltedor.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class FileUtils {
    //外部存储根目录
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    //应用私有文件目录
    public static String getFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    //读取文件，文件不存在时返回null
    public static StringBuilder readFile(String path, String charset) {
        File file = new File(path);
        // isFile is also false for a directory, so a directory path gives null, and so does an I/O
        // error part way through.
        if (!file.isFile()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), charset)) {
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
        } catch (IOException e) {
            return null;
        }
        return builder;
    }

    public static void writeFile(String path, String text, boolean append) {
        File file = new File(path);
        // The mkdirs result is ignored. If the directory still does not exist, opening the stream
        // throws, and that failure is only logged.
        file.getParentFile().mkdirs();
        // With append false, an existing file is truncated before writing.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
            writer.write(text);
        } catch (IOException e) {
            LogUtils.w("write " + path + " failed: " + e.getMessage());
        }
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    //将输入流写入dir目录下的fileName文件
    public static File write2SDFromInput(String dir, String fileName, InputStream input) throws IOException {
        File file = new File(dir, fileName);
        file.getParentFile().mkdirs();
        // The input is read to its end but not closed here, so the caller keeps ownership of it.
        // An IOException propagates and can leave a partly written file.
        try (FileOutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        }
        return file;
    }
}
