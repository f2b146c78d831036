/*
 * Persists a list of LockInfo objects as one JSON array in a private app file and reads that file
 * back as raw text. The Context and file name given to the constructor decide which file both
 * methods use.
 */
package com.evtarel.weibo.weibo2.bluetooth;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LockJSONSerializer {
    private Context mContext;
    private String mFilename;

    public LockJSONSerializer(Context c, String f) {
        mContext = c;
        mFilename = f;
    }

    public String loadJson() throws IOException, JSONException {
        BufferedReader reader = null;
        try {
            InputStream in = mContext.openFileInput(mFilename);
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuffer jsonString = new StringBuffer();
            String line = null;
            // readLine strips line terminators, so a multi-line file comes back joined without
            // newlines. This does no harm to JSON text.
            while ((line = reader.readLine()) != null) {
                jsonString.append(line);
            }
            return jsonString.toString();
        } catch (FileNotFoundException e) {
            //若文件未找到，则返回字符串"null"。
            return "null";
        } finally {
            // reader stays null when openFileInput throws, so only a stream that actually opened
            // gets closed.
            if (reader != null)
                reader.close();
        }
    }

    public void saveLockInfo(ArrayList<LockInfo> informations) throws JSONException, IOException {
        Log.d("获取数据","要存的数据是："+ informations.toString());
        JSONArray array = new JSONArray();
        for (LockInfo l : informations){
            array.put(l.toJSON());
        }

        Writer writer = null;
        try {
            // MODE_PRIVATE replaces any earlier content, so each save writes the whole list and
            // never appends.
            OutputStream out = mContext.openFileOutput(mFilename, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(out);
            writer.write(array.toString());
            Log.d("获取数据","数据储存");
        } finally {
            if (writer != null)
                writer.close();
        }
    }
}
