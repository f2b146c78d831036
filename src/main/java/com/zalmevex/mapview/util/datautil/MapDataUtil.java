/*
 * Loads map data for a listener in two stages, each on its own background looper thread. The local
 * stage reads the cached info file and data file and reports what it finds. The network stage then
 * fetches the server's info list and decides whether the cache is stale; if it is, it rewrites the
 * info file and downloads the data file with progress callbacks. Each Message carries an
 * ArrayList<Object> that is read by position, so the index order built in asyncGetMapData and in
 * the sendMessage overloads is what every handler relies on. Lists, data and end codes go to
 * mainThreadHandler, while asyncRecvData, asyncStringMessage and asyncProgress run on the worker
 * threads.
 */
package com.zalmevex.mapview.util.datautil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalmevex.mapview.cobject.MapData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地图数据获取方法
 */

public class MapDataUtil {

	/**
	 * Message.what values on mainThreadHandler that choose which listener callback runs; every
	 * payload has three elements, the first being the listener.
	 */
	private static final int MSG_MAIN_READ_END = 1;
	private static final int MSG_MAIN_RECV_INFO = 2;
	private static final int MSG_MAIN_RECV_DATA = 3;

	/**
	 * Built without an explicit Looper, so it binds to the looper of whichever thread runs this
	 * class's static initialization; onRecvEnd, onRecvList and onRecvData run there.
	 */
	private static Handler mainThreadHandler = new Handler(new Handler.Callback() {

		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			ArrayList<Object> objs = (ArrayList<Object>) msg.obj;
			OnRecvDataLitener listener = (OnRecvDataLitener) objs.get(0);
			if (msg.what == MSG_MAIN_READ_END) {
				// Index 2 is the Integer boxed by sendMessage(listener, dataKeys, errorCode).
				listener.onRecvEnd(objs.get(1).toString(), (Integer) objs.get(2));
			} else if (msg.what == MSG_MAIN_RECV_DATA) {
				listener.onRecvData((DataInfo) (objs.get(1)), objs.get(2));
			} else if (msg.what == MSG_MAIN_RECV_INFO) {
				listener.onRecvList((DataInfo) objs.get(1), (ArrayList<DataInfo>) (objs.get(2)));
			}
			return true;
		}
	});

	/**
	 * Assigned on the background thread after its Looper is prepared, so it is briefly null after
	 * class loading; sendNetData polls until it is set.
	 */
	private static Handler netThreadHandler;
	static {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Looper.prepare must come before the Handler is built so the handler attaches to
				// this thread's queue; Looper.loop then blocks and handles requests one at a time.
				Looper.prepare();
				netThreadHandler = new Handler(new Handler.Callback() {

					@SuppressWarnings("unchecked")
					@Override
					public boolean handleMessage(Message msg) {
						// Payload from sendNetData: index 0 is the request list from
						// asyncGetMapData, and index 1 is the info list the local stage parsed,
						// which may be null or empty.
						ArrayList<Object> rootObjs = (ArrayList<Object>) msg.obj;
						ArrayList<Object> objs = (ArrayList<Object>) rootObjs.get(0);
						ArrayList<DataInfo> localInfos = (ArrayList<DataInfo>) rootObjs.get(1);
						OnRecvDataLitener listener = (OnRecvDataLitener) objs.get(0);
						String infoFile = objs.get(1).toString();
						String dataFile = objs.get(2).toString();
						String infoURL = objs.get(3).toString();
						String dataURL = objs.get(4).toString();
						String dataKeys = objs.get(5).toString();
						// getUrlString returns only the first line of the response, so the
						// server's info JSON must fit on one line.
						String infoJson = getUrlString(infoURL);
						if (infoJson == null) {
							sendMessage(listener, dataKeys, 3);
							return true;
						}
						ArrayList<DataInfo> infos = getInfoFromJSONString(infoJson);
						// An empty server list, for example after a JSON parse failure, ends the
						// request with code 3, the value of ERROR_NET_ERROR.
						if (infos == null || infos.size() == 0) {
							sendMessage(listener, dataKeys, 3);
							return true;
						}

						// 比较local和net的info，看是否需要重新下载
						boolean needUpdate = false;
						// Only the root entry's type steers the comparison: there is an update
						// when nothing is cached, or when the root switched between group and
						// data.
						if (localInfos == null || localInfos.size() == 0) {
							needUpdate = true;
						} else if (localInfos.get(0).isData() != infos.get(0).isData()
								|| localInfos.get(0).isGroup() != infos.get(0).isGroup()) {
							needUpdate = true;
						} else if (localInfos.get(0).isGroup()) {
							// For a group, a different list length or any pair at the same index
							// failing isListEquals forces an update; length and version are not
							// compared.
							if (localInfos.size() != infos.size()) {
								needUpdate = true;
							} else {
								for (int i = 0; i < localInfos.size(); i++) {
									if (!localInfos.get(i).isListEquals(infos.get(i))) {
										needUpdate = true;
										break;
									}
								}
							}
						} else if (localInfos.get(0).isData()) {
							// For data, the cached file is reparsed; an unreadable file or an
							// older version forces a download, e.g. version 3 in the file against
							// version 5 on the server.
							MapData md = new MapData();
							if (!md.formatData(dataFile) || md.version < infos.get(0).version) {// 需要下载
								needUpdate = true;
							}
						} else {// 未知数据类型
							// A root type that is neither group nor data ends with code 2, the
							// value of ERROR_DATA_ERROR.
							sendMessage(listener, dataKeys, 2);
							return true;
						}
						// 根据比较结果决定是否需要网络刷新
						if (needUpdate) {
							listener.asyncStringMessage("从服务器下载数据..");
							DataInfo info = infos.get(0);
							if (info.isGroup()) {
								// The server JSON replaces the cached info file so that the next
								// local stage compares against it; the root is dropped from the
								// list, as in the local stage.
								saveStringToFile(infoFile, infoJson);
								ArrayList<DataInfo> ninfos = new ArrayList<DataInfo>(infos);
								ninfos.remove(0);
								sendMessage(listener, info, ninfos);
							} else if (info.isData()) {
								try {
									saveStringToFile(infoFile, infoJson);
									// The info file is saved first, then the download streams
									// straight into the cache file and overwrites it.
									OutputStream os = new FileOutputStream(new File(dataFile));
									URL u = new URL(dataURL);
									InputStream is = u.openStream();
									byte[] buf = new byte[1024];
									int len = 0;
									int l = 0;
									while ((len = is.read(buf)) > 0) {
										l = l + len;
										// Progress is bytes read so far over the length declared
										// in the info entry, e.g. 2048 of 4096 gives 0.5.
										listener.asyncProgress((float) l / (float) info.length);
										os.write(buf, 0, len);
									}
									os.close();
									is.close();
									MapData md = new MapData();
									// asyncRecvData runs here on the network thread; its result is
									// posted before end code 0, and the main handler receives them
									// in that order.
									if (md.formatData(dataFile)) {// 仅当数据解析成功才渲染

										sendMessage(listener, info, listener.asyncRecvData(info, md));
										sendMessage(listener, dataKeys, 0);
									} else {
										sendMessage(listener, dataKeys, 3);
									}
									return true;
								} catch (Exception e) {
									// On an exception the request ends with ERROR_NET_ERROR.
									e.printStackTrace();
									sendMessage(listener, dataKeys, ERROR_NET_ERROR);
								}
							} else {// 未知数据类型
								sendMessage(listener, dataKeys, 2);
							}
						} else {
							// The cache is current, so only end code 0 is sent; the matching list
							// or data was already delivered by the local stage.
							sendMessage(listener, dataKeys, 0);
						}
						return true;
					}

				});
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Filled in the same way as netThreadHandler; asyncGetMapData polls until it is set.
	 */
	private static Handler localThreadHandler;
	static {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				localThreadHandler = new Handler(new Handler.Callback() {

					@SuppressWarnings("unchecked")
					@Override
					public boolean handleMessage(Message msg) {
						// The six-element request list from asyncGetMapData: listener, info file,
						// data file, info URL, data URL, dataKeys.
						ArrayList<Object> objs = (ArrayList<Object>) msg.obj;
						OnRecvDataLitener listener = (OnRecvDataLitener) objs.get(0);
						String infoFile = objs.get(1).toString();
						String dataFile = objs.get(2).toString();
						// 首个读本地数据解析，失败则下载
						ArrayList<DataInfo> infos = getFileInfos(infoFile);
						if (infos == null || infos.size() == 0) {// 本地获取不到数据，网络刷新
							// The request list is forwarded unchanged so the network stage reads
							// the same indices.
							sendNetData(msg.obj, infos);
							return true;
						}
						DataInfo rootInfo = infos.get(0);
						if (rootInfo.isGroup()) {// 首个为组，展示info
							ArrayList<DataInfo> cinfos = new ArrayList<DataInfo>();
							cinfos.addAll(infos);
							cinfos.remove(0);
							// The listener receives only the children, with the root passed
							// separately as fromInfo.
							sendMessage(listener, rootInfo, cinfos);
							sendNetData(msg.obj, infos);
						} else if (rootInfo.isData()) {// 首个为数据，直接组装数据
							listener.asyncStringMessage("读取地图数据文件...");
							MapData md = new MapData();
							// The file is parsed whatever its version; the network stage decides
							// afterwards whether a newer file is needed.
							if (md.formatData(dataFile)) {
								sendMessage(listener, rootInfo, listener.asyncRecvData(rootInfo, md));
							} else {
								listener.asyncStringMessage("读取地图数据文件失败，从服务器下载数据...");
							}
							// The network stage runs even after a successful local read, so
							// onRecvData may arrive a second time after a download.
							sendNetData(msg.obj, infos);
						} else {
							sendNetData(msg.obj, infos);
						}
						return true;
					}

				});
				Looper.loop();
			}
		}).start();
	}

	/**
	 * 异步获取地图数据信息
	 *
	 * @param listener
	 *            监听返回对象
	 * @param path
	 *            本地地图数据缓存路径（需要程序确保可读可写）
	 * @param rootURL
	 *            服务器根路径
	 * @param managerKey
	 *            管理id
	 * @param dataKeys
	 *            数据id，允许为null
	 */
	public static void asyncGetMapData(OnRecvDataLitener listener, String path, String rootURL, String managerKey,
			String dataKeys) {
		// A null dataKeys becomes an empty string so that file names, URLs and the end message all
		// receive a string.
		if (dataKeys == null) {
			dataKeys = "";
		}
		ArrayList<Object> objs = new ArrayList<Object>();
		objs.add(listener);
		objs.add(getInfoFileName(path, dataKeys));
		objs.add(getDataFileName(path, dataKeys));
		objs.add(getMapInfoURL(rootURL, managerKey, dataKeys, ""));
		objs.add(getMapDataURL(rootURL, managerKey, dataKeys, ""));
		objs.add(dataKeys);
		// Busy-waits in 10 ms steps until the local thread has created its handler; the calling
		// thread blocks during that time.
		while (localThreadHandler == null) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		localThreadHandler.sendMessage(localThreadHandler.obtainMessage(0, objs));
	}

	/**
	 * 异步获取地图数据信息
	 *
	 * @param listener
	 *            监听返回对象
	 * @param path
	 *            本地地图数据缓存路径（需要程序确保可读可写）
	 * @param rootURL
	 *            服务器根路径
	 * @param managerKey
	 *            管理id
	 * @param dataKeys
	 *            数据id，允许为null
	 * @param urlAppend
	 *            url追加的内容
	 */
	public static void asyncGetMapData(OnRecvDataLitener listener, String path, String rootURL, String managerKey,
			String dataKeys, String urlAppend) {
		if (dataKeys == null) {
			dataKeys = "";
		}
		ArrayList<Object> objs = new ArrayList<>();
		objs.add(listener);
		objs.add(getInfoFileName(path, dataKeys));
		objs.add(getDataFileName(path, dataKeys));
		// The only difference from the five-argument overload is that urlAppend goes onto both
		// URLs.
		objs.add(getMapInfoURL(rootURL, managerKey, dataKeys, urlAppend));
		objs.add(getMapDataURL(rootURL, managerKey, dataKeys, urlAppend));
		objs.add(dataKeys);
		while (localThreadHandler == null) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		localThreadHandler.sendMessage(localThreadHandler.obtainMessage(0, objs));
	}

	/**
	 * 获取地图数据存储目录
	 *
	 * @param con
	 * @param mapDirName
	 *            地图数据目录，最好初始化该值，比如filename
	 * @return
	 */
	public static String getFilePath(Context con, String mapDirName) {
		// Prefers the external "map" folder and falls back to internal storage when it is null;
		// the mapDirName directory itself is not created here.
		File f = con.getExternalFilesDir("map");
		if (f == null) {
			f = con.getFilesDir();
		}
		return f.toString() + "/" + mapDirName;
	}

	/**
	 * Unlike getFilePath, mapName is the external subfolder itself, and the internal fallback
	 * directory is created when it is missing.
	 */
	public String getMapDataPath(Context con, String mapName) {
		File f = con.getExternalFilesDir(mapName);
		if (f == null) {
			f = new File(con.getFilesDir().toString() + "/" + mapName);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		return f.toString();
	}

	/**
	 * 信息预定义
	 */
	static public class DataInfo {
		/**
		 * Compared case-insensitively against "group" and "data"; isGroup and isData need it to be
		 * non-null.
		 */
		String type;
		/**
		 * Declared byte size of the data file, used as the progress denominator; set only for data
		 * entries.
		 */
		public int length;
		/**
		 * Checked against MapData.version to decide on a download; set only for data entries.
		 */
		public long version;
		public String name;
		/**
		 * Read from the JSON "key" field.
		 */
		public String dataKeys;
		/**
		 * Set only for group entries.
		 */
		public String subKeys;
		/**
		 * Not copied by the copy constructor and ignored by isListEquals.
		 */
		public boolean fileInLocal = false;

		public DataInfo() {

		}

		public boolean isGroup() {
			return type.equalsIgnoreCase("group");
		}

		public boolean isData() {
			return type.equalsIgnoreCase("data");
		}

		/**
		 * Copies every field except fileInLocal, which keeps its default false.
		 */
		public DataInfo(MapDataUtil20.DataInfo dinfo) {
			type = dinfo.type;
			length = dinfo.length;
			version = dinfo.version;
			name = dinfo.name;
			dataKeys = dinfo.dataKeys;
			subKeys = dinfo.subKeys;
		}

		/**
		 * 判断List中的子元素是否相等，不比较fileInLocal字段
		 *
		 * @param o
		 * @return
		 */
		public boolean isListEquals(Object o) {
			// Requires exactly the same class, so an instance of a subclass never matches.
			if (o == null || o.getClass() != getClass()) {
				return false;
			} else {
				DataInfo od = (DataInfo) o;
				if (!type.equalsIgnoreCase(od.type) || !name.equalsIgnoreCase(od.name)
						|| !dataKeys.equalsIgnoreCase(od.dataKeys)) {
					return false;
				}
				// subKeys is compared only when either side has it, so data entries, whose subKeys
				// is null, match on type, name and key alone.
				if (subKeys != null || od.subKeys != null) {
					if (!subKeys.equalsIgnoreCase(od.subKeys)) {
						return false;
					}
				}
				return true;
			}
		}
	}

	/**
	 * 读取地图数据回调接口
	 */
	static public interface OnRecvDataLitener {
		// 分析结束的处理
		void onRecvEnd(String dataKeys, int resultCode);

		// 获取到list的回调
		void onRecvList(DataInfo fromInfo, ArrayList<DataInfo> infos);

		// 获取到数据的回调
		void onRecvData(DataInfo fromInfo, Object data);

		// 获取分析数据，这里是子线程，一般用来解析成指定object
		Object asyncRecvData(DataInfo fromInfo, MapData md);

		// 在子线程里任意回调的异步信息提示
		void asyncStringMessage(String msg);

		/**
		 * Called on the network thread with bytes read divided by DataInfo.length.
		 */
		void asyncProgress(float rate);
	}

	/**
	 * Codes passed to onRecvEnd; the handlers also send the literals 0, 2 and 3, which have the
	 * same values.
	 */
	public static final int ERROR_NOERROR = 0;
	public static final int ERROR_INFO_ERROR = 1;
	public static final int ERROR_DATA_ERROR = 2;
	public static final int ERROR_NET_ERROR = 3;

	// 获取指定的mapinfo的url
	private static String getMapInfoURL(String rootURL, String managerKey, String dataKeys, String urlAppend) {
		// rootURL is joined directly, so any "?" or "&" separator must already end it; the values
		// are not URL-encoded.
		return rootURL + "action=getInfo&managerKey=" + managerKey + "&dataKeys=" + dataKeys + urlAppend;
	}

	// 获取指定的mapdata的url
	private static String getMapDataURL(String rootURL, String managerKey, String dataKeys, String urlAppend) {
		return rootURL + "action=getData&managerKey=" + managerKey + "&dataKeys=" + dataKeys + urlAppend;
	}

	private static String getInfoFileName(String path, String dataKeys) {
		// Creates path/info when it is missing; each dataKeys value gets its own cache file inside
		// it.
		File pathF = new File(path + "/info");
		if (!pathF.exists()) {
			pathF.mkdirs();
		}
		return pathF.toString() + "/" + dataKeys;
	}

	private static String getDataFileName(String path, String dataKeys) {
		// Same layout as getInfoFileName, under path/data.
		File pathF = new File(path + "/data");
		if (!pathF.exists()) {
			pathF.mkdirs();
		}
		return pathF.toString() + "/" + dataKeys;
	}

	// 读取本地信息，解析返回相应的List<DataInfo>
	private static ArrayList<DataInfo> getFileInfos(String infoFile) {
		ArrayList<DataInfo> ret = null;
		try {
			File file = new File(infoFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			// Only the first line is parsed; any exception, such as a missing file, yields null.
			ret = getInfoFromJSONString(br.readLine());
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	private static String getUrlString(String url) {
		// On failure it returns an empty string, which getInfoFromJSONString turns into an empty
		// list.
		String ret = "";
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new URL(url).openStream()));

			ret = br.readLine();
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * Wraps the request list and the local info list in a two-element payload after polling for
	 * the network handler.
	 */
	private static void sendNetData(Object object, ArrayList<DataInfo> infos) {
		while (netThreadHandler == null) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		ArrayList<Object> objs = new ArrayList<Object>();
		objs.add(object);
		objs.add(infos);
		netThreadHandler.sendMessage(netThreadHandler.obtainMessage(0, objs));
	}

	/**
	 * Payload [listener, dataKeys, code], delivered to onRecvEnd.
	 */
	private static void sendMessage(OnRecvDataLitener listener, String dataKeys, int errorCode) {
		ArrayList<Object> objs = new ArrayList<Object>();
		objs.add(listener);
		objs.add(dataKeys);
		objs.add(errorCode);
		mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(MSG_MAIN_READ_END, objs));
	}

	/**
	 * Java picks this overload over the Object one whenever the third argument is statically an
	 * ArrayList<DataInfo>.
	 */
	private static void sendMessage(OnRecvDataLitener listener, DataInfo rootInfo, ArrayList<DataInfo> infos) {
		ArrayList<Object> objs = new ArrayList<Object>();
		objs.add(listener);
		objs.add(rootInfo);
		objs.add(infos);
		mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(MSG_MAIN_RECV_INFO, objs));
	}

	/**
	 * Carries whatever asyncRecvData returned to onRecvData.
	 */
	private static void sendMessage(OnRecvDataLitener listener, DataInfo dataInfo, Object obj) {
		ArrayList<Object> objs = new ArrayList<Object>();
		objs.add(listener);
		objs.add(dataInfo);
		objs.add(obj);
		mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(MSG_MAIN_RECV_DATA, objs));
	}

	/**
	 * Never returns null: a parse error stops at the failing entry and returns the entries read
	 * before it, possibly none.
	 */
	public static ArrayList<DataInfo> getInfoFromJSONString(String str) {
		ArrayList<DataInfo> ret = new ArrayList<DataInfo>();
		try {
			JSONArray ja = new JSONArray(str);
			for (int i = 0; i < ja.length(); i++) {
				DataInfo info = new DataInfo();
				JSONObject jInfo = ja.getJSONObject(i);
				// type, name and key are required in every entry; a missing one ends the parse at
				// that entry.
				info.type = jInfo.getString("type");
				info.name = jInfo.getString("name");
				info.dataKeys = jInfo.getString("key");
				if ("data".equalsIgnoreCase(info.type)) {
					info.length = jInfo.getInt("length");
					info.version = jInfo.getLong("version");
				} else if ("group".equalsIgnoreCase(info.type)) {
					info.subKeys = jInfo.getString("subKeys");
				}
				ret.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Overwrites the file; a write failure is only printed, and the caller goes on as if the file
	 * were saved.
	 */
	private static void saveStringToFile(String infoFile, String infoJson) {
		File f = new File(infoFile);
		try {
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f)));
			bw.write(infoJson);
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
