package com.evtarel.weibo.weibo2.model.entity;

/**预约详情实体类**/
public class OldYuDingEntity {


	/**
	 * Every field is a String, so flags, counts, ids and money amounts keep whatever text the
	 * server sent; callers must compare flag values as strings such as "1" and parse numbers
	 * themselves, and any field can be null if never set.
	 */
	String isThirdParty;//   1 为第三方接口 , 0 为自建停车场
	String appointmentMins;//  预约分钟数
	String isGroundlock;// 是否带地锁 0 车锁，1 带地锁 (老版本是否带地锁)
	/**
	 * Only the no-argument constructor and its setter can fill this field; neither full
	 * constructor takes it, so after those constructors it is null until setEnableReOrder is
	 * called.
	 */
	String enableReOrder;//是否能重新预约
	String berthorderid;//羚羊订单id
	String posttime;  // 订单开始时间 
	String closetime;// 订单结束时间
	String telephone;//电话号码
	String carNumber;// 车牌号
	/**
	 * Status is stored as text, so comparisons need equals on the code string (for example "100"),
	 * not ==; a status outside the listed codes is kept as is without any check.
	 */
	String orderStatus;  // 订单状态： 100 已预约 （订单开始时间posttime） 110 已取消 （订单关闭时间closetime）
									//  120 已超時 302010 结算中         302020 已完成(订单结束时间closetime) 
									//  303020 扣咘金
	String isArrearage;// 是否欠费 1 欠费  0 不欠费（将判断是否前往缴费扣除咘金）
	String defaultStatus;// 是否违章 1 违章  0 不违章（将判断是否前往缴费扣除咘金）
	String enstopDeposit;   // 判断是否前往缴费扣除咘金
	String defaultDeposit;//  判断是否前往缴费扣除咘金
	String isReview;// 是否点评
	String shareid;// 车位id
	String carparkid; // 停车场id
	String carparkname; // 停车场名字
	String berthid;  // 车锁设备号
	String berthnum;   // 车位号
	String sharetype; // 停车场(车位)类型
	String sharenum; // 总车位数
	String emptynum; // 预约时的空余车位数
	/**
	 * beforeMins/beforePrice price the first block of minutes and afterMins/afterPrice each later
	 * block; these are kept as text and no price is worked out in this class.
	 */
	String beforeMins;  // 前xx分钟
	String beforePrice;// 前xx分钟价格
	String afterMins;// 前xx分钟后yy分钟
	String afterPrice;// 前xx分钟后yy分钟的价格
	String startTime;// 开始包月时间
	String endTime;// 结束包月时间
	String exceedPrice;// 超额预约金
	String thisStopMins;// 预约时长
	/**
	 * Prepay amount here still includes the discount, so it can be higher than
	 * thisStopPayableMoney; do not treat the two as equal when showing what the user pays.
	 */
	String thisStopPrepayMoney;// 预约订单的预约金额 未扣除划拉道优惠金额
	String thisStopTotalMoney; // 应收金额
	String thisStopPayableMoney;// 实收金额
	String thisStopOvertimeMoney;// 超时费用 超额费用
	String thisStopPayMoney;// 支付用户最终金额（）
	String thisStopArrearageMoney;// 欠费费用
	String sfbhglf;// 是否包含滞纳金
	String sharePhone;// 停车场联系电话
	String description;//  咘宝宝提示（多行用\n）
	/**
	 * The only primitive field, so it defaults to false rather than null; it tracks whether the
	 * list item is expanded in the view, not order data.
	 */
	boolean isOpen; //  item 是否 开启
	/**
	 * Field name starts with an upper-case letter, so the generated accessors are
	 * getWYBZJ/setWYBZJ and the constructor parameter is wYBZJ; renaming any of these changes what
	 * reflection-based JSON mapping sees.
	 */
	String WYBZJ;//  违约保证金
	
	/** 
	 * @return isThirdParty
	 */
	public String getIsThirdParty() {
		return isThirdParty;
	}
	/** 
	 * @param isThirdParty
	 */
	public void setIsThirdParty(String isThirdParty) {
		this.isThirdParty = isThirdParty;
	}
	/** 
	 * @return appointmentMins
	 */
	public String getAppointmentMins() {
		return appointmentMins;
	}
	/** 
	 * @param appointmentMins
	 */
	public void setAppointmentMins(String appointmentMins) {
		this.appointmentMins = appointmentMins;
	}
	
