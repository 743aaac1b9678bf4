/*
 * Generic page wrapper holding three int page fields and a result list, each read and written
 * through a getter and setter. Nothing ties page_item_count or page_hasnext to the list's actual
 * size, so callers must set them to match.
 */
package com.elrilio.lequ2.s2c.bean.output;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 基础分页返回类
 */
public class BasePageResult<T> implements Serializable {

	private int page_current = 0;
	private int page_item_count = 0;
	private int page_hasnext = 0;
	/**
	 * Starts as an empty list, so a page built without setResult_list returns no items rather than
	 * null; the setter stores whatever list is passed.
	 */
	private List<T> result_list = new ArrayList<T>();

	public int getPage_current() {
		return page_current;
	}

	public void setPage_current(int page_current) {
		this.page_current = page_current;
	}

	public int getPage_item_count() {
		return page_item_count;
	}

	public void setPage_item_count(int page_item_count) {
		this.page_item_count = page_item_count;
	}

	public int getPage_hasnext() {
		return page_hasnext;
	}

	public void setPage_hasnext(int page_hasnext) {
		this.page_hasnext = page_hasnext;
	}

	public List<T> getResult_list() {
		return result_list;
	}

	public void setResult_list(List<T> result_list) {
		this.result_list = result_list;
	}

}
