/*
 * Plain holder for one group message: the sender and recipient JIDs, the recipient type and the
 * body, each set and read through its own accessor pair with no checks; all four start null.
 */
package norrira.meeting.pojo;

/**
 * 群组消息
 *
 */
public class Message{
	
	private String mFrom; //消息发送者的JID

	private String mTo; //消息接收者的JID
	
	private String mType; //接收者的类型
	
	private String mBody; //消息内容
	
	public Message() {
		
	}
	
	public void setFrom(String from){
		mFrom = from;
	}
	
	public String  getFrom(){
		return mFrom;
	}
	
	public void setTo(String to){
		mTo = to;
	}
	
	public String  getTo(){
		return mTo;
	}
	
	public void setType(String type){
		mType = type;
	}
	
	public String getType(){
		return mType;
	}
	
	public void setBody(String body){
		mBody = body;
	}
	
	public String getBody(){
		return mBody;
	}
}
