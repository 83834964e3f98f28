/*
 * File-system helpers built on java.io: quiet deletion, copies between files, streams and content
 * URIs, existence and recursive size checks, and a folder with a .nomedia marker. The copy
 * variants each open their own streams, pass them to copyStream and close both in finally, so
 * copyStream never closes what it receives. Failures are printed and reported through boolean or
 * zero results instead of exceptions.
 */
package com.dalneno.foregroundpaper.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
    public static FileFilter plainFileFilter = new PlainFileFilter();
    public static FileFilter nonHiddenFileFilter = new NonHiddenFileFilter();

    /**
     * Accepts only directories, for use with File.listFiles.
     */
    public static FileFilter directoryFilter = new DirectoryFilter();

    public static boolean deleteFileQuietly(String path){
        boolean isDelete = false;
        try {
            File delFileObj = new File(path);
            // The method returns true whenever no exception occurs, whether or not a file existed
            // at the path.
            if(delFileObj.exists())
                delFileObj.delete();
            isDelete = true;
        }catch(Exception e){
            e.printStackTrace();
        }

        return isDelete;
    }

    public static boolean copyFile(String srcFile, String desFile) {
        return copyFile(new File(srcFile), new File(desFile));
    }

    public static boolean copyFile(File srcFile, File desFile) {
        boolean isSuccess = false;

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // The source is opened first, so a missing source fails before the destination is
            // created or truncated.
            fis = new FileInputStream(srcFile);
            // Opening the destination truncates any existing file there.
            fos = new FileOutputStream(desFile);
            isSuccess = copyStream(fis, fos);
        } catch (Exception e) {
            System.out.println("Error!" + e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    public static boolean copyUriToFile(Context context, Uri srcUri, String desFile) {
        boolean isSuccess = false;

        InputStream fis = null;
        FileOutputStream fos = null;
        try {
            // The content resolver opens content, file and android.resource URIs alike.
            fis = context.getContentResolver().openInputStream(srcUri);
            fos = new FileOutputStream(desFile);
            isSuccess = copyStream(fis, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    public static boolean copyStream(InputStream is, OutputStream os) {
        boolean isSuccess = false;
        try {
            byte[] buffer = new byte[1024];

            // Null streams return false without reading anything.
            if (is != null && os != null) {
                int read = 0;
                while (true) {
                    // The copy runs in 1 KB chunks: a 2500-byte source takes reads of 1024, 1024
                    // and 452 bytes, then read returns -1.
                    read = is.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    os.write(buffer, 0, read);
                }
                os.flush();
                isSuccess = true;
            }
        } catch (Exception e) {
            System.out.println("Error!" + e);
        }
        return isSuccess;
    }

    public static boolean exists(String filePath) {
        try {
            // A null path makes the File constructor throw; the exception is swallowed and
            // reported as absent.
            File file = new File(filePath);
            if (file.exists())
                return true;
        } catch (Exception e) {

        }
        return false;
    }

    public static long getFileSize(String filePath) {
        long size = 0;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                // Folders are summed recursively over every file beneath them, and the folder
                // entries themselves add nothing. A missing path gives 0.
                if (file.isDirectory()) {
                    File subFiles[] = file.listFiles();
                    for (File subFile : subFiles) {
                        size += getFileSize(subFile.getPath());
                    }
                } else {
                    size += file.length();
                }
            } else
                return 0;
        } catch (Exception e) {
            // On an exception, the size summed so far at this level is returned.
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 创建不可见文件夹
     *
     * @param dirPath
     * @return
     */
    public static boolean createNoMediaDir(String dirPath) {
        boolean isSuccess = false;
        File dir = new File(dirPath);
        // An existing folder is reused. mkdir creates only the last path level, so a missing
        // parent makes this return false.
        if ((dir.exists() && dir.isDirectory()) || dir.mkdir()) {
            String noMediaFilePath = new File(dir, ".nomedia").getPath();
            // A .nomedia file tells Android's media scanner to skip the folder, which keeps its
            // images out of galleries. An existing marker counts as success.
            if (FileHelper.exists(noMediaFilePath)) {
                isSuccess = true;
            } else {
                File noMediaFile = new File(noMediaFilePath);
                try {
                    if (noMediaFile.createNewFile())
                        isSuccess = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

}
