package com.bradenia.dafy.c2c.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The province/city/zone database (T_Province, T_City, T_Zone). It ships as the asset
 * china_province_city_zone.db and is copied into storageDir the first time it is opened.
 */
public class AppStorage {
	public static final String DB_NAME = "china_province_city_zone.db";
	/** Folder of the copied database. */
	public static String storageDir = Environment.getDataDirectory().getAbsolutePath()
			+ "/data/com.bradenia.dafy.c2c/databases";

	private final Context context;
	private SQLiteDatabase database;

	public AppStorage(Context context) {
		this.context = context;
	}

	public void open() {
		File file = new File(storageDir, DB_NAME);
		if (!file.exists()) {
			copyAsset(file);
		}
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	private void copyAsset(File file) {
		file.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(DB_NAME);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			Log.w("AppStorage", "城市数据库复制失败: " + e.getMessage());
		}
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
}
