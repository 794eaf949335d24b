/*
 * Holds an id, a name and a phone number, set either together by the three-argument constructor or
 * one by one through the setters.
 */
package com.fenvedex.code.apps.music.player.db;

/**
 * The record that DatabaseHandler builds from a row's first three columns.
 */
public class Contact {
	private int mID;
	private String mName;
	private String mPhoneNumber;

	public Contact() {
	}

	public Contact(int id, String name, String phoneNumber) {
		mID = id;
		mName = name;
		mPhoneNumber = phoneNumber;
	}

	public void setID(int id) {
		mID = id;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}
}
