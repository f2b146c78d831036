/*
 * Carries the full set of values for one shared parking berth, including optional ground-lock and
 * Bluetooth details, as 33 String fields with a getter and setter each. There is no no-argument
 * constructor. An instance comes from the 33-argument constructor, or from the 31-argument one
 * that leaves bluetoothPassword and brand null until their setters run. Numeric codes, times and
 * prices are all kept as text, so any arithmetic or comparison on them needs parsing first.
 * toString renders every field in declaration order.
 */
package com.evtarel.weibo.weibo2.model.entity;

import java.io.Serializable;

/**
 * The fields have no access modifier, so other classes in this package can read and write them
 * directly without the setters. The getters and setters only pass values through, with no checking
 * or conversion.
 */
public class PostCarEntity implements Serializable {

		String bluetoothPassword;//蓝牙连接密码
		String brand;//蓝牙地锁品牌
		/**
		 * Kept as text even though the note types it as an integer key, so two ids are compared
		 * with equals, not ==.
		 */
		String shareid;//Int	分时租赁模式的唯一ID，主键自增，唯一识别码
		String carparkid;//int	车位车场id
		String carparkname;	//String车位车场名称
		String berthid;//int	车位id
		String berthnum;//int	车位编号
		/**
		 * The share-mode codes 0 and 1 are held as the strings "0" and "1". A check against the
		 * number 0 needs Integer.parseInt first.
		 */
		String sharetype;//int	分时模式，0整点,1半点模式
		String sharenum;//int	内部共享车位的数目，初始为0；0表示远程共享模式，如：2
		String emptynum;//int	当前已分时可租赁的空车位数量
		/**
		 * The setter stores whatever text it receives. The two-hour lead and the 30-minute gap
		 * before endTime described in these notes are not checked anywhere in this class.
		 */
		String startTime;//time	至少是两个小时后的时间，精确到分，如：9:00
		String endTime;	//time	可结束的时间：至少比开始时间晚30分钟，精确到分，如：10:00
		String beforeMins;//int	免费计费时间，单位为分钟，有可能为0
		String lockedType;//int	地锁类型，0电动、1手动、2无地锁等，如：0
		/**
		 * Sample prices such as 0.8 are decimals even though the note says int. As a String the
		 * value is held exactly, but Integer.parseInt("0.8") would throw NumberFormatException, so
		 * a decimal parser is needed.
		 */
		String beforePrice;	//int	07:00——21:00前免费时间到第一阶段时间以内使用价格，如：0.8元/小时
		String afterMins;	//int	第一阶段收费时间以后的第二阶段时间，单位为分钟，如60
		String afterPrice;//int	第二阶段按此标准再加价多少元，如:0.5元
		String enstopDeposit; //int	当距离减为0时最大收费的阀值，如：费用最高不能超过(含)15元，每日第一次入停车场不计息。此处应该为15元
		/**
		 * The note writes the deposit as a whole-number percentage, so 100% is carried as the text
		 * 100 rather than 1.0.
		 */
		String defaultDeposit;//int	默认押金，如：100%=>100
		String exceedPrice;//超时停车一小时，再加200%=>200
		String riqi2;//无需传递
		String isClose;//是否可连续：0可连续、1不可连续
		String sfbhglf;	//int	是否已包含管理费：0已含管理费、1等于车位收益
		String isReserve;//int	0登陆用户都能够预约此车位、0新用户首次可预约一次
		/**
		 * When this flag is 0 the note says the lock fields that follow need not be sent. In this
		 * class they then hold whatever the constructor or setters gave them, for example null.
		 */
		String isGroundlock;//	int	是否有地锁，0为无地锁、1为有地锁，三四个字段如果没有地锁则无需再传
		String groundlockid;	//int	地锁设备编号，无则不需要传输，有的话从蓝牙获取
		String groundlockStatus;//int	地锁自动开关，0锁地锁、1自动开地锁
		String isAuthentication;//int	是否需要短时间所有权认证（下次可使用需提前确认）
		String description;	//string	车位详细描述，较为详细的描述此车位信息，如：xx出口对面xx栋门口
		String repeatDate;//string	发布车位后是否连续出租，不是请设置为0
		/**
		 * groundlockMac, lockPassword and batteryPower are the last three parameters of both
		 * constructors, after repeatDate.
		 */
		String groundlockMac;   //string 蓝牙特征码
		String lockPassword;  //string 地锁密码
		String batteryPower;  //string 地锁电量
	
	
		

		/**
		 * Accessors follow field order and are plain pass-throughs. A getter returns null for any
		 * field that was never assigned.
		 */
		public String getBluetoothPassword() {
			return bluetoothPassword;
		}

		public void setBluetoothPassword(String bluetoothPassword) {
			this.bluetoothPassword = bluetoothPassword;
		}

