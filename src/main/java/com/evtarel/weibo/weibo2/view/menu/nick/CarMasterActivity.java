/*
 * Shows and edits the car-owner profile. Nickname, real name, phone and licence plate are read
 * from locally stored user data into the form, and the avatar is loaded from either a server path
 * or a local path. Submitting builds an update URL and hands it to AllNetLinkBiz along with this
 * activity. The handler's message codes then close the progress bar and toast, save the edited
 * fields locally, or mark a licence upload as done. Licence photos go from the system camera to a
 * file on external storage, sometimes through the system crop screen, and then to upload. The
 * picName and leixing values set in doClick must stay unchanged until onActivityResult reads them.
 */
package com.evtarel.weibo.weibo2.view.menu.nick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.tools.and.utils.from.qixin.Tools;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.ClientUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.berth.BerthChanceActivity;
import com.evtarel.weibo.weibo2.view.photo.ChooseHeadPhotoActivity;

import java.io.File;

/**
 * 车主类型的详细资料
 *
 */
public class CarMasterActivity extends Activity {

    /**
     * Set to this in onCreate before any other setup, because the stored-user helpers, toasts and
     * progress bars below all take it.
     */
    CarMasterActivity context;
    private EditText etNickName, etRelallyName, etPhoneNum;
    private ImageView imgPho, xszIv, jszIv;
    private TextView jszTv;
    private BitmapUtils utilsbit;
    private TextView etPlate;

	/*
     * 下面是图片上传的
	 */
    String picName = "default.jpg";
    /**
     * Licence kind chosen in doClick; the upload-success toast puts it in front of its text, and
     * the handler compares it with 行驶证.
     */
    String leixing = "";
    /**
     * Photo file checked after the camera returns; the crop result (request 3) reads this same
     * object, so a request 1 result must have set it first.
     */
    File picFile;
    String picPaths = null;

