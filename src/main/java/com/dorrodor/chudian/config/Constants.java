/*
 * Holds the app's storage paths on external storage, computed once when the interface is
 * initialized: a chudian root folder with cache, thumbnail and camera subfolders, plus an image
 * folder.
 */
package com.dorrodor.chudian.config;

import android.os.Environment;

import java.io.File;

public abstract interface Constants {
	/**
	 * Unlike the other paths, imageDir ends with a separator and is built from the absolute path.
	 */
	public static final String imageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/chudian/image/";
    /**sd卡上的应用根目录*/
    public static final String rootDir = Environment
            .getExternalStorageDirectory() + File.separator + "chudian";
    /**缓存目录*/
    public static final String cacheDir = rootDir + File.separator+ "cache";
    /**保存thumbnail的目录名*/
    public static final String thumbnailDir = rootDir + File.separator+ "thumbnail";
    /**保存拍摄图片的目录名*/
    public static final String cameraDir = rootDir + File.separator +"camera";
}
