package com.bradenia.dafy.c2c.ui.protocol;

import android.content.Context;

import com.bradenia.dafy.c2c.util.FileUtils;
import com.bradenia.dafy.c2c.util.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取模板协议，并根据占位符替换占位符，生成新协议
 */
public abstract class ProtocolTemplateLoader {

	private Context context;
	private String sourceName;
	private String outputName;
	private String placeholderPattern;
	private boolean fromInternalStorage;

	public ProtocolTemplateLoader(Context context) {
		this.context = context;
		// Two to fifty lowercase letters or digits between two hash signs: #username# matches,
		// while #UserName# and #a# do not.
		placeholderPattern = "\\#[a-z0-9]{2,50}#";
		setSourceName(getAssetName());
		generateProtocol();
	}

	/**
	 * 模板协议在ASSET目录下的文件名
	 */
	public abstract String getAssetName();

	/**
	 * 替换占位符
	 */
	public abstract String replacePlaceholder(String pattern,String line,String placeholder);

	/**
	 * 协议模板创建完毕，输出新模板的URL
	 */
	public abstract void onProtocolCreated(String url);

	public void setFromInternalStorage(boolean flag) {
		// Setting the current value again does nothing, so regeneration happens only on a real
		// change.
		if (fromInternalStorage == flag)
			return;
		fromInternalStorage = flag;
		generateProtocol();
	}

	private void generateProtocol() {
		if (sourceName == null)
			return;
		// String.replace changes every dot: protocol.html becomes protocol_temp.html, and a.b.html
		// becomes a_temp.b_temp.html.
		setOutputName(sourceName.replace(".", "_temp."));
		// 默认是从ASSET中读取模板；如果从内部存储读且文件不存在，
		// 先将资源从asset中复制到内部存储
		if (fromInternalStorage) {
			File f = new File(context.getFilesDir(), sourceName);
			if (!f.exists())
				try {
					FileUtils.copyStreamToFile(context.getAssets().open(sourceName),
							f);
				} catch (IOException e) {
					throw new RuntimeException("\n从Assets中复制协议文件失败 "
							+ sourceName + "\n" + e.toString());
				}
		}

		LogUtils.log(context, "读取原始协议...");
		InputStream is = null;
		try {// 读取原始文件
			if (fromInternalStorage) {
				is = context.openFileInput(sourceName);
			} else {
				is = context.getAssets().open(sourceName);
			}
		} catch (FileNotFoundException e) {
			throw new RuntimeException("\n/data/data/下找不到原始协议文件 "
					+ sourceName + "\n" + e.toString());
		} catch (IOException e) {
			throw new RuntimeException("\n打开Assets下的协议文件时IO异常 "
					+ sourceName + "\n" + e.toString());
		}

		LogUtils.log(context, "开始生成新协议...");
		long start = System.currentTimeMillis();
		BufferedReader reader = null;
		BufferedWriter writer = null;
		File newFile = new File(context.getFilesDir(), outputName);
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			writer = new BufferedWriter(new FileWriter(newFile));
			Pattern pattern = Pattern.compile(placeholderPattern);
			String line;
			while ((line = reader.readLine()) != null) {
				Matcher matcher = pattern.matcher(line);
				// The matcher keeps scanning the original line while line holds the rewritten
				// text, so each match is offered once, even after earlier replacements.
				while (matcher.find()) {
					String arg = matcher.group();
					line = replacePlaceholder(placeholderPattern,line,arg);
				}
				writer.write(line);
				writer.newLine();
				writer.flush();
			}
			// Reached only after every line is written and flushed, so the file is complete before
			// the writer is closed in finally; an IO error skips this call and is only logged.
			onProtocolCreated("file://" + newFile);
			long end = System.currentTimeMillis();
			LogUtils.log(context, "新协议创建成功 file://" + newFile);
			LogUtils.log(context, "生成协议耗时："+(end-start)+"毫秒"+"  ["+(end-start)/1000+"秒]");
		} catch (IOException e) {
			LogUtils.log(context, "\n新协议创建时IO异常 \n" + e.toString());
		} finally {
			FileUtils.closeReaders(reader);
			FileUtils.closeWriters(writer);
		}
	}

	private void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	private void setOutputName(String outputName) {
		this.outputName = outputName;
	}

}
