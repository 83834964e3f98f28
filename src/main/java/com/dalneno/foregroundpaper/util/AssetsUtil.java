/*
 * Copies an asset file, or a whole asset folder tree, out of the app package to a path on disk. It
 * recurses into each folder entry and creates destination folders on the way down. Errors are
 * printed and swallowed, so callers get no result to check.
 */
package com.dalneno.foregroundpaper.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtil {

	/**
	 * 将assets目录下的文件复制到指定目录
	 * @param context 上下文
	 * @param srcFile 源文件或目录
	 * @param destination 复制后存放目录，不能为空
	 */
	public static void copyAssets(Context context, String srcFile, String destination){
		if(context == null || srcFile == null || destination == null){
			return;
		}

		InputStream in = null;
		OutputStream out = null;
		try{
			String fileNames[] = context.getAssets().list(srcFile);     //获取assets目录下的所有文件及目录名
			// An empty listing is read as a file, so an empty asset folder reaches open below,
			// which throws and is caught here.
			if(fileNames.length > 0){   //如果是目录
				FileUtil.createDirectory(destination);

				for(String fileName : fileNames){
					copyAssets(context, srcFile + File.separator + fileName, destination + File.separator + fileName);
				}
			} else{ //如果是文件
				// Parent folders of the target are made first because FileOutputStream does not
				// create them.
				FileUtil.createParentDirs(destination);
				in = context.getAssets().open(srcFile);
				out = new FileOutputStream(new File(destination));

				int read = 0;
				byte[] buffer = new byte[1024];
				while (true) {
					read = in.read(buffer);
					if (read == -1) {
						break;
					}
					out.write(buffer, 0, read);
				}
				out.flush();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					Log.e("AssetsUtil", e.toString());
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					Log.e("AssetsUtil", e.toString());
				}
			}
		}
	}

}
