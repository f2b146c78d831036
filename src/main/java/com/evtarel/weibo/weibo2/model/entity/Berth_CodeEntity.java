package com.evtarel.weibo.weibo2.model.entity;

import java.util.ArrayList;

/**
 * 一个行政区的车牌代码及其首字母（raw/code_letter 的一项）。
 */
public class Berth_CodeEntity {
	ArrayList<Berth_LetterEntity> letters;
	String code;

	public Berth_CodeEntity(ArrayList<Berth_LetterEntity> letters,
			String code) {
		super();
		this.letters = letters;
		this.code = code;
	}

	public ArrayList<Berth_LetterEntity> getLetters() {
		return letters;
	}

	public String getCode() {
		return code;
	}
}
