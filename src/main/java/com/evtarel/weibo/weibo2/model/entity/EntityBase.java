package com.evtarel.weibo.weibo2.model.entity;

/**
 * 数据库表实体的基类：xUtils 的 DbUtils 以名为 id 的字段作为表的主键。
 */
public class EntityBase {
	int id;

	public EntityBase() {
		super();
	}
}
