/*
 * Stand-in for the DongDong video-doorbell SDK (com.ddclient), which cannot be had here: the account session (no member is
 * called by the app).
 */
package com.ddclient.DongSDK;

public class DongdongAccount {
}