	/** 
	 * @param isThirdParty
	 * @param appointmentMins
	 * @param isGroundlock
	 * @param berthorderid
	 * @param posttime
	 * @param closetime
	 * @param telephone
	 * @param carNumber
	 * @param orderStatus
	 * @param isArrearage
	 * @param defaultStatus
	 * @param enstopDeposit
	 * @param defaultDeposit
	 * @param isReview
	 * @param shareid
	 * @param carparkid
	 * @param carparkname
	 * @param berthid
	 * @param berthnum
	 * @param sharetype
	 * @param sharenum
	 * @param emptynum
	 * @param beforeMins
	 * @param beforePrice
	 * @param afterMins
	 * @param afterPrice
	 * @param startTime
	 * @param endTime
	 * @param exceedPrice
	 * @param thisStopMins
	 * @param thisStopPrepayMoney
	 * @param thisStopTotalMoney
	 * @param thisStopPayableMoney
	 * @param thisStopOvertimeMoney
	 * @param thisStopPayMoney
	 * @param thisStopArrearageMoney
	 * @param sfbhglf
	 * @param sharePhone
	 * @param description
	 * @param isOpen
	 * @param wYBZJ
	 */
	public OldYuDingEntity(String isThirdParty, String appointmentMins,
			String isGroundlock, String berthorderid, String posttime,
			String closetime, String telephone, String carNumber,
			String orderStatus, String isArrearage, String defaultStatus,
			String enstopDeposit, String defaultDeposit, String isReview,
			String shareid, String carparkid, String carparkname,
			String berthid, String berthnum, String sharetype, String sharenum,
			String emptynum, String beforeMins, String beforePrice,
			String afterMins, String afterPrice, String startTime,
			String endTime, String exceedPrice, String thisStopMins,
			String thisStopPrepayMoney, String thisStopTotalMoney,
			String thisStopPayableMoney, String thisStopOvertimeMoney,
			String thisStopPayMoney, String thisStopArrearageMoney,
			String sfbhglf, String sharePhone, String description,
			boolean isOpen, String wYBZJ) {
		// Full constructor: arguments are assigned in the exact order listed, so with this many
		// String parameters a swapped argument compiles silently and lands in the wrong field.
		super();
		this.isThirdParty = isThirdParty;
		this.appointmentMins = appointmentMins;
		this.isGroundlock = isGroundlock;
		this.berthorderid = berthorderid;
		this.posttime = posttime;
		this.closetime = closetime;
		this.telephone = telephone;
		this.carNumber = carNumber;
		this.orderStatus = orderStatus;
		this.isArrearage = isArrearage;
		this.defaultStatus = defaultStatus;
		this.enstopDeposit = enstopDeposit;
		this.defaultDeposit = defaultDeposit;
		this.isReview = isReview;
		this.shareid = shareid;
		this.carparkid = carparkid;
		this.carparkname = carparkname;
		this.berthid = berthid;
		this.berthnum = berthnum;
		this.sharetype = sharetype;
		this.sharenum = sharenum;
		this.emptynum = emptynum;
		this.beforeMins = beforeMins;
		this.beforePrice = beforePrice;
		this.afterMins = afterMins;
		this.afterPrice = afterPrice;
		this.startTime = startTime;
		this.endTime = endTime;
		this.exceedPrice = exceedPrice;
		this.thisStopMins = thisStopMins;
		this.thisStopPrepayMoney = thisStopPrepayMoney;
		this.thisStopTotalMoney = thisStopTotalMoney;
		this.thisStopPayableMoney = thisStopPayableMoney;
		this.thisStopOvertimeMoney = thisStopOvertimeMoney;
		this.thisStopPayMoney = thisStopPayMoney;
		this.thisStopArrearageMoney = thisStopArrearageMoney;
		this.sfbhglf = sfbhglf;
		this.sharePhone = sharePhone;
		this.description = description;
		this.isOpen = isOpen;
		// Assigned without this. because the parameter name wYBZJ differs in case from the field
		// WYBZJ; writing this.wYBZJ would not compile.
		WYBZJ = wYBZJ;
	}
	/** 
	 * @param isGroundlock
	 * @param berthorderid
	 * @param posttime
	 * @param closetime
	 * @param telephone
	 * @param carNumber
	 * @param orderStatus
	 * @param isArrearage
	 * @param defaultStatus
	 * @param enstopDeposit
	 * @param defaultDeposit
	 * @param isReview
	 * @param shareid
	 * @param carparkid
	 * @param carparkname
	 * @param berthid
	 * @param berthnum
	 * @param sharetype
	 * @param sharenum
	 * @param emptynum
	 * @param beforeMins
	 * @param beforePrice
	 * @param afterMins
	 * @param afterPrice
	 * @param startTime
	 * @param endTime
	 * @param exceedPrice
	 * @param thisStopMins
	 * @param thisStopPrepayMoney
	 * @param thisStopTotalMoney
	 * @param thisStopPayableMoney
	 * @param thisStopOvertimeMoney
	 * @param thisStopPayMoney
	 * @param thisStopArrearageMoney
	 * @param sfbhglf
	 * @param sharePhone
	 * @param description
	 * @param isOpen
	 * @param wYBZJ
	 */
	public OldYuDingEntity(String isGroundlock, String berthorderid,
			String posttime, String closetime, String telephone,
			String carNumber, String orderStatus, String isArrearage,
			String defaultStatus, String enstopDeposit, String defaultDeposit,
			String isReview, String shareid, String carparkid,
			String carparkname, String berthid, String berthnum,
			String sharetype, String sharenum, String emptynum,
			String beforeMins, String beforePrice, String afterMins,
			String afterPrice, String startTime, String endTime,
			String exceedPrice, String thisStopMins,
			String thisStopPrepayMoney, String thisStopTotalMoney,
			String thisStopPayableMoney, String thisStopOvertimeMoney,
			String thisStopPayMoney, String thisStopArrearageMoney,
			String sfbhglf, String sharePhone, String description,
			boolean isOpen, String wYBZJ) {
		// Same as the full constructor but without isThirdParty and appointmentMins, which stay
		// null; use it only where those two values are not needed.
		super();
		this.isGroundlock = isGroundlock;
		this.berthorderid = berthorderid;
		this.posttime = posttime;
		this.closetime = closetime;
		this.telephone = telephone;
		this.carNumber = carNumber;
		this.orderStatus = orderStatus;
		this.isArrearage = isArrearage;
		this.defaultStatus = defaultStatus;
		this.enstopDeposit = enstopDeposit;
		this.defaultDeposit = defaultDeposit;
		this.isReview = isReview;
		this.shareid = shareid;
		this.carparkid = carparkid;
		this.carparkname = carparkname;
		this.berthid = berthid;
		this.berthnum = berthnum;
		this.sharetype = sharetype;
		this.sharenum = sharenum;
		this.emptynum = emptynum;
		this.beforeMins = beforeMins;
		this.beforePrice = beforePrice;
		this.afterMins = afterMins;
		this.afterPrice = afterPrice;
		this.startTime = startTime;
		this.endTime = endTime;
		this.exceedPrice = exceedPrice;
		this.thisStopMins = thisStopMins;
		this.thisStopPrepayMoney = thisStopPrepayMoney;
		this.thisStopTotalMoney = thisStopTotalMoney;
		this.thisStopPayableMoney = thisStopPayableMoney;
		this.thisStopOvertimeMoney = thisStopOvertimeMoney;
		this.thisStopPayMoney = thisStopPayMoney;
		this.thisStopArrearageMoney = thisStopArrearageMoney;
		this.sfbhglf = sfbhglf;
		this.sharePhone = sharePhone;
		this.description = description;
		this.isOpen = isOpen;
		WYBZJ = wYBZJ;
	}
	


