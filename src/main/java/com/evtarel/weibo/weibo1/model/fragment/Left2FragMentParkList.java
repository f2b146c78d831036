package com.evtarel.weibo.weibo1.model.fragment;

import android.support.v4.app.Fragment;

// 停车记录
public class Left2FragMentParkList extends Fragment {

}
