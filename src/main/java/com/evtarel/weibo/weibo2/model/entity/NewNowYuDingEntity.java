/*
 * Holds one current parking order with its share, car park, berth, pricing, deposit and
 * ground-lock data, as 47 Strings plus entrance and exit gate lists. One of two constructors fills
 * it in a single call. The 49-argument one also takes the gate lists, while the 47-argument one
 * leaves both null until setEntranceData and setExitData run. Nothing converts or validates
 * values, so times, prices, counts and flags stay text exactly as supplied, and parsing and null
 * handling fall to callers.
 */
package com.evtarel.weibo.weibo2.model.entity;

import com.lorletia.data.CarParkDataList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前停车订单实体类
 */
public class NewNowYuDingEntity implements Serializable{
    /**
     * Fields have package access, so same-package code can bypass the setters. There is no
     * no-argument constructor, so every instance comes from one of the two long constructors. No
     * serialVersionUID is declared, so adding or removing a field changes the derived one.
     */
    String thirdEnter;  //第三方车位ID
    String isThirdParty;//第三方厂家ID
    String appointmentMins;//预约停车时长
    //到达和离开的入口和出口信息
    List<CarParkDataList.GateInfo> entranceData;
    /**
     * The gate lists are declared as List, while the first constructor requires ArrayList.
     * Serializing the entity works only if the list and its GateInfo elements are serializable.
     */
    List<CarParkDataList.GateInfo> exitData;
    String berthorderid;        //预定的id
    /**
     * All the time fields are text with no fixed format. compareTo on them is lexicographic, not
     * chronological, unless the values share one fixed-width layout, so parse them before
     * computing durations or order.
     */
    String posttime;          //创建预定的时间，当前时间
    String closetime;           //停车关闭的时间，当前时间
    String telephone;           //用户手机
    String carNumber;            //车牌号
    String orderStatus;              //当前状态
    /**
     * isArrearage and defaultStatus are stored values only, and nothing here derives them from the
     * times, prices or deposits.
     */
    String isArrearage;            //预约结束后是否欠费
    String defaultStatus;          //客户是否违约
    /**
     * The deposits, like every price in this class, are Strings. Summing or comparing amounts
     * needs parsing, and a missing deposit stays null rather than becoming zero.
     */
    String enstopDeposit;          //道闸保证金
    String defaultDeposit;          //违约保证金
    String isReview;                //服务评论状态
    String shareid;                //智能预定的id
    /**
     * carparkid and carparkname repeat values a car park detail record also holds, and nothing
     * here keeps the two in step.
     */
    String carparkid;               //停车场id
    String carparkname;             //停车场名称
    String berthid;                  //车位id
    String berthnum;                //分享的是第几个车位
    String sharetype;               //1是天、2是周、3是月、4是年
    String sharenum;            //分享的车位数
    /**
     * sharenum and emptynum are separate Strings, and nothing keeps emptynum at or below sharenum.
     */
    String emptynum;             //空闲车位数
    /**
     * The four before and after minute and price fields match those of the car park detail entity.
     * Each is an independent String, and nothing links a price to its minutes.
     */
    String beforeMins;         //前方式前多少分钟
    String beforePrice;		//前方式收费
    String afterMins;			//后方式前多少分钟
    String afterPrice;			//后方式收费
    String startTime;                   //预定的开始时间
    String endTime;							//预定的结束时间
    String isAuthentication;        //是否支持认证
    String exceedPrice;                 //百公里超时费用
    /**
     * The lock flag, id, status, type, brand, MAC and password are independent values. A record
     * can hold a lock id whatever isGroundlock contains, so code acting on a lock has to check the
     * fields it relies on.
     */
    String isGroundlock;             //是否有地锁
    String groundlockid;             //地锁id
    String groundlockStatus;        //地锁
    String shareStartTime;            //开始时间
    String shareEndTime;              //结束时间
    String nowTime;             //当前时间
    /**
     * preStartTime and preEndTime form a pair separate from shareStartTime and shareEndTime, and
     * setting one pair never changes the other.
     */
    String preStartTime;          //当前分享的最新开始时间
    String preEndTime;          //当前分享的最新结束时间
    /**
     * prepayment, sfbhglf and isDrawback are Strings, not booleans, so tests must compare against
     * the supplier's text and allow null.
     */
    String prepayment;          //是否支持预付款
    String sfbhglf;         //是否包含高速费
    String isDrawback;    //是否可以退款

    String sharePhone;   //分享人手机
    String description;   //描述
    String lockedType;      //地锁类型
    String brand;
    String groundlockMac;
    String lockPassword;

    /**
     * The stored list itself is returned, so edits through it change this entity. It is null after
     * the 47-argument constructor until a setter supplies a list.
     */
    public List<CarParkDataList.GateInfo> getEntranceData() {
        return entranceData;
    }

