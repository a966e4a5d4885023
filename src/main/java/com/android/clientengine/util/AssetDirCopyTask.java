/*
 * Copies the entries of one asset directory into basePath/assetDir on a background thread. Each
 * entry is handed to FileUtils either as a file or as a subdirectory. Unless inCache is set, the
 * target directory is also recorded as the shared FileUtils.baseDir. A failure to list the
 * directory clears the shared FileUtils.copySucceeded flag.
 */
package com.android.clientengine.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

/**
 * AssetDirCopyTask
 * <br/>拷贝Assets中目录下的所有文件
 */
class AssetDirCopyTask extends AsyncTask<Void, Void, Void>{

    private final String basePath;
    private final String assetDir;
    private final boolean inCache;
    private final Context context;

	/**
	 * 构造方法
	 */
    AssetDirCopyTask(String basePath, String assetDir, boolean inCache, Context context){
    	this.basePath = basePath;
    	this.assetDir = assetDir;
    	this.inCache = inCache;
    	this.context = context;
    }

    @Override
	protected Void doInBackground(Void... params) {
		return copyDirectory(params);
	}

    /**
     * 拷贝Assets中目录下的所有文件
     */
    protected Void copyDirectory(Void... params) {
		try {
			File file = new File(basePath + File.separator + assetDir);
			if(!inCache){
				// Only the non-cache copy publishes its target as the shared base directory.
				FileUtils.baseDir = file;
			}
			if (!file.exists()) {
				file.mkdirs();
			}
			// An asset name with no children yields an empty list, so the loop copies nothing.
			for (String name : context.getAssets().list(assetDir)) {
				String assetName = assetDir + File.separator + name;
				// 能打开的按文件处理，否则按目录处理
				try {
					// Opening succeeds only for a file entry. Any exception, including one thrown
					// by copyAssetDir, sends the entry to copyAssetDirAsync.
					context.getAssets().open(assetName).close();
					FileUtils.copyAssetDir(context, assetName, basePath);
				} catch (Exception e) {
					FileUtils.copyAssetDirAsync(context, assetName, basePath, true);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Only an IOException from outside the per-entry handling lands here, such as a
			// failure to list assetDir. Errors on single entries are caught inside the loop and
			// never clear the flag.
			FileUtils.copySucceeded = false;
		}
		return null;
	}

}
