/*
 * Plain holder for a parking space's number, name and extra text; toString returns the name.
 */
package com.evtarel.weibo.weibo1.view.home.map.myview;

public class ParkInfo {
	  /**
	  * 停车位编号
	  */
	  public int    id;
	  /** 
	  * 停车位名字
	  */
	  public String name;
	  /**
	  * 其他信息
	  */
	  public String other;
	  /**
	   * 重写对象的toString方法，返回停车位名字
	   */
	  public String toString(){
		  return name;
	  }
	 
}