    /**
     * Any List implementation is accepted here, unlike the constructor, which requires ArrayList.
     */
    public void setEntranceData(List<CarParkDataList.GateInfo> entranceData) {
        this.entranceData = entranceData;
    }

    public List<CarParkDataList.GateInfo> getExitData() {
        return exitData;
    }

    public void setExitData(List<CarParkDataList.GateInfo> exitData) {
        this.exitData = exitData;
    }

    /**
     * Takes the same 47 Strings in the same order as the other constructor, with entranceData and
     * exitData inserted after appointmentMins. The overloads differ in arity (49 against 47), so
     * null list arguments cannot make a call ambiguous. With so many adjacent Strings, a shifted
     * argument still compiles and lands in the wrong field.
     */
    public NewNowYuDingEntity(String thirdEnter, String isThirdParty,String appointmentMins, ArrayList<CarParkDataList.GateInfo> entranceData, ArrayList<CarParkDataList.GateInfo> exitData,
                              String berthorderid, String posttime, String closetime, String telephone, String carNumber,
                              String orderStatus, String isArrearage, String defaultStatus, String enstopDeposit, String defaultDeposit,
                              String isReview, String shareid, String carparkid, String carparkname, String berthid, String berthnum,
                              String sharetype, String sharenum, String emptynum, String beforeMins, String beforePrice, String afterMins,
                              String afterPrice, String startTime, String endTime, String isAuthentication, String exceedPrice,
                              String isGroundlock, String groundlockid, String groundlockStatus,String shareStartTime, String shareEndTime, String nowTime, String preStartTime,
                              String preEndTime, String prepayment,String sfbhglf,String isDrawback, String sharePhone,
                              String description,String lockedType,String brand,String groundlockMac,String lockPassword) {
        this.thirdEnter = thirdEnter;
        this.isThirdParty = isThirdParty;
        this.appointmentMins = appointmentMins;
        // Both lists are kept by reference, not copied, and a null argument leaves the field null.
        this.entranceData = entranceData;
        this.exitData = exitData;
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
        this.isAuthentication = isAuthentication;
        this.exceedPrice = exceedPrice;
        this.isGroundlock = isGroundlock;
        this.groundlockid = groundlockid;
        this.groundlockStatus = groundlockStatus;
        this.shareStartTime = shareStartTime;
        this.shareEndTime = shareEndTime;
        this.nowTime = nowTime;
        this.preStartTime = preStartTime;
        this.preEndTime = preEndTime;
        this.prepayment = prepayment;
        this.sfbhglf = sfbhglf;
        this.isDrawback = isDrawback;
        this.sharePhone = sharePhone;
        this.description = description;
        this.lockedType = lockedType;
        this.brand = brand;
        this.groundlockMac = groundlockMac;
        this.lockPassword = lockPassword;
    }

    /**
     * Matches the 49-argument constructor without the gate lists, which therefore start as null.
     * Code that calls getEntranceData or getExitData after this constructor must handle null until
     * the setters run.
     */
    public NewNowYuDingEntity(String thirdEnter, String isThirdParty,String appointmentMins,String berthorderid, String posttime, String closetime, String telephone,
                              String carNumber, String orderStatus, String isArrearage, String defaultStatus, String enstopDeposit,
                              String defaultDeposit, String isReview, String shareid, String carparkid, String carparkname, String berthid,
                              String berthnum, String sharetype, String sharenum, String emptynum, String beforeMins, String beforePrice,
                              String afterMins, String afterPrice, String startTime, String endTime, String isAuthentication,
                              String exceedPrice, String isGroundlock, String groundlockid, String groundlockStatus,String shareStartTime,
                              String shareEndTime, String nowTime, String preStartTime, String preEndTime, String prepayment,String sfbhglf,String isDrawback,
                              String sharePhone, String description,String lockedType,String brand,String groundlockMac,String lockPassword) {
        this.thirdEnter = thirdEnter;
        this.isThirdParty = isThirdParty;
        this.appointmentMins = appointmentMins;
        // Neither constructor delegates to the other, and each assigns every String field itself,
        // so a new field must be added to both or it stays null in one path.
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
        this.isAuthentication = isAuthentication;
        this.exceedPrice = exceedPrice;
        this.isGroundlock = isGroundlock;
        this.groundlockid = groundlockid;
        this.groundlockStatus = groundlockStatus;
        this.shareStartTime = shareStartTime;
        this.shareEndTime = shareEndTime;
        this.nowTime = nowTime;
        this.preStartTime = preStartTime;
        this.preEndTime = preEndTime;
        this.prepayment = prepayment;
        this.sfbhglf = sfbhglf;
        this.isDrawback = isDrawback;
        this.sharePhone = sharePhone;
        this.description = description;
        this.lockedType = lockedType;
        this.brand = brand;
        this.groundlockMac = groundlockMac;
        this.lockPassword = lockPassword;
    }



    /**
     * Accessors from here on are plain reads and writes with no validation, and null is accepted
     * by every setter.
     */
    public String getThirdEnter() {
        return thirdEnter;
    }

