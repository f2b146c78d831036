/*
 * Keeps an on-disk index that maps each data key to a sorted array of wifi identifiers, plus one
 * group data file per key under a data directory. The constructor derives the file paths from a
 * data directory and loads the index. matchDataKeys picks a key for a scanned print, and
 * changeDataKeys or putWifiPointsGroupToCurrent sets the current group that matchWifiPrint and
 * saveToFile rely on. reSaveWithZipInputStream unpacks an archive into the same layout and reloads
 * the index.
 */
package com.zalmevex.mapview.views;

import android.content.Context;

import com.zalmevex.mapview.util.datautil.StreamUtil;
import com.zalmevex.wifilocation.cobject.WifiPointManagerGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WifiLocationManager {
    private WifiPointManagerGroup currentWifiPointsGroup;
    private  WifiKeys wifiKeys=new WifiKeys();
    /**
     * The path fields stay "/" until initFiles replaces them from the constructor.
     */
    private  String groupsInfoFile="/";
    private  String wifiKeysVersionFile="/";
    private  String groupDatasFilePath="/";

    /**
     * Index of keys to wifi arrays: allDataKeys keeps insertion order, which decides match
     * priority, while allWifiKey holds each key's array sorted for binary search.
     */
    static class WifiKeys {
        private HashMap<String, long[]> allWifiKey = new HashMap<>();
        private ArrayList<String> allDataKeys = new ArrayList<>();

        /**
         * Sorts in place by exchanging pairs, O(n²), so the caller's array is reordered.
         */
        private void sort(long[] wifis) {
            for (int i = 0; i < wifis.length - 1; i++) {
                for (int j = i + 1; j < wifis.length; j++) {
                    if (wifis[i] > wifis[j]) {
                        long tem = wifis[i];
                        wifis[i] = wifis[j];
                        wifis[j] = tem;
                    }
                }
            }
        }

        /**
         * 二分查找，wifis 需已排序
         */
        private boolean isContain(long wifi, long[] wifis, int start, int end) {
            // Example with wifis {3,5,9} and wifi 9: center 1 holds 5 < 9, so the range becomes
            // (2,2), center 2 matches and returns true. A length-0 array would fail on
            // wifis[center], which is why matchDataKeys skips empty arrays.
            int center = (start + end) / 2;
            if (start >= end && wifis[center] != wifi) {
                return false;
            } else if (wifis[center] > wifi) {
                return isContain(wifi, wifis, start, center - 1);
            } else if (wifis[center] < wifi) {
                return isContain(wifi, wifis, center + 1, end);
            } else {
                return true;
            }
        }

        private void clear() {
            allDataKeys.clear();
            allWifiKey.clear();
        }

        private String matchDataKeys(long[] print) {
            // Print entries are tried in order, and for each one every key in insertion order. The
            // first hit wins. An empty print or no hit gives null.
            for (int i = 0; i < print.length; i++) {
                for (int j = 0; j < allDataKeys.size(); j++) {
                    String s = allDataKeys.get(j);
                    long[] wifis = allWifiKey.get(s);
                    // 只取低48位参与比较
                    if (wifis.length > 0 && isContain(print[i] & 0x0FFFFFFFFFFFFL, wifis, 0, wifis.length - 1)) {
                        return s;
                    }
                }
            }
            return null;
        }

        private void putDataKeys(String dataKeys, long[] wifis) {
            // Putting a key again keeps its first position in allDataKeys but replaces its array.
            if (!allWifiKey.containsKey(dataKeys)) {
                allDataKeys.add(dataKeys);
            }
            sort(wifis);
            allWifiKey.put(dataKeys, wifis);
        }

        /**
         * 存储格式：整数表达有多少组数据,然后依次是数据键及其wifi数据
         */
        private void writeToStream(OutputStream os) throws Exception {
            // Layout is the key count, then each key string followed by its long array, in
            // allDataKeys order. readFromStream reads the same layout back.
            StreamUtil.write(os, allDataKeys.size());
            for (int i = 0; i < allDataKeys.size(); i++) {
                String dataKeys = allDataKeys.get(i);
                long[] wifis = allWifiKey.get(dataKeys);
                StreamUtil.write(os, dataKeys);
                StreamUtil.write(os, wifis);
            }
        }

        /**
         * 存储格式：整数表达有多少组数据,然后依次是数据键及其wifi数据
         */
        private void readFromStream(InputStream is) throws Exception {
            // Clears first, so a reload replaces the index instead of merging into it.
            clear();
            int dataKeysSize = StreamUtil.readInt(is);
            for (int i = 0; i < dataKeysSize; i++) {
                String dataKeys = StreamUtil.readString(is);
                long[] wifis = StreamUtil.readLongArray(is);
                putDataKeys(dataKeys, wifis);
            }
        }
    }

    /**
     * Builds an index file from group files already under dataPath/wifilocationdatas. The paths
     * are local and do not touch any instance. Returns false on the first key whose file cannot be
     * read, before anything is written, and also when writing the index throws.
     */
    public static boolean createWifiPrintInfoWithDataKeys(String dataPath,ArrayList<String> dataKeyss){
        boolean b=false;
        String  groupsInfoFile=dataPath+"/wifigroupInfo";
        String  groupDatasFilePath=dataPath+"/wifilocationdatas";
        WifiKeys wifiKeys=new WifiKeys();
        for(int i=0;i<dataKeyss.size();i++){
            String dataKeys=dataKeyss.get(i);
            WifiPointManagerGroup wpmg=new WifiPointManagerGroup(dataKeys);
            if(!wpmg.readFromFile(groupDatasFilePath+"/"+dataKeys)){
                return b;
            }
            wifiKeys.putDataKeys(dataKeys, wpmg.getALLWifis());
        }
        try {
            FileOutputStream fos = new FileOutputStream(groupsInfoFile);
            wifiKeys.writeToStream(fos);
            fos.close();
            b=true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
    public String matchDataKeys(long[] print) {
        return wifiKeys.matchDataKeys(print);
    }

    /**
     * On a read failure it returns null and keeps the previous current group. The index is not
     * updated here.
     */
    public WifiPointManagerGroup changeDataKeys(String dataKeys) {
        WifiPointManagerGroup gp = new WifiPointManagerGroup();
        if (!gp.readFromFile(getDataFile(dataKeys))) {
            return null;
        }
        currentWifiPointsGroup = gp;
        return currentWifiPointsGroup;
    }

    public void saveToFile() throws Exception {
        // The index is rewritten before the group data. If writing the data fails, the index
        // already lists the current group's wifis.
        // Throws NullPointerException when no group has been loaded or put yet, before the index
        // file is opened, so the stored index stays whole.
        wifiKeys.putDataKeys(currentWifiPointsGroup.getKey(), currentWifiPointsGroup.getALLWifis());
        FileOutputStream fos = new FileOutputStream(new File(groupsInfoFile));
        wifiKeys.writeToStream(fos);
        fos.close();
        // The group is written to a ".temp" file in the same directory first. It is copied over
        // the real file only if that write reports success, so a failed write leaves the old data
        // file untouched.
        File fileTemp = new File(getDataFile(".temp" + currentWifiPointsGroup.getKey()));
        File file = new File(getDataFile(currentWifiPointsGroup.getKey()));
        if (currentWifiPointsGroup.writeToFile(fileTemp.toString())) {
            FileInputStream fis = new FileInputStream(fileTemp);
            FileOutputStream fos1 = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while ((len = fis.read(buf)) > 0) {
                fos1.write(buf, 0, len);
            }
            fis.close();
            fos1.close();
        }
    }

    /**
     * Registers the group in the in-memory index at once. It reaches disk only when saveToFile
     * runs.
     */
    public void putWifiPointsGroupToCurrent(WifiPointManagerGroup gp) {
        wifiKeys.putDataKeys(gp.getKey(), gp.getALLWifis());
        currentWifiPointsGroup = gp;
    }

    /**
     * Requires a current group set by changeDataKeys or putWifiPointsGroupToCurrent.
     */
    public WifiPointManagerGroup.MatchResult matchWifiPrint(long[] wifiPrint) {
        return currentWifiPointsGroup.match(wifiPrint);
    }

    public WifiPointManagerGroup getCurrentGroup() {
        return currentWifiPointsGroup;
    }

    public String getDataFile(String dataKeys) {
        return groupDatasFilePath + "/" + dataKeys;
    }

    /**
     * Reads the first line of the version file as an integer. Example: stored 3 and requested 2
     * gives true. A missing file, an unreadable file or non-numeric text gives false.
     */
    public boolean isDataFileExists(int version) {
        File f = new File(wifiKeysVersionFile);
        if (f.exists()) {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                int vs = Integer.valueOf(br.readLine());
                br.close();
                if (vs >= version) {
                    return true;
                }
            } catch (Exception ex) {

            }
        }
        return false;
    }

    public void reSaveWithZipInputStream(ZipInputStream zios) {
        try {
            ZipEntry ze = zios.getNextEntry();
            while (ze != null) {
                String name = ze.getName();
                // Matches "wifigroupInfo" in any letter case and copies it over the index file.
                // The same buffer-copy loop is used for data entries.
                if (name.equalsIgnoreCase("wifigroupInfo")) {
                    FileOutputStream fos=new FileOutputStream(new File(groupsInfoFile));
                    int len;
                    byte[] buf=new byte[1024];
                    while((len=zios.read(buf))>0){
                        fos.write(buf,0,len);
                    }
                    fos.close();
                } else if (name.indexOf("wifilocationdatas/") == 0 && (!name.equalsIgnoreCase("wifilocationdatas/"))) {
                    // Takes the second path segment, so "wifilocationdatas/floor1" is stored as
                    // data file "floor1".
                    String dataKeys = name.split("/")[1];
                    FileOutputStream fos=new FileOutputStream(new File(getDataFile(dataKeys)));
                    int len;
                    byte[] buf=new byte[1024];
                    while((len=zios.read(buf))>0){
                        fos.write(buf,0,len);
                    }
                    fos.close();
                }
                ze=zios.getNextEntry();
            }
            // The index is reloaded only after all entries are written. An exception stops the
            // unpacking where it is and is only printed, so files written before it stay.
            FileInputStream is=new FileInputStream(new File(groupsInfoFile));
            wifiKeys.readFromStream(is);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public  WifiLocationManager(String dataPath){
        initFiles(dataPath);
        try {
            // If the index file is missing or unreadable, the error is printed and the manager
            // starts with an empty index.
            FileInputStream is = new FileInputStream(new File(groupsInfoFile));
            wifiKeys.readFromStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private  void initFiles(String dataPath){
        groupsInfoFile=dataPath+"/wifigroupInfo";
        groupDatasFilePath=dataPath+"/wifilocationdatas";
        wifiKeysVersionFile=dataPath+"/wifiKeysVersionFile";
        // Creates only the data directory. The index and version files are created by later
        // writes.
        File f=new File(groupDatasFilePath);
        if(!f.exists()){
            f.mkdirs();
        }
    }

    /**
     * Uses the app's external files directory, falls back to internal storage when that is
     * unavailable, and returns "/" if both are null.
     */
    public static String getWifiLoctionDefaultDataPath(Context context,String name){
        File f= context.getExternalFilesDir(name);
        if(f==null){
            f=context.getFilesDir();
            if(f==null){
                return "/";
            }
        }
        return f.toString();
    }
}
