/*
 * Deletes a file tree depth-first and extracts zip archives. unzip resolves each entry against the
 * canonical destination and rejects any entry that lands outside it before writing. It also
 * creates parent directories as needed and closes each stream and the archive in finally blocks.
 */
package com.solletor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {

    /**
     * 删除文件或目录(含子目录)
     */
    public static void deletePath(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are removed first, because a directory can only be deleted once it is empty.
        file.delete();
    }

    /**
     * 解压zip到destDir; 指向destDir以外的条目会抛出IOException
     */
    public static void unzip(File zip, String destDir) throws IOException {
        // Canonical paths resolve the dot segments and links, so the prefix check compares real
        // locations.
        File dest = new File(destDir).getCanonicalFile();
        // The trailing separator stops a sibling such as /out/dirX from passing a prefix test
        // against /out/dir.
        String destPath = dest.getPath() + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName()).getCanonicalFile();
                // Example: with dest /out, the entry ../etc/a resolves to /etc/a, fails the test
                // and throws, while the entry a/b.txt gives /out/a/b.txt and passes.
                if (!out.getPath().startsWith(destPath) && !out.equals(dest)) {
                    throw new IOException("zip entry outside of " + destDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives may list files without their directory entries, so the parents are
                // created here.
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
