/*
 * Process-wide singleton tracking five DialogFragments and seven plain Dialogs, one field each.
 * Every showX closes the current X, then builds a new instance, shows it and stores it; every
 * closeX works from a local copy of the field. Fragment dialogs go through the Activity's
 * FragmentManager, so they need an Activity Context; plain dialogs are shown directly. Fields
 * change only through these methods, so a dialog the user closes by other means stays recorded
 * until its closeX runs.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;

import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.dialog.LoadingDialog;
import com.calvira.sdk.dialog.afterlogin.CertificationDialog;
import com.calvira.sdk.dialog.afterlogin.ExitDialog;
import com.calvira.sdk.dialog.afterlogin.GameCenterDialog;
import com.calvira.sdk.dialog.afterlogin.GameRecordDialog;
import com.calvira.sdk.dialog.afterlogin.PayDialog;
import com.calvira.sdk.dialog.afterlogin.ShowNoticeDialog;
import com.calvira.sdk.dialog.beforelogin.AgreementDialog;
import com.calvira.sdk.dialog.beforelogin.FindPwdDialog;
import com.calvira.sdk.dialog.beforelogin.LoginDialog;
import com.calvira.sdk.dialog.beforelogin.LoginLoadingDialog;
import com.calvira.sdk.dialog.beforelogin.RegByAccountDialog;
import com.calvira.sdk.http.data.request.BuildOrderRequest;

/**
 * 每种弹窗只保留一个实例；关闭时先置空再关闭，重复关闭无影响
 */
public class DialogManager {
	private static DialogManager instance = new DialogManager();

	private DialogFragment loginDialog, regByAccountDialog, loginLoadingDialog, findPwdDialog, agreementDialog;
	private Dialog loadingDialog, showNoticeDialog, certificationDialog, gameRecordDialog, gameCenterDialog,
			exitDialog, payDialog;

	public static DialogManager getInstance() {
		return instance;
	}

	private static DialogFragment show(Context ctx, DialogFragment dialog) {
		// Casts ctx to Activity, so any other Context throws ClassCastException; the fragment tag
		// is the dialog class's simple name, e.g. "LoginDialog".
		dialog.show(((Activity) ctx).getFragmentManager(), dialog.getClass().getSimpleName());
		return dialog;
	}

	/**
	 * Plain dialogs skip the FragmentManager and are shown straight away.
	 */
	private static Dialog show(Dialog dialog) {
		dialog.show();
		return dialog;
	}

	private static void dismiss(DialogFragment dialog) {
		if (dialog != null) {
			// 旧实例稍后触发的onDismiss不能再关掉新实例
			if (dialog.getDialog() != null) {
				dialog.getDialog().setDismissMessage(null);
			}
			// Allowing state loss lets this run even after the Activity has saved its state, where
			// a plain dismiss would throw.
			dialog.dismissAllowingStateLoss();
		}
	}

	private static void dismiss(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void showLoginDialog(Context ctx, String loginName, String pwd) {
		// Closing first keeps the old fragment from staying on screen untracked once the field is
		// overwritten.
		closeLoginDialog();
		loginDialog = show(ctx, new LoginDialog(ctx, loginName, pwd));
	}

	public void closeLoginDialog() {
		// Because the field is cleared before dismissing, code reached from the dismissal already
		// sees no login dialog recorded.
		DialogFragment d = loginDialog;
		loginDialog = null;
		dismiss(d);
	}

	public void showRegByAccountDialog(Context ctx) {
		closeRegByAccountDialog();
		regByAccountDialog = show(ctx, new RegByAccountDialog(ctx));
	}

	public void closeRegByAccountDialog() {
		DialogFragment d = regByAccountDialog;
		regByAccountDialog = null;
		dismiss(d);
	}

	public void showLoginLoadingDialog(Context ctx, String account, String pwd) {
		closeLoginLoadingDialog();
		loginLoadingDialog = show(ctx, new LoginLoadingDialog(ctx, account, pwd));
	}

	/**
	 * Reflects only the stored field: true after showLoginLoadingDialog until
	 * closeLoginLoadingDialog runs.
	 */
	public boolean isLoginLoadingDialogShow() {
		return loginLoadingDialog != null;
	}

	public void closeLoginLoadingDialog() {
		DialogFragment d = loginLoadingDialog;
		loginLoadingDialog = null;
		dismiss(d);
	}

	public void showFindPwdDialog(Context ctx) {
		closeFindPwdDialog();
		findPwdDialog = show(ctx, new FindPwdDialog(ctx));
	}

	public void closeFindPwdDialog() {
		DialogFragment d = findPwdDialog;
		findPwdDialog = null;
		dismiss(d);
	}

	public void showAgreementDialog(Context ctx) {
		closeAgreementDialog();
		agreementDialog = show(ctx, new AgreementDialog(ctx));
	}

	public void closeAgreementDialog() {
		DialogFragment d = agreementDialog;
		agreementDialog = null;
		dismiss(d);
	}

	/**
	 * Used by BaseAsyncTask; a second task's show replaces the first task's dialog, and either
	 * task's close then removes whichever one is current.
	 */
	public void showLoadingDialog(Context ctx, String msg) {
		closeLoadingDialog();
		loadingDialog = show(new LoadingDialog(ctx, msg));
	}

	/**
	 * Called from BaseAsyncTask on completion and on cancel; safe to reach twice because the
	 * second call finds the field null.
	 */
	public void closeLoadingDialog() {
		Dialog d = loadingDialog;
		loadingDialog = null;
		dismiss(d);
	}

	public void showShowNoticeDialog(Context ctx, String url) {
		closeShowNoticeDialog();
		showNoticeDialog = show(new ShowNoticeDialog(ctx, url));
	}

	public void closeShowNoticeDialog() {
		Dialog d = showNoticeDialog;
		showNoticeDialog = null;
		dismiss(d);
	}

	public void showCertificationDialog(Context ctx) {
		closeCertificationDialog();
		certificationDialog = show(new CertificationDialog(ctx));
	}

	public void closeCertificationDialog() {
		Dialog d = certificationDialog;
		certificationDialog = null;
		dismiss(d);
	}

	public void showGameRecordDialog(Context ctx) {
		closeGameRecordDialog();
		gameRecordDialog = show(new GameRecordDialog(ctx));
	}

	public void closeGameRecordDialog() {
		Dialog d = gameRecordDialog;
		gameRecordDialog = null;
		dismiss(d);
	}

	public void showGameCenterDialog(Context ctx) {
		closeGameCenterDialog();
		gameCenterDialog = show(new GameCenterDialog(ctx));
	}

	public void closeGameCenterDialog() {
		Dialog d = gameCenterDialog;
		gameCenterDialog = null;
		dismiss(d);
	}

	/**
	 * The callback goes to the new ExitDialog; a replaced exit dialog is dismissed before the new
	 * one appears.
	 */
	public void showExitDialog(Context ctx, ExitCallBack callBack) {
		closeExitDialog();
		exitDialog = show(new ExitDialog(ctx, callBack));
	}

	public void closeExitDialog() {
		Dialog d = exitDialog;
		exitDialog = null;
		dismiss(d);
	}

	/**
	 * Replaces any open pay dialog, so only one order request is shown at a time.
	 */
	public void showPayDialog(Context ctx, BuildOrderRequest request) {
		closePayDialog();
		payDialog = show(new PayDialog(ctx, request));
	}

	public void closePayDialog() {
		Dialog d = payDialog;
		payDialog = null;
		dismiss(d);
	}
}
