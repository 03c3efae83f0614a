/*
 * Public paging counters in plain fields; unlike the other models, this class is not Serializable.
 */
package com.ralmevio.koudai1.model;

public class PagerBean {

	public int total_record;
	public int paging_index;
	public int paging_size;
	public int paging_count;
}