    public void setThirdEnter(String thirdEnter) {
        this.thirdEnter = thirdEnter;
    }

    public String getIsThirdParty() {
        return isThirdParty;
    }

    public void setIsThirdParty(String isThirdParty) {
        this.isThirdParty = isThirdParty;
    }

    public String getAppointmentMins() {
        return appointmentMins;
    }

    public void setAppointmentMins(String appointmentMins) {
        this.appointmentMins = appointmentMins;
    }

    public String getLockedType() {
        return lockedType;
    }

    public void setLockedType(String lockedType) {
        this.lockedType = lockedType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public String getBerthorderid() {
        return berthorderid;
    }

    public void setBerthorderid(String berthorderid) {
        this.berthorderid = berthorderid;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getClosetime() {
        return closetime;
    }

    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getIsArrearage() {
        return isArrearage;
    }

    public void setIsArrearage(String isArrearage) {
        this.isArrearage = isArrearage;
    }

    public String getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(String defaultStatus) {
        this.defaultStatus = defaultStatus;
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

    public String getIsReview() {
        return isReview;
    }

    public void setIsReview(String isReview) {
        this.isReview = isReview;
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

    public String getBeforeMins() {
        return beforeMins;
    }

    public void setBeforeMins(String beforeMins) {
        this.beforeMins = beforeMins;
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

    public String getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(String isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getExceedPrice() {
        return exceedPrice;
    }

    public void setExceedPrice(String exceedPrice) {
        this.exceedPrice = exceedPrice;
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

    public String getShareStartTime() {
        return shareStartTime;
    }

    public void setShareStartTime(String shareStartTime) {
        this.shareStartTime = shareStartTime;
    }

    public String getShareEndTime() {
        return shareEndTime;
    }

    public void setShareEndTime(String shareEndTime) {
        this.shareEndTime = shareEndTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getPreStartTime() {
        return preStartTime;
    }

    public void setPreStartTime(String preStartTime) {
        this.preStartTime = preStartTime;
    }

    public String getPreEndTime() {
        return preEndTime;
    }

    public void setPreEndTime(String preEndTime) {
        this.preEndTime = preEndTime;
    }

    public String getPrepayment() {
        return prepayment;
    }

    public void setPrepayment(String prepayment) {
        this.prepayment = prepayment;
    }

    public String getSfbhglf() {
        return sfbhglf;
    }

    public void setSfbhglf(String sfbhglf) {
        this.sfbhglf = sfbhglf;
    }

    public String getIsDrawback() {
        return isDrawback;
    }

    public void setIsDrawback(String isDrawback) {
        this.isDrawback = isDrawback;
    }

    public String getSharePhone() {
        return sharePhone;
    }

    public void setSharePhone(String sharePhone) {
        this.sharePhone = sharePhone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Prints 46 of the 47 String fields in declaration order, starting at isThirdParty, and
        // leaves out thirdEnter and both gate lists. Null fields print as null, and a newly added
        // field appears only if it is written in here.
        return "NewNowYuDingEntity [isThirdParty=" + isThirdParty + ", appointmentMins=" + appointmentMins
                + ", berthorderid=" + berthorderid + ", posttime=" + posttime + ", closetime=" + closetime
                + ", telephone=" + telephone + ", carNumber=" + carNumber + ", orderStatus=" + orderStatus
                + ", isArrearage=" + isArrearage + ", defaultStatus=" + defaultStatus + ", enstopDeposit="
                + enstopDeposit + ", defaultDeposit=" + defaultDeposit + ", isReview=" + isReview + ", shareid="
                + shareid + ", carparkid=" + carparkid + ", carparkname=" + carparkname + ", berthid=" + berthid
                + ", berthnum=" + berthnum + ", sharetype=" + sharetype + ", sharenum=" + sharenum + ", emptynum="
                + emptynum + ", beforeMins=" + beforeMins + ", beforePrice=" + beforePrice + ", afterMins=" + afterMins
                + ", afterPrice=" + afterPrice + ", startTime=" + startTime + ", endTime=" + endTime
                + ", isAuthentication=" + isAuthentication + ", exceedPrice=" + exceedPrice + ", isGroundlock="
                + isGroundlock + ", groundlockid=" + groundlockid + ", groundlockStatus=" + groundlockStatus
                + ", shareStartTime=" + shareStartTime + ", shareEndTime=" + shareEndTime + ", nowTime=" + nowTime
                + ", preStartTime=" + preStartTime + ", preEndTime=" + preEndTime + ", prepayment=" + prepayment
                + ", sfbhglf=" + sfbhglf + ", isDrawback=" + isDrawback + ", sharePhone=" + sharePhone
                + ", description=" + description + ", lockedType=" + lockedType + ", brand=" + brand
                + ", groundlockMac=" + groundlockMac + ", lockPassword=" + lockPassword + "]";
    }
}
