package com.belnomex.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Keeps the settings as key=value lines in property.txt in the app's files. The bundled defaults
 * are the asset of the same name.
 */
public class FileHandler {
	private static final String FILE_NAME = "property.txt";
	private Context context;

	/**
	 * Activities build this in a field initialiser, before they are attached, so the context is
	 * only kept here and first used by the methods below.
	 */
	public FileHandler(Context context) {
		this.context = context;
	}

	public boolean checkFileIsExist(String name) {
		return context.getFileStreamPath(name).exists();
	}

	//default value bundled with the app
	public String getPropertiesValue(String key) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open(FILE_NAME);
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return properties.getProperty(key, "");
	}

	/**
	 * A key never set, or a missing file, gives "" so callers can test the value directly.
	 */
	public String getValue(String key) {
		return load().getProperty(key, "");
	}

	public void setValue(String key, String value) {
		Properties properties = load();
		properties.setProperty(key, value);
		try {
			FileOutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			properties.store(out, null);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private Properties load() {
		Properties properties = new Properties();
		if (checkFileIsExist(FILE_NAME)) {
			try {
				FileInputStream in = context.openFileInput(FILE_NAME);
				properties.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties;
	}
}
