/*
 * Holds one list row as fifteen String values, each with a plain getter and setter that store and
 * return text unchanged, including null. Values come in through the fourteen-argument constructor,
 * or through the no-argument constructor followed by setters. monthly_rent__first_tiyan can only
 * be set through its setter. The class implements Serializable and every field is a String, so
 * default Java serialization writes and restores all fifteen values. Fields have no access
 * modifier, so other classes in this package can read or write them directly without the setters.
 */
package com.evtarel.weibo.weibo2.view.home.newEntity;

import java.io.Serializable;

/**
 * 可合租列表实体类
 */

public class CanShareListEntity implements Serializable {
    /**
     * The constructor has no parameter for this field, so after either constructor it stays null
     * until setMonthly_rent__first_tiyan is called. The double underscore in the name is repeated
     * in its getter and setter names.
     */
    String monthly_rent__first_tiyan;   //分时试用状态

    public String getMonthly_rent__first_tiyan() {
        return monthly_rent__first_tiyan;
    }

    public void setMonthly_rent__first_tiyan(String monthly_rent__first_tiyan) {
        this.monthly_rent__first_tiyan = monthly_rent__first_tiyan;
    }

    /**
     * Returns the stored text as-is, and nothing in this class checks or maps it. Callers
     * therefore compare it with String equality and must handle null, which is what the
     * no-argument constructor leaves here.
     */
    public String getMonthly_is_yuding() {  //  0 代表能     1 代表不能

        return monthly_is_yuding;
    }

    public void setMonthly_is_yuding(String monthly_is_yuding) {
        this.monthly_is_yuding = monthly_is_yuding;
    }

    /**
     * The field is declared after its accessors, but its place in the file has no effect on
     * construction, where it is the sixth constructor argument.
     */
    String monthly_is_yuding;           //预定状态

    String monthly_rent_name;           //地址详情

    public String getMonthly_rent_name() {
        return monthly_rent_name;
    }

    public void setMonthly_rent_name(String monthly_rent_name) {
        this.monthly_rent_name = monthly_rent_name;
    }

    public String getMonthly_rent_detail() {
        return monthly_rent_detail;
    }

    public void setMonthly_rent_detail(String monthly_rent_detail) {
        this.monthly_rent_detail = monthly_rent_detail;
    }

    public String getMonthly_rent_time() {
        return monthly_rent_time;
    }

    public void setMonthly_rent_time(String monthly_rent_time) {
        this.monthly_rent_time = monthly_rent_time;
    }

    public String getMonthly_rent_money() {
        return monthly_rent_money;
    }

    public void setMonthly_rent_money(String monthly_rent_money) {
        this.monthly_rent_money = monthly_rent_money;
    }

    public String getMonthly_rent_data() {
        return monthly_rent_data;
    }

    public void setMonthly_rent_data(String monthly_rent_data) {
        this.monthly_rent_data = monthly_rent_data;
    }

    public String getMonthly_rent_type_name() {
        return monthly_rent_type_name;
    }

    public void setMonthly_rent_type_name(String monthly_rent_type_name) {
        this.monthly_rent_type_name = monthly_rent_type_name;
    }

    public String getMonthly_rent_procedure_alarm() {
        return monthly_rent_procedure_alarm;
    }

    public void setMonthly_rent_procedure_alarm(String monthly_rent_procedure_alarm) {
        this.monthly_rent_procedure_alarm = monthly_rent_procedure_alarm;
    }

    public String getMonthly_rent_procedure_name() {
        return monthly_rent_procedure_name;
    }

    public void setMonthly_rent_procedure_name(String monthly_rent_procedure_name) {
        this.monthly_rent_procedure_name = monthly_rent_procedure_name;
    }

    public String getMonthly_rent_tx1() {
        return monthly_rent_tx1;
    }

    public void setMonthly_rent_tx1(String monthly_rent_tx1) {
        this.monthly_rent_tx1 = monthly_rent_tx1;
    }

    public String getMonthly_rent_pay() {
        return monthly_rent_pay;
    }

    public void setMonthly_rent_pay(String monthly_rent_pay) {
        this.monthly_rent_pay = monthly_rent_pay;
    }

    public String getMonthly_rent_tx2() {
        return monthly_rent_tx2;
    }

    public void setMonthly_rent_tx2(String monthly_rent_tx2) {
        this.monthly_rent_tx2 = monthly_rent_tx2;
    }

    public String getMonthly_rent_tx3() {
        return monthly_rent_tx3;
    }

    public void setMonthly_rent_tx3(String monthly_rent_tx3) {
        this.monthly_rent_tx3 = monthly_rent_tx3;
    }

    public String getMonthly_rent_tx4() {
        return monthly_rent_tx4;
    }

    public void setMonthly_rent_tx4(String monthly_rent_tx4) {
        this.monthly_rent_tx4 = monthly_rent_tx4;
    }

    String monthly_rent_detail;         //地址实体

    String monthly_rent_time;           //租用时间

    String monthly_rent_money;          //预期价格

    String monthly_rent_data;           //看看数据

    String monthly_rent_type_name;      //分组名称

    String monthly_rent_procedure_alarm;//分时试用提醒

    String monthly_rent_procedure_name; //精简统一流程


    /**
     * tx1 is the tenth constructor argument and tx2, tx3 and tx4 are the twelfth to fourteenth,
     * with monthly_rent_pay eleventh between tx1 and tx2. Building an instance by position must
     * keep that interleaving.
     */
    String monthly_rent_tx1;            //连续天数

    String monthly_rent_pay;            //价格

    String monthly_rent_tx2;            //中间时间

    String monthly_rent_tx3;

    String monthly_rent_tx4;

    /**
     * Copies fourteen Strings into fields in parameter order, and that order differs from the
     * order the fields are declared in: monthly_is_yuding comes sixth, right after
     * monthly_rent_data. Because every parameter is a String, swapped arguments still compile and
     * put each value in the other's field. For example, passing the detail text first and the name
     * second makes getMonthly_rent_name return the detail text.
     */
    public CanShareListEntity(String monthly_rent_name,
                              String monthly_rent_detail,
                              String monthly_rent_time,
                              String monthly_rent_money,
                              String monthly_rent_data,
                              String monthly_is_yuding,
                              String monthly_rent_type_name,
                              String monthly_rent_procedure_alarm,
                              String monthly_rent_procedure_name,
                              String monthly_rent_tx1,
                              String monthly_rent_pay,
                              String monthly_rent_tx2,
                              String monthly_rent_tx3,
                              String monthly_rent_tx4) {
        this.monthly_rent_name = monthly_rent_name;
        this.monthly_rent_detail = monthly_rent_detail;
        this.monthly_rent_time = monthly_rent_time;
        this.monthly_rent_money = monthly_rent_money;
        this.monthly_rent_data = monthly_rent_data;
        this.monthly_is_yuding = monthly_is_yuding;
        this.monthly_rent_type_name = monthly_rent_type_name;
        this.monthly_rent_procedure_alarm = monthly_rent_procedure_alarm;
        this.monthly_rent_procedure_name = monthly_rent_procedure_name;
        this.monthly_rent_tx1 = monthly_rent_tx1;
        this.monthly_rent_pay = monthly_rent_pay;
        this.monthly_rent_tx2 = monthly_rent_tx2;
        this.monthly_rent_tx3 = monthly_rent_tx3;
        this.monthly_rent_tx4 = monthly_rent_tx4;
    }

    /**
     * Leaves all fifteen fields null, so each getter returns null until its setter has been
     * called.
     */
    public CanShareListEntity() {

    }
}
