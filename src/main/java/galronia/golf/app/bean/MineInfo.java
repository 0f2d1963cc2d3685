/*
 * Holds one member's profile values, counters and a return code. Each field is read and written
 * only through its own getter and setter. No method checks or converts input.
 */
package galronia.golf.app.bean;

public class MineInfo {
	/**
	 * memberId and the other String fields start as null, so their getters return null before any
	 * setter call.
	 */
	private String memberId;//": "string",
	 private String memberNice;//": "string",
	 private String memberNiceImg;//": "string",
	 private String memberMobile;//": "string",
	 /**
	  * handicap is kept as a String rather than a number, so a caller that needs arithmetic must
	  * parse it first.
	  */
	 private String handicap;//": "string",
	 private int numGame;//": 0,
	 /**
	  * The explicit zero is the same default any int field gets, so numCourse and the other
	  * counters all start at 0.
	  */
	 private int numCourse=0;//": 0,
	 private int waitReservCount;//": 0,
	 private int myShotCount;//": 0,
	 private int memberDynamicCount;//": 0,
	 /**
	  * returnCode is also a String and is null until setReturnCode runs.
	  */
	 private String returnCode;//": "string",
	 
	public void setMemberId(String memberId){
		this.memberId = memberId;
	}
	public String getMemberId(){
		return this.memberId;
	}
	public void setMemberNice(String memberNice){
		this.memberNice = memberNice;
	}
	public String getMemberNice(){
		return this.memberNice;
	}
	public void setMemberNiceImg(String memberNiceImg){
		this.memberNiceImg = memberNiceImg;
	}
	public String getMemberNiceImg(){
		return this.memberNiceImg;
	}
	public void setMemberMobile(String memberMobile){
		this.memberMobile = memberMobile;
	}
	public String getMemberMobile(){
		return this.memberMobile;
	}
	public void setHandicap(String handicap){
		this.handicap = handicap;
	}
	public String getHandicap(){
		return this.handicap;
	}
	public void setNumGame(int numGame){
		this.numGame = numGame;
	}
	public int getNumGame(){
		return this.numGame;
	}
	public void setNumCourse(int numCourse){
		this.numCourse = numCourse;
	}
	public int getNumCourse(){
		return this.numCourse;
	}
	public void setWaitReservCount(int waitReservCount){
		this.waitReservCount = waitReservCount;
	}
	public int getWaitReservCount(){
		return this.waitReservCount;
	}
	public void setMyShotCount(int myShotCount){
		this.myShotCount = myShotCount;
	}
	public int getMyShotCount(){
		return this.myShotCount;
	}
	public void setMemberDynamicCount(int memberDynamicCount){
		this.memberDynamicCount = memberDynamicCount;
	}
	public int getMemberDynamicCount(){
		return this.memberDynamicCount;
	}
	public void setReturnCode(String returnCode){
		this.returnCode = returnCode;
	}
	public String getReturnCode(){
		return this.returnCode;
	}
}
