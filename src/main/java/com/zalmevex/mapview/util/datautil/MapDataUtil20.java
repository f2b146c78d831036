/*
 * Loads map data for a list of keys in two stages on two background looper threads, and reports to
 * a listener through a handler on the thread that first loaded the class. A request first goes to
 * the local thread. It reads the saved JSON info files and data files, posts any groups and parsed
 * data, and then hands the request to the network thread together with the local info lists and a
 * flag word. The network thread fetches each key's info JSON and compares it with the local copy;
 * where they differ it downloads and rereads the files and posts the results again. Requests end
 * with onRecvEnd, which carries the accumulated ERROR_ and INFO_ bit flags.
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/* 2.0地图数据下载和读取工具
 */
public class MapDataUtil20 {
    /**
     * Callbacks for one request may arrive twice: once from the local files and again if the
     * network copy was newer and was downloaded, followed by onRecvEnd.
     */
    public interface OnRecvDataLitener {                //数据消息回调接口 （MapData只在asyncRecvData中传入，建议尽量在asyncRecvData中读取地图数据。）
        /**
         * Runs on whichever worker thread is reading, local or network, and its return value is
         * passed unchanged as the second argument of onRecvData.
         */
        Object asyncRecvData(ArrayList<DataInfo> infos , ArrayList<MapData> datas);        //接收到MapData时调用（异步，SDK使用的是子线程去读取数据）
        void onRecvData(ArrayList<DataInfo> infos , Object o);                   //异步读取数据完成后调用 （主线程 asyncRecvData调用结束后会执行此方法）
        void onRecvList(ArrayList<DataInfo> rootInfos , ArrayList<ArrayList<DataInfo>> infos);                   //先调用此方法onRecvList，再回调接口onRecvData（主线程）
        void onRecvEnd(ArrayList<String> dataKeys , int infoCode);                   //本次地图数据下载结束 （主线程）
        void asyncProgress(float curProgress);                   //数据下载进度 （异步）
        void asyncStringMessage(String str);                    //数据传输过程中需要提示的信息，直接显示在UI上（异步）
    }

    //  设置信息的返回结果;
    public final static int ERROR_INFO_ERROR = 0x01;         // 下载的地图信息有错误
    public final static int ERROR_DATA_ERROR = 0x02;         // 下载或者读取的地图数据有错误
    public final static int ERROR_NET_ERROR = 0x04;         //  下载地图过程中，网络出现错误
    public final static int ERROR_NO_NET_MESSAGE = 0X08;                         // 没有下载任何地图数据
    public final static int ERROR_NO_LOCAL_MESSAGE = 0X20;                       // 本地没有可用的地图数据
    public final static int INFO_INFO_OK = 0x020000;                     // 读取到地图分组信息


    public final static int INFO_DATA_OK = 0x010000;                     // 读取到地图数据

    public final static int INFO_IS_UPDATE = 0x080000;                     // 地图已更新为新版本

    public final static int INFO_NET_OK = 0x040000;

    public final static int INFO_NETVERSION_OK = 0x100000;

    /**
     * Values of Message.what for main-thread messages; each message's obj is a list holding the
     * listener first and two payload items after it.
     */
    private static final int MSG_MAIN_READ_END = 0x01;
    private static final int MSG_MAIN_RECV_INFO = 0x02;
    private static final int MSG_MAIN_RECV_DATA = 0x03;

