/*
 * Bridges a Cocos2d-x game's Lua side to the GameMix SDK. Account, payment and game-data calls
 * arrive as JSONObject parameters, are turned into GameMix beans and are handed to the SDK on the
 * activity's UI thread. Results flow back through the listener installed in onCreate, which
 * reports login, logout and payment outcomes to Lua via JavaMessage.CallLuaGL. onCreate must run
 * before login, pay or report calls, because it initialises the SDK with the activity and
 * registers that listener. Role events share UserInfo, while guild joins from onExtra build their
 * own report.
 */
package plugin;

import android.util.Log;

import com.game.mix.sdk.define.bean.GameMixData;
import com.game.mix.sdk.define.bean.GameMixPayData;
import com.game.mix.sdk.define.bean.GameMixUserData;
import com.game.mix.sdk.interfaces.GameMixExitListener;
import com.game.mix.sdk.interfaces.GameMixListener;
import com.game.mix.sdk.sdk.GameMixSdk;
import com.melrizo.bridge.message.JavaMessage;
import com.melrizo.bridge.module.IModule;
import com.melrizo.bridge.tool.ActivityTool;
import com.melrizo.bridge.tool.PlatformTool;
import com.melrizo.bridge.wrapper.IWrapperAccount;
import com.melrizo.bridge.wrapper.IWrapperGameData;
import com.melrizo.bridge.wrapper.IWrapperIAP;

