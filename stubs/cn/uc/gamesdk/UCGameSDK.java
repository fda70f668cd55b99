// Stand-in for the UC game SDK's entry point, the UC sign-in and billing service. It keeps plain
// state (initialised, session id, float button, logout listener), answers through the listeners
// and logs what it gets under the tag "UCSDK". It takes no money: pay answers unpaid (-500), unless
// a test's own call to payNextPaid() asks for one paid answer.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static UCGameSDK sdk = null;

	private boolean initialised = false;
	private String sid = "";
	private boolean floatButtonCreated = false;
	private boolean nextPayPaid = false;
	private UCCallbackListener<String> logoutListener = null;

	public static UCGameSDK defaultSDK() {
		if (sdk == null) {
			sdk = new UCGameSDK();
		}
		return sdk;
	}

	private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i("UCSDK", "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
		Log.i("UCSDK", "setLoginUISwitch " + faceType);
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i("UCSDK", "initSDK " + info + " debug=" + debugMode);
		initialised = true;
		listener.callback(0, "");
	}

	/**
	 * The player signs in at once: each login gives a fresh session id.
	 */
	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (!initialised) {
			listener.callback(-10, "SDK not initialised");
			return;
		}
		sid = UUID.randomUUID().toString().replace("-", "");
		listener.callback(0, "");
	}

	public void login(Activity activity, UCCallbackListener<String> listener, IGameUserLogin gameUserLogin,
			String gameAccountTitle) throws UCCallbackListenerNullException {
		login(activity, listener);
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		if (!initialised) {
			logoutListener.callback(-10, "SDK not initialised");
		} else if (sid.length() == 0) {
			logoutListener.callback(-11, "not logged in");
		} else {
			sid = "";
			logoutListener.callback(0, "");
		}
	}

	/**
	 * The player confirms the exit.
	 */
	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(-702, "");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		if (!initialised) {
			throw new UCFloatButtonCreateException("SDK not initialised");
		}
		floatButtonCreated = true;
		Log.i("UCSDK", "createFloatButton");
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
		if (floatButtonCreated) {
			Log.i("UCSDK", "showFloatButton " + x + "," + y + " " + visible);
		}
	}

	public void destoryFloatButton(Activity activity) {
		if (floatButtonCreated) {
			floatButtonCreated = false;
			Log.i("UCSDK", "destoryFloatButton");
		}
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (!initialised) {
			listener.callback(-10, "SDK not initialised");
		} else if (sid.length() == 0) {
			listener.callback(-11, "not logged in");
		} else {
			listener.callback(0, "");
		}
	}

	public void pay(Context context, PaymentInfo payment, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.i("UCSDK", "pay " + payment);
		if (!initialised) {
			listener.callback(-10, null);
		} else if (nextPayPaid) {
			nextPayPaid = false;
			listener.callback(0, new OrderInfo(payment));
		} else {
			listener.callback(-500, null);
		}
	}

	/**
	 * For a test's own call only: the next pay answers paid.
	 */
	public void payNextPaid() {
		nextPayPaid = true;
	}

	public void notifyZone(String zoneName, String roleId, String roleName) {
		Log.i("UCSDK", "notifyZone " + zoneName + " " + roleId + " " + roleName);
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i("UCSDK", "submitExtendData " + type + " " + data);
	}
}
