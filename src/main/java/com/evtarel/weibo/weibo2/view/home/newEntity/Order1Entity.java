/*
 * Holds four strings for one car park list row: a park name, a name-matching value, a berth number
 * and a distance detail. The four-argument constructor is the only way to create an instance, so
 * each one starts with all four values set, and setters can replace them later. It does not
 * implement Serializable, so Java serialization of an instance throws NotSerializableException.
 */
package com.evtarel.weibo.weibo2.view.home.newEntity;

/**
 *  正在生产的停车列表
 */

public class Order1Entity {

    String monthly_order_adapter_park_name;

    String monthly_order_adapter_park_name_matching;

    String monthly_order_adapter_berth_num;

    String monthly_order_adapter_park_distance_detail;

    public String getMonthly_order_adapter_park_name() {
        return monthly_order_adapter_park_name;
    }

    public void setMonthly_order_adapter_park_name(String monthly_order_adapter_park_name) {
        this.monthly_order_adapter_park_name = monthly_order_adapter_park_name;
    }

    public String getMonthly_order_adapter_park_name_matching() {
        return monthly_order_adapter_park_name_matching;
    }

    public void setMonthly_order_adapter_park_name_matching(String monthly_order_adapter_park_name_matching) {
        this.monthly_order_adapter_park_name_matching = monthly_order_adapter_park_name_matching;
    }

    public String getMonthly_order_adapter_berth_num() {
        return monthly_order_adapter_berth_num;
    }

    public void setMonthly_order_adapter_berth_num(String monthly_order_adapter_berth_num) {
        this.monthly_order_adapter_berth_num = monthly_order_adapter_berth_num;
    }

    public String getMonthly_order_adapter_park_distance_detail() {
        return monthly_order_adapter_park_distance_detail;
    }

    public void setMonthly_order_adapter_park_distance_detail(String monthly_order_adapter_park_distance_detail) {
        this.monthly_order_adapter_park_distance_detail = monthly_order_adapter_park_distance_detail;
    }

    /**
     * Stores each argument by position without checks. Because all four are Strings, swapping the
     * berth number and the distance detail compiles and exchanges what their getters return.
     */
    public Order1Entity(String monthly_order_adapter_park_name,
                        String monthly_order_adapter_park_name_matching,
                        String monthly_order_adapter_berth_num,
                        String monthly_order_adapter_park_distance_detail) {
        this.monthly_order_adapter_park_name = monthly_order_adapter_park_name;
        this.monthly_order_adapter_park_name_matching = monthly_order_adapter_park_name_matching;
        this.monthly_order_adapter_berth_num = monthly_order_adapter_berth_num;
        this.monthly_order_adapter_park_distance_detail = monthly_order_adapter_park_distance_detail;
    }
}
