/*
 * Mutable holder for one conference participant: each field has a plain setter and getter with no
 * checks, and the empty constructor leaves the strings null, the media ID 0 and the recorder flag
 * false until set.
 */
package norrira.meeting.pojo;

/**
 * 与会者信息
 *
 */
public class ConfUser {
	
	private String mName;//用户名称

	/**
	 * Kept as a raw string; this class neither parses nor checks the permission value.
	 */
	private String mUserCtl;//用户控制权限
	
	private String mIdentity;//用户身份
	
	private String mJid;//用户JID
	
	private String mVoice;//用户声音
	
	/**
	 * Kept as a long, so a participant that was never assigned one reads back as 0.
	 */
	private long mMMID;//用户媒体ID
	
	/**
	 * Capability values are stored as opaque strings with no format enforced here.
	 */
	private String mVideoCap;//用户视频能力
	
	private String mVoiceCap;//用户语音能力	
	
	private String mColor; //用户昵称颜色
	
	private boolean mRecorder;//是否有录制权限
	
	public ConfUser(){
		
	}
	
	public void setName(String name){
		mName = name;
	}
	
	public String getName(){
		return mName;
	}
	
	public void setUserCtl(String userctl){
		mUserCtl = userctl;
	}
	
	public String getUserCtl(){
		return mUserCtl;
	}
	
	public void setIdentity(String identity){
		mIdentity = identity;
	}
	
	public String getIdentity(){
		return mIdentity;
	}
	
	public void setJid(String jid){
		mJid = jid;
	}
	
	public String getJid(){
		return mJid;
	}
	
	public void setVoice(String voice){
		mVoice = voice;
	}
	
	public String getVoice(){
		return mVoice;
	}
	
	public void setMMID(long mmid){
		mMMID = mmid;
	}
	
	public long getMMID(){
		return mMMID;
	}

	public void setVideoCap(String videocap){
		mVideoCap = videocap;
	}
	
	public String getVideoCap(){
		return mVideoCap;
	}
	
	public void setVoiceCap(String voicecap){
		mVoiceCap = voicecap;
	}
	
	public String getVoiceCap(){
		return mVoiceCap;
	}
	
	public void setColor(String color){
		mColor = color;
	}
	
	public String getColor(){
		return mColor;
	}
	
	public void setRecorder(boolean recorder){
		mRecorder = recorder;
	}
	
	public boolean getRecorder(){
		return mRecorder;
	}
}
