/*
 * Stand-in for the DongDong video-doorbell SDK (com.ddclient), which cannot be had here: an account authorised on a doorbell.
 */
package com.ddclient.MobileClientLib;

import java.io.Serializable;

public class InfoUser implements Serializable {
	public int UserID;
	public String UserName;
	public byte[] Password;
	public String Phone;

	public InfoUser(int userID, String userName, byte[] password, String phone) {
		this.UserID = userID;
		this.UserName = userName;
		this.Password = password;
		this.Phone = phone;
	}
}
