package com.bradenia.dafy.c2c.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bradenia.dafy.c2c.C2cApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * 省市区数据库 china_province_city_zone.db（表 T_Province、T_City、T_Zone）。
 * 首次使用时由 assets 里的 china_province_city_zone.sql 建成，存放在 storageDir 下。
 */
public class AppStorage {

	public static final String DB_NAME = "china_province_city_zone.db";
	private static final String DB_SCRIPT = "china_province_city_zone.sql";

	/** 数据库所在目录 */
	public static String storageDir = C2cApp.appContext == null ? null : prepare(C2cApp.appContext);

	private SQLiteDatabase database;

	public AppStorage(Context context) {
		storageDir = prepare(context);
	}

	public void open() {
		database = SQLiteDatabase.openOrCreateDatabase(storageDir + File.separator + DB_NAME, null);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void close() {
		if (database != null) {
			database.close();
		}
	}

	/** 数据库文件不存在时执行建库脚本，返回其目录 */
	static synchronized String prepare(Context context) {
		File file = context.getDatabasePath(DB_NAME);
		File dir = file.getParentFile();
		dir.mkdirs();
		if (!file.exists()) {
			File temp = new File(dir, DB_NAME + ".tmp");
			temp.delete();
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(temp, null);
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(
						context.getAssets().open(DB_SCRIPT), "UTF-8"));
				StringBuilder statement = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					statement.append(line).append('\n');
					if (line.trim().endsWith(";")) {
						db.execSQL(statement.toString());
						statement.setLength(0);
					}
				}
				reader.close();
				db.close();
				temp.renameTo(file);
			} catch (Exception e) {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception ignored) {
					}
				}
				db.close();
				temp.delete();
				LogUtils.debug("AppStorage", "e=" + e.getMessage());
				throw new RuntimeException(e);
			}
		}
		return dir.getPath();
	}
}
