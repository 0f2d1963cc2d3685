/*
 * Holds only the gameScoreList of Card entries, which is null until its setter is called.
 */
package galronia.golf.app.bean;

import java.util.List;

public class CardBean {

	private List<Card> gameScoreList;

	public List<Card> getGameScoreList() {
		return gameScoreList;
	}

	public void setGameScoreList(List<Card> gameScoreList) {
		this.gameScoreList = gameScoreList;
	}

}
