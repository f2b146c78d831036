package com.evtarel.weibo.weibo1.model.widget;

/**
 * 一个接口为{@link WheelView}.
 */
public interface WheelAdapter {
    /**
     * 获取可用项的数量
     *
     * @return 元素的数量
     */
    int getItemsCount();

    /**
     * 这个方法返回string，显示给定的索引在wheel view
     *
     * @param index 项目索引，得到
     * @return 字符串的项目
     */
    String getItem(int index);
    
    /**
     * 标签的最大长度值
     * @return 最大长度
     */
    int getMaximumLength();
}
