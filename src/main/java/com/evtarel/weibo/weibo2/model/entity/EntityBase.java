package com.evtarel.weibo.weibo2.model.entity;

/**
 * 数据库表实体的基类。
 */
public class EntityBase {
}
