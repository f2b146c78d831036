/*
 * Shows the side-menu header: the nickname and head image when the shared ApplicationData.isLogin
 * flag is set, otherwise the login prompt and the ic_contact_picture_2 drawable. onCreateView
 * builds the view and sets only the text; onResume runs after it and on every return, refreshing
 * both text and image.
 */
package com.evtarel.weibo.weibo1.model.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.BitMapToYuan;
import com.evtarel.weibo.weibo1.model.biz.BitMapUtil;
import com.evtarel.weibo.weibo1.model.sql.dao.QueryDao;

public class LeftFragment extends Fragment {

    View _RootView=null;
    private TextView leftMenuName;
    private ImageView leftIv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With a null parent, the layout attributes on the XML root element are not applied.
            _RootView = inflater.inflate(R.layout.left_fragment_menu,null);

        leftMenuName=(TextView) _RootView.findViewById(R.id.expand_item_title_id_parent);
        leftIv=(ImageView) _RootView.findViewById(R.id.left_menu_left_menu_left_menu_left_menu_imageView1);

        if (ApplicationData.isLogin){
            leftMenuName.setText(ApplicationData.nickName);

        }else{
            leftMenuName.setText("请先登陆");
        }

        return _RootView;
    }

    @Override
    public void onResume() {
        if (ApplicationData.isLogin){

            leftMenuName.setText(ApplicationData.nickName);

            // When QueryDao returns no stored head image path, the image view keeps whatever it
            // showed before.
            String headIv=new QueryDao(getActivity()).queryIvHead();
            if (headIv!=null){
                // The picture is loaded at 100 by 100 and then passed through toRoundBitmap before
                // display.
                Bitmap userphotoBitmap= BitMapUtil.getBitmap(headIv,100,100);
                userphotoBitmap= BitMapToYuan.toRoundBitmap(userphotoBitmap);
                leftIv.setImageBitmap(userphotoBitmap);
            }
        }else{
            leftIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_contact_picture_2));
            leftMenuName.setText("请先登陆");
        }

        // super.onResume runs last, after the views are updated.
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