    /**
     * Created with the Looper of the thread that first initializes this class, so the main-thread
     * callbacks run on that thread.
     */
    private static Handler mainThreadHandler=new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            // The element order matches the three sendMessage overloads: the listener, then the
            // two payload values for the kind given by msg.what.
            ArrayList<Object> objs=(ArrayList<Object>)msg.obj;
            OnRecvDataLitener listener=(OnRecvDataLitener)objs.get(0);
            if(msg.what==MSG_MAIN_READ_END){
                listener.onRecvEnd((ArrayList<String>)objs.get(1),(int)objs.get(2));
            }else if(msg.what==MSG_MAIN_RECV_INFO){
                listener.onRecvList((ArrayList<DataInfo>)objs.get(1),(ArrayList<ArrayList<DataInfo>>)objs.get(2));
            }else if(msg.what==MSG_MAIN_RECV_DATA){
                listener.onRecvData((ArrayList<DataInfo>)objs.get(1),objs.get(2));
            }
            return true;
        }
    });
    /**
     * Both handlers are assigned inside their worker threads after Looper.prepare, so they stay
     * null briefly after the class loads; senders poll until they are set.
     */
    private static Handler netThreadHandler;
    private static Handler localThreadHandler;

    static {
        // Each worker thread prepares its own Looper, publishes a Handler and loops forever, so
        // the messages sent to one thread are handled one at a time in arrival order.
        new Thread(new Runnable(){                      //本地读取线程
            public void run() {
                Looper.prepare();
                localThreadHandler=new Handler(new Handler.Callback(){
                    @Override
                    public boolean handleMessage(Message msg) {
                        int info_error=0;
                        // obj is the six-element list built by asyncGetMapData: the listener, info
                        // file names, data file names, info URLs, data URLs and keys.
                        ArrayList<Object> objs=(ArrayList<Object>)msg.obj;
                        OnRecvDataLitener listener=(OnRecvDataLitener)objs.get(0);
                        ArrayList<String> infoFiles=(ArrayList<String>)objs.get(1);
                        ArrayList<String> dataFiles=(ArrayList<String>)objs.get(2);
                        // Null when any key's info file is missing, unreadable or empty, so a
                        // single absent key makes the whole local pass count as unavailable.
                        ArrayList<ArrayList<DataInfo>> infos=getFilesInfos(infoFiles);
                        if(infos==null)
                        {
                            info_error|=ERROR_NO_LOCAL_MESSAGE;
                            // Passing null local infos makes checkUpdate report that an update is
                            // needed for every key.
                            sendNetData(msg.obj,infos,info_error);
                        }else {
                            ArrayList<DataInfo> rootInfos = new ArrayList<>();
                            ArrayList<ArrayList<DataInfo>> childInfos = new ArrayList<>();
                            ArrayList<DataInfo> dataInfos = new ArrayList<>();
                            ArrayList<MapData> mapDatas = new ArrayList<>();
                            // A one-element array used as an output parameter, so that
                            // readLocalByInfos can set INFO_INFO_OK and INFO_DATA_OK in the flag
                            // word.
                            int[] info_data_temp = {info_error};
                            boolean result = readLocalByInfos((ArrayList<ArrayList<DataInfo>>) infos, dataFiles, rootInfos, childInfos, dataInfos, mapDatas, info_data_temp);
                            info_error = info_data_temp[0];
                            if (result) {
                                if (rootInfos.size() > 0) {
                                    // Group lists are posted before data, matching the listener's
                                    // documented order of onRecvList then onRecvData.
                                    sendMessage(listener, rootInfos, childInfos);
                                }
                                if (dataInfos.size() > 0) {
                                    sendMessage(listener, dataInfos, listener.asyncRecvData(dataInfos, mapDatas));
                                }
                                // The network pass always follows the local pass; it receives the
                                // original request list, the local infos and the flags so far.
                                sendNetData(msg.obj, (ArrayList<ArrayList<DataInfo>>) infos, info_error);
                            } else {
                                info_error |= ERROR_NO_LOCAL_MESSAGE;
                                // On a failed read, the lists filled before the failure are not
                                // posted, and the null local infos force a full download.
                                sendNetData(msg.obj, null, info_error);
                            }
                        }
                        return true;
                    }
                });
                Looper.loop();
            }
        }).start();
        new Thread(new Runnable() {                     //网络线程
            @Override
            public void run() {
                Looper.prepare();
                netThreadHandler=new Handler(new Handler.Callback(){
                    @Override
                    public boolean handleMessage(Message msg) {
                        // obj is built by sendNetData: the original request list, the local info
                        // lists or null, and the flag word from the local pass.
                        ArrayList<Object> rootObjs=(ArrayList<Object>)msg.obj;
                        ArrayList<Object> objs=(ArrayList<Object>)rootObjs.get(0);
                        ArrayList<ArrayList<DataInfo>> localInfos=(ArrayList<ArrayList<DataInfo>>)rootObjs.get(1);
                        // The local pass's flags are carried forward, so onRecvEnd reports the
                        // outcome of both passes in one int.
                        int info_error=(int)rootObjs.get(2);
                        OnRecvDataLitener listener=(OnRecvDataLitener)objs.get(0);
                        ArrayList<String> infoFiles=(ArrayList<String>)objs.get(1);
                        ArrayList<String> dataFiles=(ArrayList<String>)objs.get(2);
                        ArrayList<String> infoURLs=(ArrayList<String>)objs.get(3);
                        ArrayList<String> dataURLs=(ArrayList<String>)objs.get(4);
                        ArrayList<String> dataKeys=(ArrayList<String>)objs.get(5);
                        int size=dataKeys.size();
                        ArrayList<String> infoJsonStrings=new ArrayList<>();
                        ArrayList<ArrayList<DataInfo>> netInfos=new ArrayList<>();
                        // The loop count comes from dataKeys; the URL and file lists were built
                        // from the same keys, so their indexes line up.
                        for(int i=0;i<size;i++){
                            String str=getUrlString(infoURLs.get(i));
                            // A null body (non-200 status or I/O failure), or an info list that
                            // parses to nothing, ends the request at once with ERROR_NET_ERROR,
                            // while any local results stay delivered.
                            if(str==null){
                                info_error|=ERROR_NET_ERROR;
                                sendMessage(listener,dataKeys,info_error);
                                return true;
                            }
                            ArrayList<DataInfo> infos=getInfoFromJSONString(str);
                            if(infos==null||infos.size()==0)
                            {
                                info_error|=ERROR_NET_ERROR;
                                sendMessage(listener,dataKeys,info_error);
                                return true;
                            }
                            // The raw JSON text is kept so it can be written unchanged as the info
                            // file if a download is needed.
                            infoJsonStrings.add(str);
                            netInfos.add(infos);
                        }
                        boolean needUpdata=checkUpdate(localInfos,netInfos,dataFiles);
                        boolean downLoadOK=false;
                        if(needUpdata)
                        {
                            // Downloading stops at the first key that fails; keys before it have
                            // already been written to disk.
                            downLoadOK = downloadToLocal(netInfos,infoJsonStrings,infoFiles,dataFiles,dataURLs);
                            if(!downLoadOK)
                                info_error|=ERROR_NET_ERROR|ERROR_NO_NET_MESSAGE;
                        }
                        if(needUpdata&&downLoadOK){
                            ArrayList<DataInfo> rootInfos = new ArrayList<>();
                            ArrayList<ArrayList<DataInfo>> childInfos = new ArrayList<>();
                            ArrayList<DataInfo> dataInfos = new ArrayList<>();
                            ArrayList<MapData> mapDatas = new ArrayList<>();
                            // A throwaway flag array is passed, so the INFO_INFO_OK and
                            // INFO_DATA_OK bits from this reread are not merged; only
                            // INFO_IS_UPDATE marks success.
                            boolean result=readLocalByInfos(netInfos,dataFiles,rootInfos,childInfos,dataInfos,mapDatas,new int[1]);
                            if(result){
                                info_error|=INFO_IS_UPDATE;
                                if (rootInfos.size() > 0) {
                                    sendMessage(listener, rootInfos, childInfos);
                                }
                                if (dataInfos.size() > 0) {
                                    sendMessage(listener, dataInfos, listener.asyncRecvData(dataInfos, mapDatas));
                                }
                            }else{
                                // Downloaded files that cannot be read back are reported as no
                                // network data, without the network error bit.
                                info_error|=ERROR_NO_NET_MESSAGE;
                            }
                        }
                        // Reached both when no update was needed and after an update attempt, so
                        // on this path the request ends with one onRecvEnd.
                        sendMessage(listener,dataKeys,info_error);
                        return true;
                    }
                });
                Looper.loop();
            }
        }).start();
    }
    /**
     * Same as the six-argument form, with nothing appended to the URLs.
     */
    public static boolean asyncGetMapData(OnRecvDataLitener listener,String path,String rootURL,String managerKey,ArrayList<String> dataKeys){
        return asyncGetMapData(listener, path, rootURL, managerKey, dataKeys, "");
    }
    public static boolean asyncGetMapData(OnRecvDataLitener listener,String path,String rootURL,String managerKey,ArrayList<String> dataKeys,String urlAppend){
        // An empty or null key list posts nothing, and no callback is ever made.
        if(dataKeys==null||dataKeys.size()==0)
            return false;
        ArrayList<Object> objs=new ArrayList<>();
        ArrayList<String> infoFileNames=new ArrayList<>();
        ArrayList<String> dataFileNames=new ArrayList<>();
        ArrayList<String> infoURLs=new ArrayList<>();
        ArrayList<String> dataURLs=new ArrayList<>();
        // For key "k", path "/p", rootURL "R?" and managerKey "m", this gives the files
        // "/p/info/k" and "/p/data/k" and the URLs "R?action=getInfo&managerKey=m&dataKeys=k" and
        // "R?action=getData&managerKey=m&dataKeys=k".
        for(int i=0;i<dataKeys.size();i++){
            infoFileNames.add(getInfoFileName(path ,dataKeys.get(i)));
            dataFileNames.add(getDataFileName(path ,dataKeys.get(i)));
            infoURLs.add(getMapInfoURL(rootURL, managerKey, dataKeys.get(i), urlAppend));
            dataURLs.add(getMapDataURL(rootURL,managerKey,dataKeys.get(i), urlAppend));
        }
        objs.add(listener);
        objs.add(infoFileNames);
        objs.add(dataFileNames);
        objs.add(infoURLs);
        objs.add(dataURLs);
        objs.add(dataKeys);
        // Blocks the caller in 10 ms steps until the local thread has published its handler; an
        // interrupt is printed and the wait continues.
        while(localThreadHandler==null){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Returns as soon as the request is queued, so true means only that it was posted; results
        // arrive through the listener.
        localThreadHandler.sendMessage(localThreadHandler.obtainMessage(0,objs));
        return true;
    }
    /**
     * Uses the app's external files subdirectory named name; when that is unavailable it falls
     * back to a directory of that name under internal storage, created if absent.
     */
    public String getMapDataPath(Context context, String name) {
        File path = context.getExternalFilesDir(name);
        if (path == null) {
            path = new File(context.getFilesDir().toString() + "/" + name);
            if (!path.exists())
                path.mkdirs();
        }
        return path.toString();
    }

    /**
     * Overwrites the file with str using the platform default charset; exceptions are printed and
     * swallowed, so callers cannot tell whether the write succeeded.
     */
    private static void saveStringToFile(String file,String str){
        File f=new File(file);
        try {
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f)));
            bw.write(str);
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 拼装dataKeys对应的地图信息的URL
    private static String getMapInfoURL(String rootURL,String managerKey,String dataKeys,String urlAppend) {
        // rootURL is joined with no separator, so it must already end with "?" or "&" for the
        // query to be well formed.
        return rootURL + "action=getInfo&managerKey=" + managerKey + "&dataKeys=" + dataKeys + urlAppend;
    }
    //拼装dataKeys对应的数据的URL
    private static String getMapDataURL(String rootURL,String managerKey,String dataKeys,String urlAppend) {
        return rootURL + "action=getData&managerKey=" + managerKey + "&dataKeys=" + dataKeys + urlAppend;
    }
    /**
     * Creates the info subdirectory under path on demand; the key itself becomes the file name.
     */
    private static String getInfoFileName(String  path,String dataKeys){
        File pathF = new File(path+"/info");
        if (!pathF.exists())
            pathF.mkdirs();
        return pathF.toString() + "/" + dataKeys;
    }
    /**
     * Same layout as getInfoFileName, but under the data subdirectory.
     */
    private static String getDataFileName(String path,String dataKeys){
        File pathF = new File(path+"/data");
        if (!pathF.exists())
            pathF.mkdirs();
        return pathF.toString() + "/" + dataKeys;
    }
    /**
     * Only the first line is parsed, so the saved JSON must be on one line; a read exception
     * yields null, and a parse error yields the entries read so far.
     */
    private static ArrayList<DataInfo> getFileInfos(String infoFile){
        ArrayList<DataInfo> ret=null;
        try {
            File file=new File(infoFile);
            BufferedReader br=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line=br.readLine();
            ret=getInfoFromJSONString(line);
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }
    /**
     * Returns the first line of the response body, or null on a non-200 status or any exception;
     * the timeouts are 4 s to connect and 40 s to read.
     */
    private static String getUrlString(String url){
        String ret=null;
        try {
            URL neturl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) neturl.openConnection();
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(40000);
            if (conn.getResponseCode() != 200) {
                return null;
            }else{
                // The body is read through URL.openStream, not through conn's own input stream.
                BufferedReader br = new BufferedReader(new InputStreamReader(neturl.openStream()));
                ret=br.readLine();
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * The three overloads differ only by message kind: this one queues onRecvEnd, the next
     * onRecvList and the last onRecvData. Each packs the listener and two values in the order the
     * main handler unpacks them.
     */
    private static void sendMessage(OnRecvDataLitener listener,ArrayList<String> dataKeys,int infoError){
        ArrayList<Object> objs=new ArrayList<>();
        objs.add(listener);
        objs.add(dataKeys);
        objs.add(infoError);
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(MSG_MAIN_READ_END,objs));
    }
    private static void sendMessage(OnRecvDataLitener listener,ArrayList<DataInfo> rootInfos,ArrayList<ArrayList<DataInfo>> infos){
        ArrayList<Object> objs=new ArrayList<>();
        objs.add(listener);
        objs.add(rootInfos);
        objs.add(infos);
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(MSG_MAIN_RECV_INFO,objs));
    }
    private static void sendMessage(OnRecvDataLitener listener,ArrayList<DataInfo> dataInfos,Object obj){
        ArrayList<Object> objs=new ArrayList<>();
        objs.add(listener);
        objs.add(dataInfos);
        objs.add(obj);
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(MSG_MAIN_RECV_DATA,objs));
    }
    /**
     * Waits for the network thread's handler the same way asyncGetMapData waits for the local one,
     * then queues the request together with the local results.
     */
    private static void sendNetData(Object obj,ArrayList<ArrayList<DataInfo>> infos,int info_error){
        while(netThreadHandler==null){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ArrayList<Object> objs=new ArrayList<>();
        objs.add(obj);
        objs.add(infos);
        objs.add(info_error);
        netThreadHandler.sendMessage(netThreadHandler.obtainMessage(0,objs));
    }
    /**
     * Returns one info list per file, in order, or null as soon as any file gives null or an empty
     * list, discarding the lists already read.
     */
    private static ArrayList<ArrayList<DataInfo>> getFilesInfos(ArrayList<String> infoFiles){
        ArrayList<ArrayList<DataInfo>> ret=new ArrayList<>();
        for(int i=0;i<infoFiles.size();i++){
            ArrayList<DataInfo> infos=getFileInfos(infoFiles.get(i));
            if(infos==null||infos.size()==0)
            {
                ret=null;
                break;
            }
            ret.add(infos);
        }
        return ret;
    }
    /**
     * Walks the keys in order and treats each list's first entry as the root: a group root adds
     * itself to rootInfos and the rest of its list to childInfos, while a data root parses the
     * matching data file into a MapData. The outputs are appended to, not cleared.
     */
    private static boolean readLocalByInfos(ArrayList<ArrayList<DataInfo>> rinfos,ArrayList<String> dataFiles,ArrayList<DataInfo> rootInfos,ArrayList<ArrayList<DataInfo>> childInfos,ArrayList<DataInfo> dataInfos,ArrayList<MapData> mapDatas,int[] info_error){
        int size=rinfos.size();
        for(int i=0;i<size;i++){
            ArrayList<DataInfo> infos=rinfos.get(i);
            DataInfo rootInfo=infos.get(0);
            if(rootInfo.isGroup()){
                ArrayList<DataInfo> cinfos=new ArrayList<>();
                cinfos.addAll(infos);
                cinfos.remove(0);
                rootInfos.add(rootInfo);
                childInfos.add(cinfos);
                info_error[0]|=INFO_INFO_OK;
            }else if(rootInfo.isData()){
                // For key i, the data file at index i is parsed; a failure clears both INFO bits
                // and stops, leaving the earlier keys' output in the lists.
                MapData md=new MapData();
                if(!md.formatData(dataFiles.get(i))){
                    info_error[0]&=~(INFO_INFO_OK|INFO_DATA_OK);
                    return false;
                }
                dataInfos.add(rootInfo);
                mapDatas.add(md);
                info_error[0]|=INFO_DATA_OK;
            }else{
                // A root whose type is neither group nor data also fails the whole read.
                info_error[0]&=~(INFO_INFO_OK|INFO_DATA_OK);
                return false;
            }
        }
        return true;
    }

    //检查本地地图信息和网络地图信息是否匹配，是否需要更新
    private static boolean checkUpdate(ArrayList<ArrayList<DataInfo>> linfos,ArrayList<ArrayList<DataInfo>> ninfos,ArrayList<String> dataFiles) {
        if (linfos == null || linfos.size() == 0)
            return true;
        int size=linfos.size();
        for(int i=0;i<size;i++){
            ArrayList<DataInfo> localInfos=linfos.get(i);
            ArrayList<DataInfo> infos=ninfos.get(i);
            String dataFile=dataFiles.get(i);
            if(localInfos.get(0).isData()!=infos.get(0).isData()||localInfos.get(0).isGroup()!=infos.get(0).isGroup()){
                return true;
            }else if(localInfos.get(0).isGroup()){
                if(localInfos.size()==infos.size()){
                    for(int j=0;j<localInfos.size();j++){
                        // isListEquals ignores length and version, so the entries of a group are
                        // matched by their identity fields only.
                        if(!localInfos.get(j).isListEquals(infos.get(j)))
                            return true;
                    }
                }else{
                    return true;
                }
            }else if(localInfos.get(0).isData()){
                // Data freshness is judged from the version stored in the local data file, not
                // from the saved info JSON.
                MapData md=new MapData();
                if(!md.formatData(dataFile)||md.version<infos.get(0).version)
                    return true;
            }else
                return true;
        }
        return false;
    }
    /**
     * Handles the keys in order: a group key only saves its info JSON, while a data key downloads
     * the data and then saves the info. Keys of any other type are skipped. Returns false on the
     * first failure and true once the loop finishes.
     */
    private static boolean downloadToLocal(ArrayList<ArrayList<DataInfo>> netInfos,ArrayList<String> infoJsonStrings,ArrayList<String> infoFiles,ArrayList<String> dataFiles,ArrayList<String> dataURLs){
        int size=netInfos.size();
        for(int i=0;i<size;i++){
            ArrayList<DataInfo> infos=netInfos.get(i);
            String infoFile=infoFiles.get(i);
            String dataFile=dataFiles.get(i);
            String dataURL=dataURLs.get(i);
            String str=infoJsonStrings.get(i);
            DataInfo info=infos.get(0);
            if(info.isGroup()){
                saveStringToFile(infoFile,str);
            }else if(info.isData()) {
                try {
                    // The data is written to a temporary file and moved into place when complete;
                    // the info file is written only after that, so a failed download keeps the
                    // existing local files.
                    URL neturl = new URL(dataURL);
                    HttpURLConnection conn = (HttpURLConnection) neturl.openConnection();
                    conn.setConnectTimeout(4000);
                    conn.setReadTimeout(40000);
                    if (conn.getResponseCode() != 200) {
                        return false;
                    }
                    File tmpFile=new File(dataFile+".tmp");
                    OutputStream os=new FileOutputStream(tmpFile);           // 先写入数据文件。
                    InputStream is=neturl.openStream();
                    // Copies in 1 KB chunks until read reports no more bytes.
                    byte[] buf=new byte[1024];
                    int len=0;
                    while((len=is.read(buf))>0)
                        os.write(buf,0,len);
                    os.close();
                    is.close();
                    // If the rename fails, the temporary file stays where it is and this key's
                    // info file is not written.
                    if(!tmpFile.renameTo(new File(dataFile)))
                        return false;
                    saveStringToFile(infoFile, str);             // 再写入信息文件
                }catch(Exception e){
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Never returns null. Fields come from "type", "name" and "key"; "data" entries also need
     * "length" and "version", and "group" entries need "subKeys", with the type matched
     * case-insensitively. Entries of other types keep only the common fields. Any JSON error stops
     * parsing and returns the entries already added, possibly none.
     */
    public static ArrayList<DataInfo> getInfoFromJSONString(String jsonString){
        ArrayList<DataInfo> ret=new ArrayList<>();
        try {
            JSONArray ja=new JSONArray(jsonString);
            for(int i=0;i<ja.length();i++){
                DataInfo info=new DataInfo();
                JSONObject jo=ja.getJSONObject(i);
                info.type=jo.getString("type");
                info.name=jo.getString("name");
                info.dataKeys=jo.getString("key");
                if("data".equalsIgnoreCase(info.type) )
                {
                    info.length=jo.getInt("length");
                    info.version=jo.getLong("version");
                }else if("group".equalsIgnoreCase(info.type)){
                    info.subKeys=jo.getString("subKeys");
                }
                ret.add(info);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取地图信息文件存储地址
     */
    public static String getFilePath(Context context,String name){
        // Uses the "map" subdirectory of the app's external files area, or the internal files
        // directory when external storage is unavailable; name is appended after "/" and no
        // directory is created.
        File f=context.getExternalFilesDir("map");
        if(f==null){
            f=context.getFilesDir();
        }
        return f.toString()+"/"+name;
    }

    /**
     * One entry of a key's info list; the first entry decides whether the key is a group or a data
     * item.
     */
    public static class DataInfo {                          //地图信息组成结构体 ： 类型信息
        String type;                                        //类型：类型分为GROUP和DATA两种
        public int length;                         //这个length是数据文件的长度
        public long version;                        // 这个是数据的版本
        public String name;                       // 名字
        /**
         * The key this entry was parsed from, taken from the JSON "key" field.
         */
        public String dataKeys;
        public String subKeys;                  // group类型的子键
        public boolean fileInLocal=false;           //              地图文件在本地是否存在


        public DataInfo(){};
        /**
         * Copies every field except fileInLocal, which keeps its default of false.
         */
        public DataInfo(MapDataUtil.DataInfo info) {
            type    = info.type;
            length  = info.length;
            version = info.version;
            name = info.name;
            dataKeys= info.dataKeys;
            subKeys = info.subKeys;
        }

        /**
         * type must be non-null; both checks compare case-insensitively, so "GROUP" and "group"
         * both match.
         */
        public boolean isGroup(){
            return type.equalsIgnoreCase("group");
        }
        public boolean isData(){
            return type.equalsIgnoreCase("data");
        }
        /**
         * Equality used for change detection: the same class, with type, name and key equal
         * ignoring case. subKeys are compared only when at least one side has them, and length,
         * version and fileInLocal are ignored.
         */
        public boolean isListEquals(Object o){
            if(o==null||o.getClass()!=this.getClass())
                return false;
            DataInfo other=(DataInfo)o;
            if(!type.equalsIgnoreCase(other.type)||!name.equalsIgnoreCase(other.name)||!dataKeys.equalsIgnoreCase(other.dataKeys))
                return false;
            if(subKeys!=null||other.subKeys!=null)
            {
                if(!subKeys.equalsIgnoreCase(other.subKeys))
                    return false;
            }
            return true;
        }
    }

}
