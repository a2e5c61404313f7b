/*
 * Inherits the base factory unchanged, so it also builds a system-kernel GameWebView.
 */
package com.games.hywl.sdk.browser.x5webview;

import android.app.Activity;

import com.games.hywl.sdk.browser.base.GameBaseFactory;

/**
 * X5内核webview工厂。X5内核不可用时X5自身即回退到系统内核，此处沿用系统webview
 */
public class GameX5ViewFactory extends GameBaseFactory {

	public GameX5ViewFactory(Activity activity) {
		super(activity);
	}
}
