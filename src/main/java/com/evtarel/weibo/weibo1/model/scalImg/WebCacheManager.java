/*
 * Keeps an image cache folder under the app's cache directory and trims it by total size. The
 * constructor creates the folder and fills the in-memory file list. getCacheSize sums that list,
 * so disk changes show up only after getCacheFiles runs again. clearCache acts only when the total
 * is above MAX_SIZE. It then sorts the list oldest first on a background thread and deletes from
 * the front until the total is no longer above CLEAR_SIZE.
 */
package com.evtarel.weibo.weibo1.model.scalImg;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WebCacheManager
{
	private  String diskCachePath;
	private static final String DISK_CACHE_PATH = "/image_cache/";
	/**
	 * 5 MiB, that is 5,242,880 bytes; a total above this starts a trim.
	 */
	private static final int MAX_SIZE =1024*1024*5;
	/**
	 * 4 MiB, that is 4,194,304 bytes; trimming stops once the total is at or below this.
	 */
	private static final int CLEAR_SIZE =1024*1024*4;
	private ArrayList<File> files = new ArrayList<File>();
	public WebCacheManager(Context context) {
		
		context = context.getApplicationContext();
		diskCachePath = context.getCacheDir().getAbsolutePath() + DISK_CACHE_PATH;
		
		File d = new File(diskCachePath);
		d.mkdirs();
		getCacheFiles();
	}
	public  void getCacheFiles(){
		files.clear();
		File d = new File(diskCachePath);
		if(d.exists()&&d.isDirectory()){
			File[] temp = d.listFiles();
			for(File f:temp)
			{
				if(f.exists()&&f.isFile())
					files.add(f);
			}
			
		}
	}
	public  int getCacheSize(){
		int cacheSize = 0;
		for(File f:files){
			cacheSize+=f.length();
		}
		return cacheSize;
	}
	public  boolean runOutCache(){
		if(getCacheSize()>MAX_SIZE)
			return true;
		else
			return false;
	}
	public  boolean runOutClearCache(){
		if(getCacheSize()>CLEAR_SIZE)
			return true;
		else
			return false;
	}
	public void deleteCache(){
		new Thread(new Runnable(){
			@Override
			public void run() {
		File d = new File(diskCachePath);
		if(d.exists()&&d.isDirectory()){
			File[] temp = d.listFiles();
			for(File f:temp)
			{
				if(f.exists()&&f.isFile())
					f.delete();
			}
			
		}}}).start();
	
	}
	public  void clearCache(){
		if(runOutCache()){
			new Thread(new Runnable(){
				@Override
				public void run() {
					Collections.sort(files, new SortByTime());
					while(runOutClearCache()){
						// Index 0 is the oldest entry after the sort, so removing it from the list
						// is what shrinks the total checked by runOutClearCache.
						files.get(0).delete();
						files.remove(files.get(0));
					}
				}}).start();
		}
	}
	/**
	 * 根据文件的最后修改时间进行排序 *
	 */
	private class SortByTime implements Comparator<Object>
	{
		public int compare(Object o1, Object o2) {
			File f1 = (File) o1;
			File f2 = (File) o2;
			int flag = 0;
			// Times are compared in 10-second buckets (ms / 10000). For example, 12,000 and 19,999
			// ms both give 1, so the tie falls to size and the larger file sorts first.
			if(f1.lastModified()/10000<=f2.lastModified()/10000){
				if(f1.lastModified()/10000<(f2.lastModified()/10000))
					flag=-1;
				else if((f1.length())>(f2.length()))
					flag =-1;
				else if(f1.length()<(f2.length()))
					flag =1;
				else
					flag=0;
			}

			else{
				flag=1;
			}
				return flag;
		}
	}
}
