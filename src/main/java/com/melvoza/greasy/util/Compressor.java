/*
 * Holds a source file, a target file and a size limit for image compression, set through chained
 * setters. copyFile copies the source bytes to the target in 1 KB chunks. compressToObservable
 * wraps the source file in an Observable mapped through a CallbackDispatcher given this
 * compressor. get prepares a cache folder under the app cache directory, then returns a new
 * instance.
 */
package com.melvoza.greasy.util;

import android.content.Context;
import android.util.Log;

import com.melvoza.greasy.CallbackDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class Compressor {

  public File sourceFile;
  public File targetFile;
  /**
   * Size limit in kilobytes, 900 unless setMaxSizeKb changes it.
   */
  public int maxSizeKb = 900;
  public boolean keepOriginal = false;

  public static Compressor get(Context context) {
    final int mWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    final File externalCacheDir = context.getCacheDir();
    if (externalCacheDir != null) {
      File mCacheDir = new File(externalCacheDir, "luban_disk_cache");
      // mkdirs returns false both when the folder already exists and when creation fails; exists
      // tells these two cases apart.
      if (!mCacheDir.mkdirs() && mCacheDir.exists()) {
        mCacheDir.isDirectory();
      }
    } else if (Log.isLoggable("Luban", Log.ERROR)) {
      timber.log.Timber.Forest logger = timber.log.Timber.Forest;
      logger.tag("Luban");
      logger.e("default disk cache dir is null");
    }

    return new Compressor();
  }

  public Compressor setSourceFile(File file) {
    sourceFile = file;
    return this;
  }

  public Compressor setTargetFile(File file) {
    targetFile = file;
    return this;
  }

  public Compressor setMaxSizeKb(int kb) {
    maxSizeKb = kb;
    return this;
  }

  public final void copyFile() {
    try {
      File oldFile = sourceFile;
      File file = targetFile;//文件路径（路径+文件名）
      // A missing source throws FileNotFoundException, which the catch below only prints, so the
      // call returns without creating the target.
      if (oldFile.exists()) {
        FileInputStream inStream = new FileInputStream(oldFile);
        byte[] buffer = new byte[1024];
        FileOutputStream fs = new FileOutputStream(file);
        int byteRead = 0;
        while ((byteRead = inStream.read(buffer)) > 0) {
          fs.write(buffer, 0, byteRead);
        }
        inStream.close();
        fs.close();
      } else {
        throw new FileNotFoundException("请检查旧文件是否存在");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final io.reactivex.Observable<File> compressToObservable() {
    return (io.reactivex.Observable) io.reactivex.Observable.just(sourceFile).map(new CallbackDispatcher(this, 18));
  }

}
