package com.alsavo.commons.bean;

/**
 * Plain holder for one list entry; DDController.switchWindow reads its id.
 */
public class DDListItemBean {
	public String id, title, brief;
	public DDImage indexPic;
}
