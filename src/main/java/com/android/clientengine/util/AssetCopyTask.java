/*
 * Copies one named asset into the app's private files directory on a background thread, and skips
 * the copy when a non-empty file of that name is already there.
 */
package com.android.clientengine.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * AssetCopyTask
 * <br/>拷贝Assets中的文件
 */
class AssetCopyTask extends AsyncTask<Void, Void, Void>{

	private InputStream input;
	private final Context context;
	private final String fileName;

	/**
	 * 构造方法
	 */
	AssetCopyTask(Context context, String fileName){
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return copyAsset(params);
	}

	/**
	 * 拷贝Assets中的文件
	 */
	protected Void copyAsset(Void... params) {
		File file = new File(context.getFilesDir(), fileName);
		// Only a non-empty regular file counts as already copied, so a zero-length leftover from
		// an earlier failed copy is copied again.
		if(file.isFile() && file.length() > 0){
			Logger.logInfo(FileUtils.TAG, "目标文件已存在，不用复制");
			return null;
		}
		try{
			input = context.getAssets().open(fileName);
			if(input != null){
				FileUtils.copyStreamToFile(input, file);
			}
		}catch(IOException ex){
			ToastUtils.showLongToast(context, "打开Assets目录异常");
			ex.printStackTrace();
		}finally{
			// Runs whether the copy succeeded or failed. The input field is still null here if
			// opening the asset threw.
			FileUtils.closeStreams(new InputStream[]{input});
		}
		return null;
	}

}
