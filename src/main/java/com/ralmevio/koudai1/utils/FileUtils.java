/*
 * Finds the app's private storage directories, writes bitmaps as JPEG files named by the current
 * time in milliseconds, and deletes cached files. getCatchFile points at a "cache" folder under
 * the external documents directory, which newFile uses and clearCatchFiles empties. getFile writes
 * into a "cache" folder under the external pictures directory, which deleteCameraCatchFiles
 * empties. saveBitmap writes straight into the pictures directory, outside both cache folders, so
 * neither clearing method removes its files.
 */
package com.ralmevio.koudai1.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.ralmevio.koudai1.ui.UIHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	private final static String DST_FOLDER_NAME = "cache";

	public static File getFilesDir(Context context) {
		return context.getApplicationContext().getFilesDir();
	}

	public static File getCacheDir(Context context) {
		return context.getApplicationContext().getCacheDir();
	}

	/**
	 * Creates the named file empty in the documents cache folder if it is absent and leaves an
	 * existing file untouched. A creation failure is only logged, so the returned File may not
	 * exist.
	 */
	public static File newFile(Context context, String name) {
		File file = new File(getCatchFile(context), name);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 获取应用程序缓存目录
	 */
	public static File getCatchFile(Context context) {
		File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), DST_FOLDER_NAME);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f;
	}

	public static File getPicturesCatchFile(Context context) {
		File f = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// Unlike getCatchFile, this returns the pictures directory itself, and it passes on null
		// when external storage is unavailable.
		if (f != null && !f.exists()) {
			f.mkdirs();
		}
		return f;
	}

	/**
	 * 将图片保存到本地
	 * 
	 * @param context
	 * @param bitmap
	 * @return 保存后的路径，失败时为 null
	 */
	public static String saveBitmap(Context context, Bitmap bitmap) {
		String path = null;
		FileOutputStream f = null;
		File photoFile = null;
		try {

			// The millisecond timestamp is the only thing that makes the name unique, so two saves
			// in the same millisecond target the same file and the later one overwrites it.
			long dataTake = System.currentTimeMillis();
			String jpegName = dataTake + ".JPEG";
			File mediaStorageDir = getPicturesCatchFile(context);
			if (mediaStorageDir == null) {
				return null;
			}
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}
			photoFile = new File(mediaStorageDir.getPath() + File.separator + jpegName);
			f = new FileOutputStream(photoFile);
			if (null != bitmap) {
				// path is set only when compression at quality 70 succeeds. A null bitmap or a
				// failed compress returns null even though the file was already created.
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 70, f)) {
					path = photoFile.getPath();
					f.flush();
				}
			}
		} catch (FileNotFoundException e) {
			if (photoFile != null)
				photoFile.delete();
			path = null;
			e.printStackTrace();
		} catch (IOException e) {
			if (photoFile != null)
				photoFile.delete();
			path = null;
			e.printStackTrace();
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return path;
	}

	/**
	 * 清除缓存文件
	 */
	public static void clearCatchFiles(Context context) {
		File cacheDirectory = getCatchFile(context);
		if (null != cacheDirectory) {
			File[] files = cacheDirectory.listFiles();
			if (null != files && files.length > 0) {
				for (File file : files) {
					// Both branches delete the same way. deleteAllFiles empties a directory first
					// because File.delete fails on a non-empty one, and on a plain file it finds
					// no children and does nothing.
					if (file.isDirectory()) {
						deleteAllFiles(file);
						try {
							file.delete();
						} catch (Exception e) {
						}
					} else if (file.exists()) {
						deleteAllFiles(file);
						try {
							file.delete();
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}

	/**
	 * 删除图片目录下的缓存文件
	 * 
	 * @param con
	 */
	public static void deleteCameraCatchFiles(Context con) {
		File cacheDirectory = new File(con.getExternalFilesDir(Environment.DIRECTORY_PICTURES), DST_FOLDER_NAME);
		if (null != cacheDirectory) {
			File[] files = cacheDirectory.listFiles();
			if (null != files && files.length > 0) {
				for (File file : files) {
					if (file.isDirectory()) {
						deleteAllFiles(file);
						try {
							file.delete();
						} catch (Exception e) {
						}
					} else if (file.exists()) {
						deleteAllFiles(file);
						try {
							file.delete();
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}

	/**
	 * 删除指定文件夹下所有文件
	 * 
	 * @param file
	 *            文件夹
	 */
	public static void deleteAllFiles(File file) {
		// Deletes everything below the given directory but not the directory itself, which callers
		// delete afterwards. listFiles returns null for a plain file, and that ends the recursion.
		File[] files = file.listFiles();
		if (null != files) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception e) {
					}
				} else if (f.exists()) {
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public static void clearFolder(File file) {
		if (file != null && file.isDirectory()) {
			File[] childFiles = file.listFiles();
			// Deletes direct children only. A subdirectory that still has content stays, because
			// File.delete does not recurse.
			if (childFiles == null || childFiles.length == 0) {
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				childFiles[i].delete();
			}
		}
	}
	
	public static File getFile(Context context, String path) throws IOException {
		// Unlike saveBitmap, this compresses the bitmap from UIHelper.getSmallBitmap at quality 60
		// into the pictures cache folder. After deleting a partly written file it rethrows I/O
		// errors instead of returning null.
		Bitmap bitmap = UIHelper.getSmallBitmap(path);
		File photoFile = null;
		FileOutputStream f = null;
		try {
			long dataTake = System.currentTimeMillis();
			String jpegName = dataTake + ".JPEG";
			File mediaStorageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), DST_FOLDER_NAME);
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}
			photoFile = new File(mediaStorageDir.getPath() + File.separator + jpegName);
			f = new FileOutputStream(photoFile);
			if (null != bitmap) {
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 60, f)) {
					f.flush();
				}
			}
		} catch (FileNotFoundException e) {
			if (photoFile != null)
				photoFile.delete();
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			if (photoFile != null)
				photoFile.delete();
			e.printStackTrace();
			throw e;
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return photoFile;
	}
}
