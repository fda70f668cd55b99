// Stand-in for the UC game SDK: what the game's account hook answers.
package cn.uc.gamesdk;

public class GameUserLoginResult {
	int loginResult;
	String sid = "";

	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
