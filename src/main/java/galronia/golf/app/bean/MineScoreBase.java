/*
 * Holds handicap as a String and numGame and numCourse as ints, the same three fields MineInfo
 * carries. Both counts default to 0 and handicap to null.
 */
package galronia.golf.app.bean;

public class MineScoreBase {
	 private String handicap;//": "string",
	 private int numGame;//": 0,
	 private int numCourse;//": 0,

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

}
