/*
 * Fetches a floor listing with HTTP GET on a background thread and hands it to
 * MenuExpandListActivity through its handler. The body is read line by line and parsed as JSON
 * whose "data" array holds floors, each with a "chewei" array of gid/name pairs. The result is a
 * map from floor name to MenuExpandEntity list, sent with what 74, and floor names also go into
 * ApplicationData.parentList. A read failure, an empty "data" array or any parse error sends -1
 * instead.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.entity.MenuExpandEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.myself.menu.MenuExpandListActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuExpandBiz {

	/**
	 * Both are written by the worker thread of each call, so overlapping calls on one instance
	 * share them.
	 */
	private String result;
	private StringBuilder sb;

	public void menuExpandBiz(Context context, String url) {
		final String url1 = url;
		// The context must be a MenuExpandListActivity; otherwise the cast throws on the calling
		// thread before any thread starts.
		final MenuExpandListActivity activity = (MenuExpandListActivity) context;
			try {
				new Thread() {

					@Override
					public void run() {
						HttpGetUtils httpUtils = new HttpGetUtils();
						InputStream is = httpUtils.getSend(url1);
						BufferedReader reader;
						try {
							reader = new BufferedReader(new InputStreamReader(
									is, "UTF-8"));
							String line = null;
							sb = new StringBuilder();
							while ((line = reader.readLine()) != null) {
								// readLine drops line endings, so a newline is added back; JSON
								// parsing ignores it.
								sb.append(line + "\n");
							}
						} catch (Exception e1) {
							activity.handler.sendEmptyMessage(-1);
							e1.printStackTrace();
							return;
						} finally {
							if (is != null) {
								try {
									is.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						// Reached only after the read completed; a failed read has already
						// sent -1 and returned.
						result = sb.toString();
						if (result == null) {
							activity.handler.sendEmptyMessage(-1);
							return;
						} else {
							JSONObject json;
							try {
								json = new JSONObject(result);
								JSONArray allData = json.getJSONArray("data");
								// An empty "data" array counts as failure and sends -1 rather than
								// an empty map.
								if (allData.length() == 0||allData.equals("")) {
									activity.handler.sendEmptyMessage(-1);
									return;
								}
								Map<String, List<MenuExpandEntity>> list = new HashMap<String, List<MenuExpandEntity>>();
								for (int i = 0; i < allData.length(); i++) {
									JSONObject jsonObject = allData
											.getJSONObject(i);
									String name = jsonObject
											.getString("floorname");
									// Names are appended in array order on every successful parse;
									// if two floors share a name, both are appended here but the
									// map keeps only the later list.
									ApplicationData.parentList.add(name);
									JSONArray chewei = jsonObject
											.getJSONArray("chewei");
									List<MenuExpandEntity> entity = new ArrayList<MenuExpandEntity>();
									for (int j = 0; j < chewei.length(); j++) {
										JSONObject odj = chewei
												.getJSONObject(j);
										String gid = odj.getString("gid");
										String childName = odj
												.getString("name");
										MenuExpandEntity m = new MenuExpandEntity(
												gid, childName);
										entity.add(m);
									}
									list.put(name, entity);
								}
								Message msg = new Message();
								msg.obj = list;
								msg.what = 74;
								activity.handler.sendMessage(msg);
							} catch (Exception e) {
								activity.handler.sendEmptyMessage(-1);
								e.printStackTrace();
							}
						}

					}

				}.start();
			} catch (Exception e1) {
				// This catch only covers creating and starting the thread; exceptions inside run
				// are handled there.
				activity.handler.sendEmptyMessage(-1);
				e1.printStackTrace();
			}

	}
}
