package com.games.hywl.sdk.plugin;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.games.hywl.sdk.config.GamePreferences;
import com.games.hywl.sdk.model.ReportInput;
import com.games.hywl.sdk.plugin.core.GamePlugin;
import com.games.hywl.sdk.plugin.core.GamePluginCallbackContext;
import com.games.hywl.sdk.util.ApiRequest;
import com.games.hywl.sdk.util.CommonUtils;
import com.games.hywl.sdk.util.Config;
import com.games.hywl.sdk.util.Const;
import com.games.hywl.sdk.util.SystemSettings;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

/**
 * 应用插件：页面跳转、返回应用，按键与设备事件转给页面，向游戏服务器上报设备信息和已安装应用
 */
public class GameAppPlugin extends GamePlugin {

	/**已安装应用上报间隔：一天*/
	private static final long REPORT_INSTALLED_APPS_INTERVAL = 24 * 60 * 60 * 1000L;

	/**转给页面的事件，页面以HGame.onEvent(id, data)接收*/
	private static final List<String> PAGE_EVENTS = Arrays.asList("backButton", "menuButton", "searchButton",
			"volumeButton", "ratation", "keyboard");

	@Override
	public boolean execute(String action, String args, GamePluginCallbackContext callbackContext) {
		if (Const.GO_TO_URL.equals(action)) {
			// args must be a JSON object with a string url field; the value goes through
			// CommonUtils.getRealUrl before loading.
			String url = new JsonParser().parse(args).getAsJsonObject().get("url").getAsString();
			mWebView.loadUrl(CommonUtils.getRealUrl(mInterface.getActivity(), url));
			return true;
		} else if (Const.BACK_TO_APP.equals(action)) {
			mInterface.onCloseApp();
			return true;
		}
		return false;
	}

	@Override
	public Object onMessage(String id, Object data) {
		// A null data becomes an empty string. It is encoded here because callPage expects its
		// second argument already encoded.
		if (PAGE_EVENTS.contains(id)) {
			mWebView.callPage("onEvent", id, Uri.encode(data == null ? "" : data.toString()));
		} else if ("reportDeviceInfo".equals(id)) {
			reportDeviceInfo();
		} else if ("reportInstallapp".equals(id)) {
			reportInstallapp();
		}
		// Always null, so later plugins and the container also receive every id this plugin
		// handles.
		return null;
	}

	/**
	 * 上报设备信息
	 */
	private void reportDeviceInfo() {
		SystemSettings ss = SystemSettings.getInstance(mInterface.getActivity());
		ReportInput input = new ReportInput();
		input.add("app_version", ss.getAppVersion());
		input.add("system_version", ss.getSystemVersion());
		input.add("brand", ss.getCellBrand());
		input.add("model", ss.getCellModel());
		input.add("sim_operator", ss.getSimOperatorName());
		input.add("net_type", ss.getCurrentNetType());
		input.add("equipment_id", ss.getEquipmentId());
		new ApiRequest<Object>(mInterface.getActivity()).callApi(Config.HGAME_REPORT_DEVICE_INFO, input, Object.class);
	}

	/**
	 * 上报已安装应用的包名，一天至多一次
	 */
	private void reportInstallapp() {
		long last = GamePreferences.getLong(Const.LAST_REPORT_INSTALLED_APPS_TIME, 0);
		// The interval is 86,400,000 ms. A stored 0 means the first call always reports. If the
		// clock moves back, the difference goes negative and reporting stays skipped.
		if (System.currentTimeMillis() - last < REPORT_INSTALLED_APPS_INTERVAL) {
			return;
		}
		Activity activity = mInterface.getActivity();
		StringBuilder packages = new StringBuilder();
		for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
			// This gives a comma-joined list with no trailing comma, e.g. a.b,c.d.
			if (packages.length() > 0) {
				packages.append(",");
			}
			packages.append(info.packageName);
		}
		ReportInput input = new ReportInput();
		input.add("packages", packages.toString());
		new ApiRequest<Object>(activity) {
			@Override
			protected void onSuccess(Object response) {
				// The time is stored only on success, so a failed report is retried on the next
				// reportInstallapp message.
				GamePreferences.putLong(Const.LAST_REPORT_INSTALLED_APPS_TIME, System.currentTimeMillis());
			}
		}.callApi(Config.HGAME_REPORT_INSTALLED_APPS, input, Object.class);
	}
}