import java.util.Date;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class Srtt extends IModule implements IWrapperAccount, IWrapperIAP, IWrapperGameData{

	public Srtt(String strModuleName) {
		super(strModuleName);
	}
	/**
	 * Set only by onCreate after SDK setup and listener registration; nothing resets it, so later
	 * onCreate calls do nothing.
	 */
	private boolean isInit = false;

	/**
	 * Asks the SDK to confirm exit; only a true answer stops the Cocos2d-x process, finishes the
	 * activity and ends the JVM, while false leaves the game running.
	 */
	public void Exit() {
		GameMixSdk.getInstance().exit(new GameMixExitListener() {
			@Override
			public void onSdkExit(boolean isExit) {
				if (!isExit) {
					return;
				}
				Cocos2dxHelper.terminateProcess();
				ActivityTool.getCocos2dxActivity().finish();
				System.exit(0);
			}
		});
	}

	/**
	 * Builds a GameMixData report for a role event and posts it to the SDK; method picks the
	 * report type, and an unrecognised method leaves the type unset but still sends the report.
	 */
	public void UserInfo(String method, JSONObject jParams) {
		String sid = jParams.optString("sid");// 服务器id
		String sname = jParams.optString("sname");// 服务器name
		String pid = jParams.optString("pid");// 角色id
		String pname = jParams.optString("pname");// 角色name
		String level = jParams.optString("level");// 角色等级
		String ctime = jParams.optString("ctime");// 创号时间

		// A literal "0" in any of these fields skips the report, e.g. sid "0" returns with nothing
		// sent; ctime is not checked, and missing keys give "" from optString, which passes.
		if ("0".equals(sid) || "0".equals(sname) || "0".equals(pid) || "0".equals(pname) || "0".equals(level)) {
			return;
		}

		final GameMixData userInfo = new GameMixData();
		if (method.equals("onRoleCreate")) {
			userInfo.setType(GameMixSdk.CREATE_ROLE);
		} else if (method.equals("onEnterGame")) {
			userInfo.setType(GameMixSdk.ENTER_GAME);
		} else if (method.equals("onLevelUp")) {
			userInfo.setType(GameMixSdk.LEVEL_UP);
		} else if (method.equals("onJoinGroup")) {
			userInfo.setType(GameMixSdk.JOIN_GROUP);
		}
		// With a non-empty guild the extra becomes JSON such as {"guild":"A","time":""} when
		// addtime is absent; otherwise it is an empty string, and if put throws the extra stays
		// unset while the report still goes.
		if(!jParams.optString("guild").isEmpty()) {
			try {
				JSONObject guildJson = new JSONObject();
				guildJson.put("guild", jParams.optString("guild"));
				guildJson.put("time", jParams.optString("addtime"));
				userInfo.setExtra(guildJson.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			userInfo.setExtra("");
		}
		userInfo.setServerId(sid);
		userInfo.setServerName(sname);
		userInfo.setRoleId(pid);
		userInfo.setRoleName(pname);
		userInfo.setRoleLevel(level);
		userInfo.setRoleCTime(ctime);
		// The report is final so the Runnable can capture it; the SDK call itself is made on the
		// UI thread.
		ActivityTool.getCocos2dxActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameMixSdk.getInstance().report(userInfo);
			}
		});
	}

	@Override
	public void login(JSONObject jData) {
		Log.i("xf_game", "login");
		// The login result does not come back here but later through onLogin in the listener set
		// by onCreate.
		ActivityTool.getCocos2dxActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameMixSdk.getInstance().login();
			}
		});
	}

	@Override
	public void logout(JSONObject jData) {
		ActivityTool.getCocos2dxActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameMixSdk.getInstance().logout();
			}
		});
	}

	public void onCreate() {
		Log.i("xf_game", "onCreate");
		if(!isInit) {
			GameMixSdk.getInstance().onCreate( ActivityTool.getCocos2dxActivity(),GameMixSdk.LANDSCAPE);
			GameMixSdk.getInstance().setGameMixListener(new GameMixListener() {
				@Override
				public void onLogin(int loginCode,final GameMixUserData mGameMixUserData) {
					// 设置登录回调
					if (loginCode == GameMixSdk.Success) {
						JSONObject accountJson = new JSONObject();
						try {
							accountJson.putOpt("account", mGameMixUserData.getAccount());
							accountJson.putOpt("token", mGameMixUserData.getToken());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JavaMessage.CallLuaGL("OnLoginSuccess", accountJson.toString());
						Log.i("GameMixSdk", "登录成功：" + mGameMixUserData.toString());

	                } else if (loginCode == GameMixSdk.Failed) {
						// On failure the session is logged out and then login is posted again, in
						// that order, both via UI-thread posts.
						Srtt.this.logout(new JSONObject());
						Srtt.this.login(new JSONObject());
	                    Log.i("GameMixSdk", "登录失败");
					}
				}

				@Override
				public void onLogout() {
					// SDK注销监听
					JavaMessage.CallLuaGL("SdkLoginOut", "");
					Log.i("GameMixSdk", "SDK登出");
				}

				@Override
				public void onPay(int payCode,String orderNo) {
					// 设置支付回调
					if (payCode == GameMixSdk.Success) {
						JavaMessage.CallLuaGL("OnPaySuccess", orderNo);
						Log.i("GameMixSdk", "支付成功：" + orderNo);
					} else if (payCode == GameMixSdk.Failed) {
						JavaMessage.CallLuaGL("HideLoadingView");
						Log.i("GameMixSdk", "支付失败");
					}
				}
			});
			isInit = true;
		}
	}

	@Override
	public void onEnterGame(JSONObject jParams) {
		UserInfo("onEnterGame", jParams);
		Log.i("xf_game", "onEnterGame:" + jParams.toString());
	}

	@Override
	public void onExtra(JSONObject jParams) {
		Log.i("xf_game", "onExtra:" + jParams.toString());
		// type selects the action; data is a plain string for the QQ actions but must be a JSON
		// object for join_group, and unknown types or the empty branches do nothing.
		String type = jParams.optString("type");
		if ("copy_qq".equals(type)) {// 复制QQ
			PlatformTool.copy(jParams.optString("data"));
		} else if ("add_qq".equals(type)) {// 加入QQ
			PlatformTool.joinQQGroup(jParams.optString("data"));
		}else if ("quanxian".equals(type)) {
		}else if ("official_pay".equals(type)) {

		}else if ("join_group".equals(type)) {
			JSONObject dataParams;
			try {
				// getJSONObject throws when data is missing or not an object; the catch below then
				// skips the report. Guild fields here come from gname and gtime, and no "0" check
				// is applied, unlike UserInfo.
				dataParams = jParams.getJSONObject("data");
				Log.e("tsc", "dataParams= =" + dataParams.toString());


				String sid = dataParams.optString("sid");// 服务器id
				String sname = dataParams.optString("sname");// 服务器name
				String pid = dataParams.optString("pid");// 角色id
				String pname = dataParams.optString("pname");// 角色name
				String level = dataParams.optString("level");// 角色等级
				String ctime = dataParams.optString("ctime");// 创号时间
				String guild = dataParams.optString("gname");  //公会
				String guildTime = dataParams.optString("gtime");  // 入会时间

				final GameMixData userInfo = new GameMixData();
				userInfo.setType(GameMixSdk.JOIN_GROUP);
				userInfo.setServerId(sid);
				userInfo.setServerName(sname);
				userInfo.setRoleId(pid);
				userInfo.setRoleName(pname);
				userInfo.setRoleLevel(level);
				userInfo.setRoleCTime(ctime);

				final JSONObject guildJson= new JSONObject();
				guildJson.put("guild", guild);
				guildJson.put("time", guildTime);
				userInfo.setExtra(guildJson.toString());

				ActivityTool.getCocos2dxActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GameMixSdk.getInstance().report(userInfo);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onJiGuang(JSONObject jParams) {
	}

	@Override
	public void onLevelUp(JSONObject jParams) {
		UserInfo("onLevelUp", jParams);
		Log.i("xf_game", "onLevelUp:" + jParams.toString());
	}

	@Override
	public void onLogData(JSONObject jParams) {
	}

	@Override
	public void onRoleCreate(JSONObject jParams) {
		UserInfo("onRoleCreate", jParams);
		Log.i("xf_game", "onRoleCreate:" + jParams.toString());
	}

	@Override
	public void pay(JSONObject jData) {
		// The loading view is hidden before the SDK pay flow starts; the outcome returns through
		// onPay.
		JavaMessage.CallLuaGL("HideLoadingView");
		Log.i("xf_game", jData.toString());
		// ptime is the first ten digits of the epoch milliseconds, e.g. 1234567890123 gives
		// "1234567890", so extern "abc" yields orderid "abc1234567890".
		String ptime = String.valueOf(new Date().getTime()).substring(0, 10);
		String extern = jData.optString("extern");
		String orderid = extern + ptime;
		String price = jData.optString("money");
		String rolename = jData.optString("pname");
		String roleId = jData.optString("pid");
		String servername = jData.optString("sname");
		String serverid = jData.optString("sid");
		final String roleLevel = jData.optString("level");
		final String goodsName = jData.optString("GoodsName");

		final GameMixPayData paymentBean = new GameMixPayData();
		paymentBean.setAppName("御龙战国-虾壳");
		// extern is sent both as the extension and as the prefix of the order id.
		paymentBean.setExtension(extern);
		paymentBean.setGoodsName(goodsName);
		paymentBean.setServerName(servername);
		paymentBean.setServerId(serverid);
		paymentBean.setRoleName(rolename);
		paymentBean.setRoleId(roleId);
		paymentBean.setRoleLevel(roleLevel);
		paymentBean.setOrderId(orderid);
		paymentBean.setMoney(price);
		ActivityTool.getCocos2dxActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameMixSdk.getInstance().pay(paymentBean);
			}
		});
	}
}