	/** 
	 * @param isGroundlock
	 */
	public void setIsGroundlock(String isGroundlock) {
		this.isGroundlock = isGroundlock;
	}
	/** 
	 * @return isGroundlock
	 */
	public String getIsGroundlock() {
	
		return isGroundlock;
	}


	/** 
	 * @return enableReOrder
	 */
	public String getEnableReOrder() {
		return enableReOrder;
	}
	/** 
	 * @param enableReOrder
	 */
	public void setEnableReOrder(String enableReOrder) {
		this.enableReOrder = enableReOrder;
	}
	/** 
	 * @return berthorderid
	 */
	public String getBerthorderid() {
		return berthorderid;
	}
	/** 
	 * @param berthorderid
	 */
	public void setBerthorderid(String berthorderid) {
		this.berthorderid = berthorderid;
	}
	/** 
	 * @return posttime
	 */
	public String getPosttime() {
		return posttime;
	}
	/** 
	 * @param posttime
	 */
	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}
	/** 
	 * @return closetime
	 */
	public String getClosetime() {
		return closetime;
	}
	/** 
	 * @param closetime
	 */
	public void setClosetime(String closetime) {
		this.closetime = closetime;
	}
	/** 
	 * @return telephone
	 */
	public String getTelephone() {
		return telephone;
	}
	/** 
	 * @param telephone
	 */
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	/** 
	 * @return carNumber
	 */
	public String getCarNumber() {
		return carNumber;
	}
	/** 
	 * @param carNumber
	 */
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	/** 
	 * @return orderStatus
	 */
	public String getOrderStatus() {
		return orderStatus;
	}
	/** 
	 * @param orderStatus
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	/** 
	 * @return isArrearage
	 */
	public String getIsArrearage() {
		return isArrearage;
	}
	/** 
	 * @param isArrearage
	 */
	public void setIsArrearage(String isArrearage) {
		this.isArrearage = isArrearage;
	}
	/** 
	 * @return defaultStatus
	 */
	public String getDefaultStatus() {
		return defaultStatus;
	}
	/** 
	 * @param defaultStatus
	 */
	public void setDefaultStatus(String defaultStatus) {
		this.defaultStatus = defaultStatus;
	}
	/** 
	 * @return enstopDeposit
	 */
	public String getEnstopDeposit() {
		return enstopDeposit;
	}
	/** 
	 * @param enstopDeposit
	 */
	public void setEnstopDeposit(String enstopDeposit) {
		this.enstopDeposit = enstopDeposit;
	}
	/** 
	 * @return defaultDeposit
	 */
	public String getDefaultDeposit() {
		return defaultDeposit;
	}
	/** 
	 * @param defaultDeposit
	 */
	public void setDefaultDeposit(String defaultDeposit) {
		this.defaultDeposit = defaultDeposit;
	}
	/** 
	 * @return isReview
	 */
	public String getIsReview() {
		return isReview;
	}
	/** 
	 * @param isReview
	 */
	public void setIsReview(String isReview) {
		this.isReview = isReview;
	}
	/** 
	 * @return shareid
	 */
	public String getShareid() {
		return shareid;
	}
	/** 
	 * @param shareid
	 */
	public void setShareid(String shareid) {
		this.shareid = shareid;
	}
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
	 * @return carparkname
	 */
	public String getCarparkname() {
		return carparkname;
	}
	/** 
	 * @param carparkname
	 */
	public void setCarparkname(String carparkname) {
		this.carparkname = carparkname;
	}
	/** 
	 * @return berthid
	 */
	public String getBerthid() {
		return berthid;
	}
	/** 
	 * @param berthid
	 */
	public void setBerthid(String berthid) {
		this.berthid = berthid;
	}
	/** 
	 * @return berthnum
	 */
	public String getBerthnum() {
		return berthnum;
	}
	/** 
	 * @param berthnum
	 */
	public void setBerthnum(String berthnum) {
		this.berthnum = berthnum;
	}
	/** 
	 * @return sharetype
	 */
	public String getSharetype() {
		return sharetype;
	}
	/** 
	 * @param sharetype
	 */
	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}
	/** 
	 * @return sharenum
	 */
	public String getSharenum() {
		return sharenum;
	}
	/** 
	 * @param sharenum
	 */
	public void setSharenum(String sharenum) {
		this.sharenum = sharenum;
	}
	/** 
	 * @return emptynum
	 */
	public String getEmptynum() {
		return emptynum;
	}
	/** 
	 * @param emptynum
	 */
	public void setEmptynum(String emptynum) {
		this.emptynum = emptynum;
	}
	/** 
	 * @return beforeMins
	 */
	public String getBeforeMins() {
		return beforeMins;
	}
	/** 
	 * @param beforeMins
	 */
	public void setBeforeMins(String beforeMins) {
		this.beforeMins = beforeMins;
	}
	/** 
	 * @return beforePrice
	 */
	public String getBeforePrice() {
		return beforePrice;
	}
	/** 
	 * @param beforePrice
	 */
	public void setBeforePrice(String beforePrice) {
		this.beforePrice = beforePrice;
	}
	/** 
	 * @return afterMins
	 */
	public String getAfterMins() {
		return afterMins;
	}
	/** 
	 * @param afterMins
	 */
	public void setAfterMins(String afterMins) {
		this.afterMins = afterMins;
	}
	/** 
	 * @return afterPrice
	 */
	public String getAfterPrice() {
		return afterPrice;
	}
	/** 
	 * @param afterPrice
	 */
	public void setAfterPrice(String afterPrice) {
		this.afterPrice = afterPrice;
	}
	/** 
	 * @return startTime
	 */
	public String getStartTime() {
		return startTime;
	}
	/** 
	 * @param startTime
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	/** 
	 * @return endTime
	 */
	public String getEndTime() {
		return endTime;
	}
	/** 
	 * @param endTime
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/** 
	 * @return exceedPrice
	 */
	public String getExceedPrice() {
		return exceedPrice;
	}
	/** 
	 * @param exceedPrice
	 */
	public void setExceedPrice(String exceedPrice) {
		this.exceedPrice = exceedPrice;
	}
	/** 
	 * @return thisStopMins
	 */
	public String getThisStopMins() {
		return thisStopMins;
	}
	/** 
	 * @param thisStopMins
	 */
	public void setThisStopMins(String thisStopMins) {
		this.thisStopMins = thisStopMins;
	}
	/** 
	 * @return thisStopPrepayMoney
	 */
	public String getThisStopPrepayMoney() {
		return thisStopPrepayMoney;
	}
	/** 
	 * @param thisStopPrepayMoney
	 */
	public void setThisStopPrepayMoney(String thisStopPrepayMoney) {
		this.thisStopPrepayMoney = thisStopPrepayMoney;
	}
	/** 
	 * @return thisStopTotalMoney
	 */
	public String getThisStopTotalMoney() {
		return thisStopTotalMoney;
	}
	/** 
	 * @param thisStopTotalMoney
	 */
	public void setThisStopTotalMoney(String thisStopTotalMoney) {
		this.thisStopTotalMoney = thisStopTotalMoney;
	}
	/** 
	 * @return thisStopPayableMoney
	 */
	public String getThisStopPayableMoney() {
		return thisStopPayableMoney;
	}
	/** 
	 * @param thisStopPayableMoney
	 */
	public void setThisStopPayableMoney(String thisStopPayableMoney) {
		this.thisStopPayableMoney = thisStopPayableMoney;
	}
	/** 
	 * @return thisStopOvertimeMoney
	 */
	public String getThisStopOvertimeMoney() {
		return thisStopOvertimeMoney;
	}
	/** 
	 * @param thisStopOvertimeMoney
	 */
	public void setThisStopOvertimeMoney(String thisStopOvertimeMoney) {
		this.thisStopOvertimeMoney = thisStopOvertimeMoney;
	}
	/** 
	 * @return thisStopPayMoney
	 */
	public String getThisStopPayMoney() {
		return thisStopPayMoney;
	}
	/** 
	 * @param thisStopPayMoney
	 */
	public void setThisStopPayMoney(String thisStopPayMoney) {
		this.thisStopPayMoney = thisStopPayMoney;
	}
	/** 
	 * @return thisStopArrearageMoney
	 */
	public String getThisStopArrearageMoney() {
		return thisStopArrearageMoney;
	}
	/** 
	 * @param thisStopArrearageMoney
	 */
	public void setThisStopArrearageMoney(String thisStopArrearageMoney) {
		this.thisStopArrearageMoney = thisStopArrearageMoney;
	}
	/** 
	 * @return sfbhglf
	 */
	public String getSfbhglf() {
		return sfbhglf;
	}
	/** 
	 * @param sfbhglf
	 */
	public void setSfbhglf(String sfbhglf) {
		this.sfbhglf = sfbhglf;
	}
	/** 
	 * @return sharePhone
	 */
	public String getSharePhone() {
		return sharePhone;
	}
	/** 
	 * @param sharePhone
	 */
	public void setSharePhone(String sharePhone) {
		this.sharePhone = sharePhone;
	}
	/** 
	 * @return description
	 */
	public String getDescription() {
		return description;
	}
	/** 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/** 
	 * @return isOpen
	 */
	public boolean isOpen() {
		return isOpen;
	}
	/** 
	 * @param isOpen
	 */
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	/** 
	 * @return wYBZJ
	 */
	public String getWYBZJ() {
		return WYBZJ;
	}
	/** 
	 * @param wYBZJ
	 */
	public void setWYBZJ(String wYBZJ) {
		WYBZJ = wYBZJ;
	}
	
	/**
	 * No-argument constructor leaves every String null and isOpen false; it is the one needed by
	 * reflection-based parsers that fill fields afterwards.
	 */
	public OldYuDingEntity() {
		super();
	}


	
	
}
