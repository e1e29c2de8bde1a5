/*
 * Extracts a zip from the app's assets into a folder, creating directories as needed and keeping
 * existing files unless told to overwrite them. Entries are streamed one at a time through
 * ZipInputStream. Any IOException reaches the caller after the stream is closed.
 */
package com.syvovan.sanyi.yds.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 把 assets 里的 zip 解压到指定目录
 */
public class UnzipFromAssets {

    /**
     * @param assetName 压缩包在 assets 中的名字
     * @param outDir    解压到的目录
     * @param isReWrite 已存在的文件是否覆盖
     */
    public static void unZip(Context context, String assetName, String outDir, boolean isReWrite) throws IOException {
        File dir = new File(outDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = context.getAssets().open(assetName);
        ZipInputStream zis = new ZipInputStream(in);
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Entry names are resolved under outDir, so a/b.txt lands in outDir/a/b.txt.
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Existing files are kept unless isReWrite is true, so a repeated call only fills
                // in what is missing.
                if (file.exists() && !isReWrite) {
                    continue;
                }
                // Parents are created here too, since an archive may list a file without a
                // separate entry for its folder.
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(file);
                int count;
                // read returns -1 at the end of the current entry, so this copies one entry only
                // before getNextEntry moves on.
                while ((count = zis.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
            }
        } finally {
            // Closing the zip stream also closes the asset stream it wraps.
            zis.close();
        }
    }
}
