/*
 * Holds private references to a left fragment, a right fragment and a sliding menu, with no
 * methods or constructors.
 */
package com.evtarel.weibo.weibo1.model.utils;

import com.evtarel.weibo.weibo1.model.fragment.LeftFragment;
import com.evtarel.weibo.weibo1.model.fragment.RightFragment;
import com.evtarel.weibo.weibo1.model.slidingmenu.lib.SlidingMenu;

public class OpenRightMenu
{
	private LeftFragment _LeftFragment;
	private RightFragment _RightFragment;
	private SlidingMenu _SlidingMenu;
}
