package com.evtarel.weibo.weibo2.model.entity;

/**
 * 车牌代码下的首字母。
 */
public class Berth_LetterEntity {
	String[] letters;

	public Berth_LetterEntity(String[] letters) {
		super();
		this.letters = letters;
	}

	public String[] getLetters() {
		return letters;
	}
}
