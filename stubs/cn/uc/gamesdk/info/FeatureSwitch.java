// Stand-in for the UC game SDK: which of the SDK's features the game turns on.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	boolean payHistory;
	boolean loginHistory;

	public FeatureSwitch(boolean payHistory, boolean loginHistory) {
		this.payHistory = payHistory;
		this.loginHistory = loginHistory;
	}
}
