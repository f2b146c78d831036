package com.evnorex.tts.from.qixin.utils;

import android.content.Context;

import java.io.File;

public class EvmUtils {
	private static EvmUtils evmUtils;
	
	private EvmUtils(){};
	/**
	 * 获得单例
	 */
	public static EvmUtils getInstance(){
		if (evmUtils==null) {
			evmUtils=new EvmUtils();
		}
		return evmUtils;
	}
	
	
	/**
	 * 1.返回安装后内存上的files路径
	 * @param context 上下文
	 * @return 						String APP在内存上的files文件路径
	 */
	public String getPackageFilesPath(Context context){
		String path = context.getFilesDir().toString();
		return path;
	}
	
	/**
	 * 2.在APP内存files文件下创建并返回自定义的文件夹绝对路径
	 * @param context 上下文
	 * @param TypeFileName 创建的文件名称abc
	 * @return String APP在内存上自定义(abc)文件夹的路径 : files/abc
	 */
	public String getPackageFilesPath(Context context,String TypeFileName){
		String path = context.getFilesDir().toString()+"/"+TypeFileName;
		File Efile = new File(path);
		if (Efile.exists() == false) {
			Efile.mkdir();
		}
		return path;
	}
	
	/**
	 * 3.返回apk安装包的路径
	 * @param context 上下文
	 */
	public String getApkFilesPath(Context context){
		String path = context.getPackageResourcePath();
		return path;
	}
}