    /**
     * Dispatches on msg.what: 0 shows the shared error toast, 1 shows msg.obj as text, 2 means the
     * profile update succeeded, and 3 means a licence image was uploaded. Each of these first
     * dismisses the progress bar shown before the request; unknown codes are ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ShowBar.dismissProgress(context);
                    ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
                    break;
                case 1:
                    ShowBar.dismissProgress(context);
                    ToastUtil.showShort(context, "" + msg.obj);
                    break;
                case 2:
                    //提交修改
                    ShowBar.dismissProgress(context);
                    // Saves the form's trimmed text, with inner spaces kept, as the new local
                    // profile before closing; the text is read when the message arrives, not when
                    // the request was sent.
                    UserUtils.setUserlicensePlateFromLocalSharedPrefenrese(context, "" + etPlate.getText().toString().trim());
                    UserUtils.setUserReallyNameFromLocalSharedPrefenrese(context, "" + etRelallyName.getText().toString().trim());
                    UserUtils.setUsernikeNameFromLocalSharedPrefenrese(context, etNickName.getText().toString().trim());
                    ToastUtil.showShort(context, "提交成功");
                    finish();
                    break;
                case 3:
                    //图片上传
                    ShowBar.dismissProgress(context);
                    ToastUtil.showShort(context, leixing + "上传成功,我们将尽快为您审核。");
                    new BitmapUtils(context);
                    if (leixing.equals("行驶证")) {
                        xszIv.setImageResource(R.drawable.yidshangchuan);
                    } else {
                        xszIv.setImageResource(R.drawable.yidshangchuan);
                    }
                    // Status "1" is the value setView reads as under review, so the licence photo
                    // button stays disabled when the screen is opened again.
                    UserUtils.setUserDriverStatusFromLocalSharedPrefenrese(context, "1");
                    xszIv.setEnabled(false);
                    jszTv.setText("等待审核");

                    break;
                default:
                    break;
            }

        }
    };

    //缺点是每次重进，不知道图片有没有变化，所以都加载下
    @Override
    protected void onRestart() {
        // Reloads the avatar each time the activity comes back, since ChooseHeadPhotoActivity,
        // started by skinPho, may have changed the stored head image.
        try {
            setHeadPho();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        try {
            //友盟
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            //友盟
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, because a window feature must be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_master);
        try {
            // Order matters: context is used by the stored-user lookups, and setView fills the
            // view fields that iniData, setListeners and setHeadPho then use. An exception in one
            // step skips all the later ones.
            context = this;
            setView();
            iniData();
            setListeners();
            setHeadPho();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从缓存中或从网络获取和设置头像
     */
    private void setHeadPho() {
        try {
            String localHead = UserUtils.getUserHeadImgFromLocalSharedPrefenrese(context);
            String webHeadPath = UserUtils.getUserWebHeadFromLocalSharedPrefenrese(context);
            // For example, a stored path img/a.jpg becomes the base URL followed by /img/a.jpg;
            // this string is built even when the local path ends up being used.
            String webHead = Util.baseUrlGetFromLocalStringXML(context) + "/" + webHeadPath;
            utilsbit = new BitmapUtils(context);
            // An empty, null or literal "null" server path falls back to the locally stored head
            // image path.
            if (webHeadPath == null || webHeadPath.equals("") || webHeadPath.equals("null")) {
                utilsbit.display(imgPho, localHead);
            } else {
                utilsbit.display(imgPho, webHead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setView() {
        try {
            jszTv = (TextView) findViewById(R.id.textView2xsz);
            etNickName = (EditText) findViewById(R.id.editText1_niackName2);
            etRelallyName = (EditText) findViewById(R.id.editText2_zhenshixingming2);
            etPhoneNum = (EditText) findViewById(R.id.editText3_shoujihao2);
            etPlate = (TextView) findViewById(R.id.editText4_chepaihao2);
            imgPho = (ImageView) findViewById(R.id.imageView1wodetouxiang_chezhu);
            xszIv = (ImageView) findViewById(R.id.src_xingshizheng);
            jszIv = (ImageView) findViewById(R.id.src_shangchuanjiashizheng);

            // Stored status 1 means under review and 2 means certified owner; both disable the
            // licence photo button. Any other number leaves the defaults. A non-numeric value
            // throws NumberFormatException, which is caught after all views have already been
            // found.
            int driveStatus = Integer.parseInt(UserUtils.getUserDriverStatusFromLocalSharedPrefenrese(context));
            switch (driveStatus) {
                case 1:
                    xszIv.setEnabled(false);
                    xszIv.setImageResource(R.drawable.yidshangchuan);
                    jszTv.setText("正在审核");
                    break;
                case 2:
                    xszIv.setEnabled(false);
                    xszIv.setImageResource(R.drawable.status_2_1);
                    jszTv.setText("您已是认证车主");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void iniData() {
        try {
            etNickName.setText(UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context));
            etPhoneNum.setText(UserUtils.getUserPhoneFromLocalSharedPrefenrese(context));
            etPlate.setText(UserUtils.getUserlicensePlateFromLocalSharedPrefenrese(context));
            etRelallyName.setText(UserUtils.getUserReallyNameFromLocalSharedPrefenrese(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setListeners() {
        etPlate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0; onActivityResult copies the returned plate text into etPlate.
                startActivityForResult(new Intent(context, BerthChanceActivity.class), 0);

            }
        });
        findViewById(R.id.textView2dianjinkeyijinqu_chezhu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                skinPho();
            }
        });
        imgPho.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                skinPho();
            }
        });
        findViewById(R.id.button1vtpost).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // All spaces are removed, not only the ends; the values are percent-encoded when
                // they are put into the URL.
                String str_etNickName = qukongge(etNickName.getText().toString().trim());
                String str_etRelallyName = qukongge(etRelallyName.getText().toString().trim());
                String str_etPlate = qukongge(etPlate.getText().toString().trim());


                // getDataSkey() is appended as it stands, with no separator added here. The values
                // are not checked for emptiness before sending.
                String url = Util.baseUrlGetFromLocalStringXML(context) + "/users_updateProfile?"
                        + "nickname=" + Uri.encode(str_etNickName)
                        + "&realname=" + Uri.encode(str_etRelallyName)
                        + "&carNumber=" + Uri.encode(str_etPlate)
                        + Util.getInstance().getDataSkey();
                // The handler dismisses this progress bar on message codes 0, 1 or 2.
                ShowBar.showProgress("正在提交,请稍候", context, true);
                new AllNetLinkBiz().postNewUserBiz(url, context);
                Log.i("info", "完善资料接口:" + url);

            }
        });
    }

    //行驶证/驾驶证拍照上传
    public void doClick(View v) {
        // Public with a single View parameter, the signature a layout's onClick attribute needs;
        // setListeners does not attach it. It sets the licence kind and a file name prefixed by
        // Tools.GETdataNow(), then opens the camera.
        switch (v.getId()) {
            case R.id.src_xingshizheng:
                leixing = "行驶证";
                picName = Tools.GETdataNow() + "xsz.jpg";
                takePhoto();
                break;
            case R.id.src_shangchuanjiashizheng:
                leixing = "驾驶证";
                picName = Tools.GETdataNow() + "jsz.jpg";
                takePhoto();
                break;
            default:
                ToastUtil.showShort(context, "未知");
                break;
        }
    }

    // 调用系统相机
    private void takePhoto() {
        try {
            // EXTRA_OUTPUT makes the camera write the full picture to picName on external storage;
            // the result comes back with request code 1.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "/" + picName)));
            startActivityForResult(intent, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void skinPho() {
        try {
            startActivity(new Intent(context, ChooseHeadPhotoActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 0) {  //选择车牌号返回
                // Reads the extra named aaa from the result intent.
                String backString = data.getStringExtra("aaa");
                Log.i("info", "backString" + backString);
                etPlate.setText(backString);
            }
            if (requestCode == 1) {
                picPaths = Environment.getExternalStorageDirectory() + "/" + picName;
                picFile = new File(picPaths);
                // The camera writes the file only when a picture is taken, so a missing file is
                // treated as a cancel.
                if (!picFile.exists()) {
                    ToastUtil.showShort(context, "操作被取消");
                    return;
                }
                // When isOthersBrand is true, the file path is uploaded directly. Otherwise the
                // image first goes through the crop screen, whose result arrives as request code
                // 3.
                if (ClientUtils.getInstance().isOthersBrand(context)) {
                    ShowBar.showProgress("正在为您上传,请稍候!", context, true);
                    new AllNetLinkBiz().uploadJsXsBiz2(picPaths, context);
                } else {
                    // Crops to 420 by 400 pixels and writes the result back over the same file.
                    cropImageUri(Uri.fromFile(picFile), 420, 400);
                }
                if (data == null) {
                    return;
                }
            }

            if (requestCode == 3) { // 收到剪裁的图片返回处理数据
                picPaths = Environment.getExternalStorageDirectory() + "/" + picName;
                // picFile still points at the file named by picName, which the crop overwrote in
                // place because cropImageUri sets return-data to false.
                if (picFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
                            .openInputStream(Uri.fromFile(picFile)));
                    ShowBar.showProgress("正在为您上传,请稍候!", context, true);
                    new AllNetLinkBiz().uploadJsXsBiz(bitmap, context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //去除空格
    private String qukongge(String str) {
        // Drops only the ASCII space character; tabs and full-width spaces stay. For example, "京A
        // 12 345" becomes "京A12345".
        String reslt = "";
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch != ' ') {
                reslt += ch;
            }
        }
        return reslt;
    }


    // 图片剪裁，结果随返回数据带回
    private void startPhotoZoom(Uri uri) {
        try {
            Log.i("zhaopian", "调用剪裁");
            // Asks for the cropped bitmap inside the result intent (return-data true), under
            // request code 3.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 420);
            intent.putExtra("outputY", 400);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //图片剪裁，结果写回原uri
    private void cropImageUri(Uri uri, int outputX, int outputY) {
        // Here return-data is false and EXTRA_OUTPUT points back at the source uri, so the cropped
        // JPEG replaces the original file and request 3 reads it from disk.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 3);
    }
}
