/*
 * Holds one car-park search result as four text fields. An instance is filled either by the
 * four-argument constructor or by the no-argument constructor followed by setters. Because maptype
 * and parktype are Strings, code that branches on their codes compares text, not numbers.
 */
package com.evtarel.weibo.weibo2.model.entity;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization writes the whole object.
 */
public class ParkSearchEntity implements Serializable {
		 /*
		 Atters: {"carparkid":"9","name":"扬子中心北区临时停车点",
		 "maptype":"1","parktype":"1"}
		 */
		
		String carparkid; //string	停车点id
		String name; //string	停车点名称
		String maptype;//	number	坐标类型，用于地图控件:1:bd09(百度)（百度工具）,2:gcj02(国测局)（腾讯地图、搜搜地图、高德地图）,3:wgs84(gps)（google地图）
		String parktype;	//int	停车点类别，0市政停车点、1商圈停车点




		public String getCarparkid() {
			return carparkid;
		}

		public void setCarparkid(String carparkid) {
			this.carparkid = carparkid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMaptype() {
			return maptype;
		}

		public void setMaptype(String maptype) {
			this.maptype = maptype;
		}



		public String getParktype() {
			return parktype;
		}

		public void setParktype(String parktype) {
			this.parktype = parktype;
		}

		/**
		 * Copies the arguments into the fields in declaration order: id, name, map type, park
		 * type.
		 */
		public ParkSearchEntity(String carparkid, String name, String maptype,String parktype) {
			super();
			this.carparkid = carparkid;
			this.name = name;

			this.maptype = maptype;

			this.parktype = parktype;


		}

		public ParkSearchEntity() {
			super();
		}


}
