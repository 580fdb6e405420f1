/*
 * Holds one row read by DBHelper.getFindings, with one field per selected column, or the
 * placeholder row that Main.onKey builds when a search matches nothing. FindingItemAdapter and
 * Main.onItemClick read it back through the getters.
 */
package com.garralio.laboratory;

public class Finding {
	private int id;
	/**
	 * Kept as a String. It is the column the query sorts by, and the text Main.onKey matches the
	 * search prefix against.
	 */
	private String ordering;
	/**
	 * Filled from the column that the query filters on the stored "type" preference, so every row
	 * in one list carries the same value.
	 */
	private int tipus;
	private int nem;
	private String rovidites;
	private String jelentes;
	private String reszletes;
	private String mertekegyseg;
	private String megjegyzes;
	private String referencia;
	/**
	 * True only on the "not found" placeholder made in Main.onKey, which has no other field set.
	 * Main.onItemClick ignores rows where this is set.
	 */
	private boolean empty;
	
	public boolean isEmpty() {
		return empty;
	}
	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
	public String getOrdering() {
		return ordering;
	}
	public void setOrdering(String ordering) {
		this.ordering = ordering;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTipus() {
		return tipus;
	}
	public void setTipus(int tipus) {
		this.tipus = tipus;
	}
	public int getNem() {
		return nem;
	}
	public void setNem(int nem) {
		this.nem = nem;
	}
	public String getRovidites() {
		return rovidites;
	}
	public void setRovidites(String rovidites) {
		this.rovidites = rovidites;
	}
	public String getJelentes() {
		return jelentes;
	}
	public void setJelentes(String jelentes) {
		this.jelentes = jelentes;
	}
	public String getReszletes() {
		return reszletes;
	}
	public void setReszletes(String reszletes) {
		this.reszletes = reszletes;
	}
	public String getMertekegyseg() {
		return mertekegyseg;
	}
	public void setMertekegyseg(String mertekegyseg) {
		this.mertekegyseg = mertekegyseg;
	}
	public String getReferencia() {
		return referencia;
	}
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}
	public String getMegjegyzes() {
		return megjegyzes;
	}
	public void setMegjegyzes(String megjegyzes) {
		this.megjegyzes = megjegyzes;
	}
}
