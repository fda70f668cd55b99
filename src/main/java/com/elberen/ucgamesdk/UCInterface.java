/*
 * Connects a Unity-facing wrapper to the game SDK: initialization, login, session verification,
 * payment, the float button, the user center and exit all start here, and each reports back by
 * passing a "code=N&msg=..." string to an mmUnityWrapper callback. One lazily created instance
 * holds login state (uid, nickName, shouldUpdateUid) and purchase state (orderId, inNewPurchase),
 * which SDK callbacks and a background thread share. The usual order is checkNetwork or ucSdkInit,
 * then ucSdkLogin. A successful login starts loginAfterSdkLogin, which posts the SDK session id to
 * the verification server through requestAccountData until the server confirms it. callFunc and
 * isSupportFunc let a caller invoke no-argument public methods by name.
 */
package com.elberen.ucgamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.elberen.sdkPlugin.mmPayCode;
import com.elberen.sdkPlugin.mmSDKWrapper;
import com.elberen.sdkPlugin.mmUnityWrapper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class UCInterface {
	static Activity mainActivity = null;
	
	private static UCInterface instance = null;
	/**
	 * Alias for the instance so the anonymous listeners below can reach its fields and methods; it
	 * is the same object as UCInterface.this.
	 */
	final UCInterface me = this;
	
	/**
	 * Stays true from the start of a login until the server confirms the session, and isLogin
	 * reports false while it is true.
	 */
	private boolean shouldUpdateUid = true;
	private String nickName = "";
	private String uid = "";
	/**
	 * Counts calls to ucSdkLogin, including automatic retries; it is only written to the log.
	 */
	private int loginTime = 0;
	private String orderId = "";
	/**
	 * Set by ucSdkPay and cleared after every pay callback; it decides whether a -500 pay result
	 * is passed on to the game.
	 */
	private boolean inNewPurchase = false;
	
	/**
	 * Created on the first call; every later call returns the same object, so the state fields
	 * persist across calls.
	 */
	public static UCInterface getInstance() {
		if (instance == null) {
			instance = new UCInterface();
		}
		return instance;
	}
	
	/**
	 * Initialization only runs when a network is available. Otherwise a dialog offers system
	 * settings or ends the process, and returning from settings does not call ucSdkInit here.
	 */
	public void checkNetwork() {
		if (!APNUtil.isNetworkAvailable(mmSDKWrapper.mainActivity)) {
			AlertDialog.Builder ab = new AlertDialog.Builder(
					mmSDKWrapper.mainActivity);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					mmSDKWrapper.mainActivity.startActivityForResult(intent, 0);
				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			ab.show();
		} else {
			ucSdkInit();
		}
	}
	
	public void ucSdkInit() {
		try	{
			// The logout listener is registered before init. It maps SDK status codes to Unity
			// codes: -10 to 1, -11 to 4, 0 to 5 and -2 to 6, and any other status gives -1 with a
			// fixed message.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String msg) {
					String s = "游戏接收到用户退出通知。" + msg + statuscode;
					Log.i("UCGameSDK", s);
					
					String param = String.format("code=%d&msg=退出sdk通知", -1);
					if(statuscode == -10) {
						param = String.format("code=%d&msg=", 1);
					} else if(statuscode == -11) {
						param = String.format("code=%d&msg=", 4);
					} else if(statuscode == 0) {
						param = String.format("code=%d&msg=", 5);
					} else if(statuscode == -2) {
						param = String.format("code=%d&msg=", 6);
					}
					mmUnityWrapper.UserCallback(param);
				}
			});
		}catch(UCCallbackListenerNullException e)	  {
		}
		
		try { 
			// SDK setup is posted to the main looper, so ucSdkInit can be called from any thread.
			// The outer catch only covers creating the handler and posting, not exceptions raised
			// inside run.
			Handler mainHandler = new Handler(Looper.getMainLooper());
			
		    mainHandler.post(new Runnable() {
		        @Override
		        public void run() {
		    		GameParamInfo gpi = new GameParamInfo();
					gpi.setCpId(UCSdkConfig.cpId);
					gpi.setGameId(UCSdkConfig.gameId);
					gpi.setServerId(UCSdkConfig.serverId);
					gpi.setFeatureSwitch(new FeatureSwitch(true,false));
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
					UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
					try
					{
						UCGameSDK.defaultSDK().initSDK(mmSDKWrapper.mainActivity, UCLogLevel.WARN, UCSdkConfig.debugMode, gpi, new UCCallbackListener<String>() 
						{
							@Override
							public void callback(int code, String msg) 
							{
								Log.i("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:"+msg+",code:"+code+",debug:"+UCSdkConfig.debugMode+"\n");
								// Only success (code 0) reaches the game, as code 0; every other
								// init result is only logged.
								switch(code)
								{
									//SDK初始化成功
									case 0:
										String param = String.format("code=%d&msg=", 0);
										mmUnityWrapper.UserCallback(param);
										break;
									default:
										break;
								}
							}
						});
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					}
		        }
		    });
		    
		} catch(Exception e1) {
			Log.i("mmSDK", String.format("SDK init exception : %s", e1.toString()));
			e1.printStackTrace();
		}
	}
	
	/**
	 * Returns a non-empty sid only when the username equals the password. It is reached only
	 * through the game-account hook in ucSdkLogin.
	 */
	public String verifyGameUser(String username, String password) {
		String sid = "";
		if(username.equals(password)) {
			sid = "YOUR_TEST_SID";
		}
		return sid;
	}
	
	public String ucSdkGetUid() {
		return uid;
	}
	
	public String ucSdkGetNickname() {
		return nickName;
	}
	
	/**
	 * The work runs on a new thread because requestAccountData makes a blocking HTTP post. A
	 * JSONException reports -1 to the game, and so does the empty string that requestAccountData
	 * returns when the digest fails.
	 */
	public void loginAfterSdkLogin() {
		new Thread(new Runnable(){

			@Override
			public void run(){
				JSONObject json;
				try {
					me.shouldUpdateUid = true;
					json = new JSONObject(me.requestAccountData());
					
					// keep requesting until the session is verified
					while(me.shouldUpdateUid) {
						// The response is expected as
						// {"state":{"code":..},"data":{"accountId":..,"nickName":..}}. A state
						// code of 1 means the session is verified; any other code sends the
						// request again with no delay.
						JSONObject state = json.getJSONObject("state");
						Log.i("mmSdk", json.toString());
						
						if(state.getInt("code") != 1) {
							json = new JSONObject(me.requestAccountData());
						} else {
							
							JSONObject data = json.getJSONObject("data");
							
							me.uid = data.getString("accountId");
							me.nickName = data.getString("nickName");
							
							me.shouldUpdateUid = false;
							
							String param = String.format("code=%d&msg=", 2);
							mmUnityWrapper.UserCallback(param);
							break;
						}
					}
					
					Log.i("mmSDK", "loginAfterSdkLogin ："+json.toString());
					
				} catch (JSONException e) {
					e.printStackTrace();
					mmUnityWrapper.UserCallback(String.format("code=%d&msg=", -1));
				}
			}}).start();
	}
	
	/**
	 * True only after server verification has cleared shouldUpdateUid and while the SDK still
	 * holds a non-empty sid.
	 */
	public boolean isLogin() {
		return !shouldUpdateUid && UCGameSDK.defaultSDK().getSid().length() != 0;
	}
	
	/**
	 * Resetting shouldUpdateUid makes isLogin false until the new session is verified. The SDK
	 * login call itself runs on the UI thread.
	 */
	public void ucSdkLogin() {
		++loginTime;
		Log.i("mmSDK", "loginTime : " + loginTime);
		shouldUpdateUid = true;
		mmSDKWrapper.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					boolean gameAccountEnable = false;
					String gameAccountTitle = "战地征服";
					
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>()
					{
						@Override
						public void callback(int code, String msg)
						{
							Log.i("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
							// An empty message becomes "holder", so the msg field of the Unity
							// string is never blank.
							if(msg.isEmpty()) {
								msg = "holder";
							}
							String param = String.format("code=%d&msg=%s", -1, msg);
							if(code == 0)
							{
								// A success with an empty sid starts a whole new login instead of
								// verifying. Each retry increments loginTime.
								if(UCGameSDK.defaultSDK().getSid().length() == 0) {
									Log.i("mmSDK", "Login sid  = 0");
									me.ucSdkLogin();
								} else {				
									me.loginAfterSdkLogin();
								}
							}
							else
							{
								// For failures, -10 becomes 1 with the message, -600 becomes 11
								// with no message, and any other code stays -1 with the message.
								if(code == -10)
								{
									param = String.format("code=%d&msg=%s", 1, msg);
								}
								else if(code == -600)
								{
									param = String.format("code=%d&msg=", 11);
								}
								mmUnityWrapper.UserCallback(param);
							}
						}
					};
					
					// gameAccountEnable is a local constant set to false, so the plain login
					// overload is always called.
					if(gameAccountEnable)
					{
						IGameUserLogin gameUserLoginHook = new IGameUserLogin()
						{
							@Override
							public GameUserLoginResult process(String userName,String passWord)
							{
								GameUserLoginResult galr = new GameUserLoginResult();
								String sid = me.verifyGameUser(userName,passWord);
								// The hook reports 0 and the sid when verifyGameUser returns one;
								// otherwise it reports -201 and an empty sid.
								if(sid != null && sid != "" && sid.length() > 0)
								{
									galr.setLoginResult(0);
									galr.setSid(sid);
								}
								else
								{
									galr.setLoginResult(-201);
									galr.setSid("");
								}
								
								return galr;
							}
							
						};
						
						UCGameSDK.defaultSDK().login(mmSDKWrapper.mainActivity, loginCallbackListener, gameUserLoginHook, gameAccountTitle);
					}
					else
					{
						UCGameSDK.defaultSDK().login(mmSDKWrapper.mainActivity, loginCallbackListener);
					}
				} catch(UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void ucSdkExit() {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		
	    mainHandler.post(new Runnable() {
	        @Override
	        public void run() {
	    		UCGameSDK.defaultSDK().exitSDK(mmSDKWrapper.mainActivity, new UCCallbackListener<String>()
	    		{
	    			@Override
	    			public void callback(int code, String msg) {
	    				// Exit codes: -703 becomes 29; -702 first removes the float button and
	    				// then becomes 30; anything else becomes -1.
	    				String param = String.format("code=%d&msg=", -1);
	    				//退出SDK
	    				if(-703 == code) {
	    					param = String.format("code=%d&msg=", 29);
	    				} else if (-702 == code) {
	    					me.ucSdkDestoryFloatButton();
	    					param = String.format("code=%d&msg=", 30);
	    				}
	    				mmUnityWrapper.UserCallback(param);
	    			}
	    		});
	        }
	    });
	}
	
	public void ucSdkLogout() {
		try { 
			// The logout result arrives through the listener that ucSdkInit registered, not
			// through a return value.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	public void ucSdkCreateFloatButton() {
		mmSDKWrapper.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(mmSDKWrapper.mainActivity, new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
							// Float button events are only logged; nothing is forwarded to the
							// game.
							Log.d("SelectServerActivity`floatButton Callback","statusCode == " +statuscode +"  data == " + data);
						}
	
					});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void ucSdkShowFloatButton() {
		mmSDKWrapper.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(mmSDKWrapper.mainActivity, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void ucSdkDestoryFloatButton() {
		mmSDKWrapper.mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(mmSDKWrapper.mainActivity);
			}
		});
	}

	/**
	 * -11 reports 4 and starts a new login; -10 reports 1 and reruns SDK init; 0 reports 9; other
	 * codes report -1. The report is sent after the follow-up call has been started.
	 */
	public void ucSdkEnterUserCenter() {
		try {
			UCGameSDK.defaultSDK().enterUserCenter(mmSDKWrapper.mainActivity.getApplicationContext(), new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					String param = String.format("code=%d&msg=", -1);
					switch(statuscode) {
					case -11:
					param = String.format("code=%d&msg=", 4);
					me.ucSdkLogin();
					break;
					case -10:
					param = String.format("code=%d&msg=", 1);
					me.ucSdkInit();
					break;
					case 0:
					param = String.format("code=%d&msg=", 9);
					break;
					}
					mmUnityWrapper.UserCallback(param);
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public String getOrderId() {
		return orderId;
	}
	
	/**
	 * A status of -10 goes to UserCallback as 1, not to IapCallback. A status of 0 sends Success
	 * to IapCallback and logs the order details. -500 sends Fail only while a purchase from
	 * ucSdkPay is pending, and every other status sends Fail. Because the flag is cleared every
	 * time, a later -500 is silent.
	 */
	public UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		@Override
		public void callback(int statudcode, OrderInfo orderInfo)	{
			Log.i("mmSDK","paycallback 640statucode : " + statudcode);
			String s = String.format("code=%d&msg=", mmPayCode.Fail);
			if(statudcode == -10) {
				s = String.format("code=%d&msg=", 1);
				mmUnityWrapper.UserCallback(s);
			} else if(statudcode == 0) {
				s = String.format("code=%d&msg=", mmPayCode.Success);
				
				mmUnityWrapper.IapCallback(s);
				if(orderInfo != null)
				{
					String ordereId = orderInfo.getOrderId();
					float orderAmount = orderInfo.getOrderAmount();
					int payWay = orderInfo.getPayWay();
					String payWayName = orderInfo.getPayWayName();
					Log.i("UCGameSDK","iapcallback : 682" + ordereId+","+orderAmount+","+payWay+","+payWayName);
				}
			} else if(statudcode == -500) {
				if (me.inNewPurchase) {
					mmUnityWrapper.IapCallback(String.format("code=%d&msg=", mmPayCode.Fail));
				}
			} else {
				mmUnityWrapper.IapCallback(s);
			}
			me.inNewPurchase = false;
		}
	};
	
	/**
	 * param is JSON with string fields privateinfo, role_id, role_name, role_lv and product_price.
	 * The price is parsed as a float ("6.00" gives 6.0f), and the server id is always 0. Any parse
	 * error clears inNewPurchase and reports ParamParsingFailed.
	 */
	public void ucSdkPay(String param) {
		inNewPurchase = true;
		Log.i("UcSDK","ucSdkPay");
		PaymentInfo pInfo = new PaymentInfo();
		try	{
			JSONObject jb = new JSONObject(param);
			pInfo.setCustomInfo(jb.getString("privateinfo"));
			pInfo.setServerId(0);
			pInfo.setRoleId(jb.getString("role_id"));
			pInfo.setRoleName(jb.getString("role_name"));
			pInfo.setGrade(jb.getString("role_lv"));
			pInfo.setAmount(Float.parseFloat(jb.getString("product_price")));
			// Keeps the first 30 characters of privateinfo as orderId. A privateinfo shorter than
			// 30 characters throws IndexOutOfBoundsException, which is handled as a parse failure.
			orderId = jb.getString("privateinfo").substring(0, 30);
		} catch (JSONException | NumberFormatException | IndexOutOfBoundsException e1) {
			e1.printStackTrace();
			inNewPurchase = false;
			String s = String.format("code=%d&msg=", mmPayCode.ParamParsingFailed);
			mmUnityWrapper.IapCallback(s);
			return;
		}
		
		try	{
			// The result arrives asynchronously through payResultListener.
			UCGameSDK.defaultSDK().pay(mmSDKWrapper.mainActivity.getApplicationContext(), pInfo, me.payResultListener);
		}catch(UCCallbackListenerNullException e) {
			e.printStackTrace();
			Log.i("UcSDK", "UCCallbackListenerNullException");
		}
	}

	public void ucSdkNotifyZone() {
		// The zone and role values are fixed literals, whatever the current game state.
		UCGameSDK.defaultSDK().notifyZone("龙吟虎啸", "111", "傲红尘");
		Log.i("UCGameSDK",
		"通知SDK用户进入游戏分区功能调用成功");
	}

	/**
	 * Renames role_id, role_name, role_lv, server_id and server_name to the SDK's roleId,
	 * roleName, roleLevel, zoneId and zoneName. If any key is missing, the exception is caught and
	 * nothing is submitted.
	 */
	public void ucSdkSubmitExtendData(String param) {
		try {
			JSONObject paramJson = new JSONObject(param);
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", paramJson.getString("role_id"));
			jsonExData.put("roleName", paramJson.getString("role_name"));
			jsonExData.put("roleLevel", paramJson.getString("role_lv"));
			jsonExData.put("zoneId", paramJson.getString("server_id"));
			jsonExData.put("zoneName", paramJson.getString("server_name"));
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			Log.i("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isSupportFunc(String methodName) {
		// getMethods returns every public method, including those inherited from Object, so a name
		// matches whatever its parameter count.
		Method[] methods = UCInterface.class.getMethods();
		boolean support = false;
		for(int i=0; i<methods.length; ++i) {
			if(methods[i].getName().equals(methodName)) {
				support = true;
				break;
			}
		}
		
		return support;
	}
	
	/**
	 * Invokes on the singleton the first public method that has this name and no parameters.
	 * Methods that need arguments, such as ucSdkPay, are skipped without any report, and
	 * invocation errors are only printed.
	 */
	public static void callFunc(String methodName) {
		Method[] methods = UCInterface.class.getMethods();
		for(int i=0; i<methods.length; ++i) {
			if(methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == 0) {
				try {
					methods[i].invoke(getInstance());
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
	
	/**
	 * Builds {"id":timestamp,"game":{"gameId":..},"data":{"sid":..},"sign":md5hex} and returns the
	 * server's response body. It returns "" if MD5 or UTF-8 is unavailable.
	 */
	public String requestAccountData() throws JSONException {
		JSONObject json = new JSONObject();
		long ts = System.currentTimeMillis();
		json.put("id", ts);
		
		JSONObject game = new JSONObject();
		game.put("gameId",UCSdkConfig.gameId);
		json.put("game", game);
		
		JSONObject data = new JSONObject();
		data.put("sid", UCGameSDK.defaultSDK().getSid());
		json.put("data", data);
		
		// The signed text is "sid=" followed by the session id and then the app key.
		String sign = String.format("sid=%s%s", UCGameSDK.defaultSDK().getSid(),
				UCSdkConfig.appkey);
		sign.replaceAll("&", "");
		
		try {
			byte[] buf = sign.getBytes("utf8");
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(buf);
			byte[] digest = md5.digest();
			
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Writes each digest byte as two lowercase hex digits, high nibble first; the 0xf
				// mask removes sign extension. For example, byte -85 (0xAB) gives "a" then "b", so
				// the 16-byte digest becomes 32 characters.
				sb.append(Integer.toHexString(b >> 4 & 0xf));
				sb.append(Integer.toHexString(b & 0xf));
			}
			
			json.put("sign", sb.toString());
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
			return "";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		
		Log.i("mmSDK", json.toString());
		return HttpRequest.sendPostJson(UCSdkConfig.getAuthUrl(),
				json.toString());
	}
	
}
