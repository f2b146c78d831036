/*
 * Asks a server for an integer color value for one map entry and delivers it asynchronously. The
 * constructor builds the request URL. getAsync then reads the first response line on a worker
 * thread and parses it as an int. It hands the result, or the exception, to the listener through a
 * Handler bound to the calling thread.
 */
package com.evtarel.weibo.weibo1.view.home.map.myview;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

public class ChangeColor {
	String urlString;
	public ChangeColor(String mapName,int idNumber,int isUsing) {
		urlString = "http://192.168.1.123:8080/Datas/index.jsp?action=refresh&mapName="+ URLEncoder.encode(mapName) +"&id=" + idNumber + "&state="+isUsing;
		
	}
	public interface OnRecvListener {
		public void onRecvResult(int color);
		public void onRecvError(Exception e);
	}
	
	OnRecvListener listener;
	Handler mUIThread;
	public void getAsync(OnRecvListener errorListener) {
		// Only the first call starts a request; later calls on the same object do nothing because
		// mUIThread stays set.
		if (mUIThread == null) {
			listener = errorListener;
			mUIThread = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					if (msg.what == 0)
						listener.onRecvResult(msg.arg1);
					else if (msg.what == 1)
						listener.onRecvError((Exception)msg.obj);
					return false;
				}
			});
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Any failure, including a missing or non-numeric line, arrives as message 1.
					try {
						URL url = new URL(urlString);
						BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream(),"utf-8"));
						String color = br.readLine();
						int colorValue = Integer.valueOf(color);
						br.close();
						mUIThread.sendMessage(mUIThread.obtainMessage(0, colorValue, colorValue));
					} catch (Exception e) {
						mUIThread.sendMessage(mUIThread.obtainMessage(1, e));
					}
				}
			}).start();
		}
	}
}
