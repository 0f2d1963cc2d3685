/*
 * Holds a memberId, two int flags and a String returnCode, each with a plain getter and setter.
 */
package galronia.golf.app.bean;

public class MineSetInfoBean {
	 private String memberId;
	 /**
	  * This is an int even though the name ends in YN, unlike ShotBean's String openYN. It
	  * defaults to 0 until set.
	  */
	 private int movieUploadYN;
	 private int movieDisplayYN;
	 private String returnCode;
	public void setMemberId(String memberId){
		this.memberId = memberId;
	}
	public String getMemberId(){
		return this.memberId;
	}
	public void setMovieUploadYN(int movieUploadYN){
		this.movieUploadYN = movieUploadYN;
	}
	public int getMovieUploadYN(){
		return this.movieUploadYN;
	}
	public void setMovieDisplayYN(int movieDisplayYN){
		this.movieDisplayYN = movieDisplayYN;
	}
	public int getMovieDisplayYN(){
		return this.movieDisplayYN;
	}
	public void setReturnCode(String returnCode){
		this.returnCode = returnCode;
	}
	public String getReturnCode(){
		return this.returnCode;
	}
}
