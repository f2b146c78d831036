package com.evtarel.weibo.weibo2.model.entity;

/** 停车场收藏**/
public class ParkCollectEntity {

	String carparkid;// park_ Id 停车场id
	String name  ;// park_ name 停车场名字
	/**
	 * Map type is text: "0" marks one map source and any other value the other, so test for "0"
	 * rather than for "1".
	 */
	String maptype    ;// map_type 地图类型0代表好停乐0，其他代表发现1
	String parktype   ;// park_type 0：平面  1：立体
	
	
	
	/** 
	 * @return carparkid
	 */
	public String getCarparkid() {
		return carparkid;
	}
	/** 
	 * @param carparkid
	 */
	public void setCarparkid(String carparkid) {
		this.carparkid = carparkid;
	}
	/** 
	 * @return name
	 */
	public String getName() {
		return name;
	}
	/** 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	/** 
	 * @return maptype
	 */
	public String getMaptype() {
		return maptype;
	}
	/** 
	 * @param maptype
	 */
	public void setMaptype(String maptype) {
		this.maptype = maptype;
	}
	/** 
	 * @return parktype
	 */
	public String getParktype() {
		return parktype;
	}
	/** 
	 * @param parktype
	 */
	public void setParktype(String parktype) {
		this.parktype = parktype;
	}
	
	/** 
	 * @param carparkid
	 * @param name
	 * @param maptype
	 * @param parktype
	 */
	public ParkCollectEntity(String carparkid, String name, String maptype,
			String parktype) {
		super();
		this.carparkid = carparkid;
		this.name = name;
		this.maptype = maptype;
		this.parktype = parktype;
	}

	/**
	 * No-argument constructor leaves all four fields null for setter-based filling.
	 */
	public ParkCollectEntity() {
		super();
	}
	
	
}