		public String getBrand() {
			return brand;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public String getShareid() {
			return shareid;
		}

		public void setShareid(String shareid) {
			this.shareid = shareid;
		}

		public String getCarparkid() {
			return carparkid;
		}

		public void setCarparkid(String carparkid) {
			this.carparkid = carparkid;
		}

		public String getCarparkname() {
			return carparkname;
		}

		public void setCarparkname(String carparkname) {
			this.carparkname = carparkname;
		}

		public String getBerthid() {
			return berthid;
		}

		public void setBerthid(String berthid) {
			this.berthid = berthid;
		}

		public String getBerthnum() {
			return berthnum;
		}

		public void setBerthnum(String berthnum) {
			this.berthnum = berthnum;
		}

		public String getSharetype() {
			return sharetype;
		}

		public void setSharetype(String sharetype) {
			this.sharetype = sharetype;
		}

		public String getSharenum() {
			return sharenum;
		}

		public void setSharenum(String sharenum) {
			this.sharenum = sharenum;
		}

		public String getEmptynum() {
			return emptynum;
		}

		public void setEmptynum(String emptynum) {
			this.emptynum = emptynum;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getBeforeMins() {
			return beforeMins;
		}

		public void setBeforeMins(String beforeMins) {
			this.beforeMins = beforeMins;
		}

		public String getLockedType() {
			return lockedType;
		}

		public void setLockedType(String lockedType) {
			this.lockedType = lockedType;
		}

		public String getBeforePrice() {
			return beforePrice;
		}

		public void setBeforePrice(String beforePrice) {
			this.beforePrice = beforePrice;
		}

		public String getAfterMins() {
			return afterMins;
		}

		public void setAfterMins(String afterMins) {
			this.afterMins = afterMins;
		}

		public String getAfterPrice() {
			return afterPrice;
		}

		public void setAfterPrice(String afterPrice) {
			this.afterPrice = afterPrice;
		}

		public String getEnstopDeposit() {
			return enstopDeposit;
		}

		public void setEnstopDeposit(String enstopDeposit) {
			this.enstopDeposit = enstopDeposit;
		}

		public String getDefaultDeposit() {
			return defaultDeposit;
		}

		public void setDefaultDeposit(String defaultDeposit) {
			this.defaultDeposit = defaultDeposit;
		}

		public String getExceedPrice() {
			return exceedPrice;
		}

		public void setExceedPrice(String exceedPrice) {
			this.exceedPrice = exceedPrice;
		}

		public String getRiqi2() {
			return riqi2;
		}

		public void setRiqi2(String riqi2) {
			this.riqi2 = riqi2;
		}

		public String getIsClose() {
			return isClose;
		}

		public void setIsClose(String isClose) {
			this.isClose = isClose;
		}

		public String getSfbhglf() {
			return sfbhglf;
		}

		public void setSfbhglf(String sfbhglf) {
			this.sfbhglf = sfbhglf;
		}

		public String getIsReserve() {
			return isReserve;
		}

		public void setIsReserve(String isReserve) {
			this.isReserve = isReserve;
		}

		public String getIsGroundlock() {
			return isGroundlock;
		}

		public void setIsGroundlock(String isGroundlock) {
			this.isGroundlock = isGroundlock;
		}

		public String getGroundlockid() {
			return groundlockid;
		}

		public void setGroundlockid(String groundlockid) {
			this.groundlockid = groundlockid;
		}

		public String getGroundlockStatus() {
			return groundlockStatus;
		}

		public void setGroundlockStatus(String groundlockStatus) {
			this.groundlockStatus = groundlockStatus;
		}

		public String getIsAuthentication() {
			return isAuthentication;
		}

		public void setIsAuthentication(String isAuthentication) {
			this.isAuthentication = isAuthentication;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getRepeatDate() {
			return repeatDate;
		}

		public void setRepeatDate(String repeatDate) {
			this.repeatDate = repeatDate;
		}

		public String getGroundlockMac() {
			return groundlockMac;
		}

		public void setGroundlockMac(String groundlockMac) {
			this.groundlockMac = groundlockMac;
		}
 
		public String getLockPassword() {
			return lockPassword;
		}

		public void setLockPassword(String lockPassword) {
			this.lockPassword = lockPassword;
		}

		public String getBatteryPower() {
			return batteryPower;
		}

		public void setBatteryPower(String batteryPower) {
			this.batteryPower = batteryPower;
		}

		/**
		 * Assigns all 33 parameters one-to-one in declaration order. Every parameter is a String,
		 * so the compiler cannot catch swapped arguments. For example, passing endTime before
		 * startTime compiles and stores each time in the other field, so call sites must follow
		 * this exact order.
		 */
		public PostCarEntity(String bluetoothPassword, String brand, String shareid, String carparkid, String carparkname, String berthid, String berthnum,
				String sharetype, String sharenum, String emptynum, String startTime, String endTime, String beforeMins, String lockedType, String beforePrice,
				String afterMins, String afterPrice, String enstopDeposit, String defaultDeposit, String exceedPrice, String riqi2, String isClose, String sfbhglf,
				String isReserve, String isGroundlock, String groundlockid, String groundlockStatus, String isAuthentication, String description, String repeatDate,
				String groundlockMac, String lockPassword,String batteryPower) {
			// Explicit call to Object's constructor; it does nothing beyond what the compiler
			// would insert anyway.
			super();
			this.bluetoothPassword = bluetoothPassword;
			this.brand = brand;
			this.shareid = shareid;
			this.carparkid = carparkid;
			this.carparkname = carparkname;
			this.berthid = berthid;
			this.berthnum = berthnum;
			this.sharetype = sharetype;
			this.sharenum = sharenum;
			this.emptynum = emptynum;
			this.startTime = startTime;
			this.endTime = endTime;
			this.beforeMins = beforeMins;
			this.lockedType = lockedType;
			this.beforePrice = beforePrice;
			this.afterMins = afterMins;
			this.afterPrice = afterPrice;
			this.enstopDeposit = enstopDeposit;
			this.defaultDeposit = defaultDeposit;
			this.exceedPrice = exceedPrice;
			this.riqi2 = riqi2;
			this.isClose = isClose;
			this.sfbhglf = sfbhglf;
			this.isReserve = isReserve;
			this.isGroundlock = isGroundlock;
			this.groundlockid = groundlockid;
			this.groundlockStatus = groundlockStatus;
			this.isAuthentication = isAuthentication;
			this.description = description;
			this.repeatDate = repeatDate;
			this.groundlockMac = groundlockMac;
			this.lockPassword = lockPassword;
			this.batteryPower = batteryPower;
		}
		/**
		 * Same as the 33-argument form minus its first two parameters. bluetoothPassword and brand
		 * stay null here, so code that needs them must call setBluetoothPassword and setBrand
		 * afterwards.
		 */
		public PostCarEntity(String shareid, String carparkid, String carparkname, String berthid, String berthnum,
				String sharetype, String sharenum, String emptynum, String startTime, String endTime, String beforeMins, String lockedType, String beforePrice,
				String afterMins, String afterPrice, String enstopDeposit, String defaultDeposit, String exceedPrice, String riqi2, String isClose, String sfbhglf,
				String isReserve, String isGroundlock, String groundlockid, String groundlockStatus, String isAuthentication, String description, String repeatDate,
				String groundlockMac, String lockPassword,String batteryPower) {
			super();
			this.shareid = shareid;
			this.carparkid = carparkid;
			this.carparkname = carparkname;
			this.berthid = berthid;
			this.berthnum = berthnum;
			this.sharetype = sharetype;
			this.sharenum = sharenum;
			this.emptynum = emptynum;
			this.startTime = startTime;
			this.endTime = endTime;
			this.beforeMins = beforeMins;
			this.lockedType = lockedType;
			this.beforePrice = beforePrice;
			this.afterMins = afterMins;
			this.afterPrice = afterPrice;
			this.enstopDeposit = enstopDeposit;
			this.defaultDeposit = defaultDeposit;
			this.exceedPrice = exceedPrice;
			this.riqi2 = riqi2;
			this.isClose = isClose;
			this.sfbhglf = sfbhglf;
			this.isReserve = isReserve;
			this.isGroundlock = isGroundlock;
			this.groundlockid = groundlockid;
			this.groundlockStatus = groundlockStatus;
			this.isAuthentication = isAuthentication;
			this.description = description;
			this.repeatDate = repeatDate;
			this.groundlockMac = groundlockMac;
			this.lockPassword = lockPassword;
			this.batteryPower = batteryPower;
		}


		/**
		 * Overrides Object.toString so logs and debuggers show field values instead of a class
		 * name and hash.
		 */
		@Override
		public String toString() {
			// Concatenates every field in declaration order, and a null field prints as the text
			// null. For example, an object from the 31-argument constructor starts with
			// bluetoothPassword=null,brand=null. The separator after bluetoothPassword has no
			// space, unlike the others.
			return "PostCarEntity [bluetoothPassword="+bluetoothPassword+",brand=" + brand + ", shareid=" + shareid + ", carparkid=" + carparkid + ", carparkname=" + carparkname + ", berthid=" + berthid + ", berthnum=" + berthnum
					+ ", sharetype=" + sharetype + ", sharenum=" + sharenum + ", emptynum=" + emptynum + ", startTime=" + startTime + ", endTime=" + endTime
					+ ", beforeMins=" + beforeMins + ", lockedType=" + lockedType + ", beforePrice=" + beforePrice + ", afterMins=" + afterMins + ", afterPrice=" + afterPrice + ", enstopDeposit=" + enstopDeposit
					+ ", defaultDeposit=" + defaultDeposit + ", exceedPrice=" + exceedPrice + ", riqi2=" + riqi2 + ", isClose=" + isClose + ", sfbhglf=" + sfbhglf + ", isReserve=" + isReserve + ", isGroundlock="
					+ isGroundlock + ", groundlockid=" + groundlockid + ", groundlockStatus=" + groundlockStatus + ", isAuthentication=" + isAuthentication + ", description=" + description + ", repeatDate=" + repeatDate
					+ ", groundlockMac=" + groundlockMac + ", lockPassword=" + lockPassword + ", batteryPower=" + batteryPower + "]";
		}

	


}
