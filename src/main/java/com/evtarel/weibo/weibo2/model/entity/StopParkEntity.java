/*
 * Holds the four text results of one finished parking session: minutes, total fee, refund and
 * resulting balance. No arithmetic happens here. The formulas in the notes are not applied by this
 * class, which stores whatever strings it is given through the constructor or setters.
 */
package com.evtarel.weibo.weibo2.model.entity;

/**
 * Unlike ParkSearchEntity and PostCarEntity it does not implement Serializable, so writing it with
 * ObjectOutputStream throws NotSerializableException.
 */
public class StopParkEntity {
		/*本次停车时长：
		实际停车时间（分钟）+免费停车时间（分钟）。顾客可以看到，（未满10分钟的按照10分钟算）
		实际停车时间：至少10分钟
		本次停车费用：
		实际停车时间（分钟）x服务费单价+免费停车时间（分钟）x基础费用单价
		账户余额：
		账户充值金额-账户服务费用
		*/
		String thisStopMins;//	本次停车实际时长（分钟）=实际停车时间（分钟）+免费停车时间（分钟）顾客可以看到，	（未满10分钟的按照10分钟算），Int
		/**
		 * A String keeps a four-decimal amount such as 12.3450 with its trailing zero. A double
		 * would print 12.345.
		 */
		String thisStopTotalMoney;//本次停车费用=基础费用单价=实际停车时间（分钟）x服务费单价+免费停车时间（分钟）x基础费用单价，	元/分钟	Decimal（小数点后4位）
		String refund;//退款费用=账户充值金额-账户服务费用-车位拥有者最高服务费用	元	Decimal（小数点后4位）
		String balance;//账户余额=账户余额+退款费用	元	Decimal（小数点后4位）
		
		public String getThisStopMins() {
			return thisStopMins;
		}
		public void setThisStopMins(String thisStopMins) {
			this.thisStopMins = thisStopMins;
		}
		public String getThisStopTotalMoney() {
			return thisStopTotalMoney;
		}
		public void setThisStopTotalMoney(String thisStopTotalMoney) {
			this.thisStopTotalMoney = thisStopTotalMoney;
		}
		public String getRefund() {
			return refund;
		}
		public void setRefund(String refund) {
			this.refund = refund;
		}
		public String getBalance() {
			return balance;
		}
		public void setBalance(String balance) {
			this.balance = balance;
		}
		/**
		 * Parameter order matches field order: minutes, total money, refund, balance.
		 */
		public StopParkEntity(String thisStopMins, String thisStopTotalMoney, String refund, String balance) {
			super();
			this.thisStopMins = thisStopMins;
			this.thisStopTotalMoney = thisStopTotalMoney;
			this.refund = refund;
			this.balance = balance;
		}
		public StopParkEntity() {
			super();
		}
 
		
		
}
