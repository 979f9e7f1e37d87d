/*
 * Carries a response's message header; HttpReqHelper treats msgCode "0" as success and passes any
 * other header to onError.
 */
package network;

public class CommonEntity {
	
	//返回码
	public String msgCode;

	//返回消息 
	public String msgText;

	//交易SESSION；交易SESSION
	public String session;

	@Override
	public String toString() {
		return "CommonEntity [MSG_CODE=" + msgCode + ", MSG_TEXT=" + msgText
				+ ", SESSION=" + session + "]";
	}
	
	
}
