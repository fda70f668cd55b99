// Stand-in for the UC game SDK: the hook that checks a game's own account.
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String passWord);
}
