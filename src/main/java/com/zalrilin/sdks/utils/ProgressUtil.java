/*
 * Static helpers that build and show a cancelable ProgressDialog, change its text and dismiss it.
 * The show overloads return null when building or showing throws, so setText and dismiss accept
 * null and do nothing with it.
 */
package com.zalrilin.sdks.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {

	public static ProgressDialog show(Context context, String title, String message){
		ProgressDialog pd = null;
		try {
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			pd.setMessage(message);
			pd.setCancelable(true);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
			// A null return tells the caller no dialog is shown, and the other helpers here ignore
			// it.
			pd = null;
		}
		return pd;
	}
	
	public static ProgressDialog show(Context context, int title, int message) {
		ProgressDialog pd = null;
		try {
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			// Title and message are string resource ids, and the message is looked up through the
			// context.
			pd.setMessage(context.getText(message));
			pd.setCancelable(true);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
			pd = null;
		}
		return pd;
	}
	
	public static void setText(ProgressDialog pd ,String title,String message){
		if(pd != null){
			if(title != null)
				pd.setTitle(title);
			if(message != null)
				pd.setMessage(message);
		}
	}
	
	public static void dismiss(ProgressDialog pd){
		// Dismisses only a dialog that is still showing and has a window; an exception from
		// dismiss is printed and not thrown.
		if(pd != null && pd.isShowing() && pd.getWindow() != null){
			try {
				pd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static ProgressDialog show(Context context, int title, int message,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog pd = null;
		try {
			pd = new ProgressDialog(context);
			pd.setTitle(title);
			pd.setMessage(context.getText(message));
			pd.setCancelable(true);
			pd.setOnCancelListener(cancelListener);
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
			pd = null;
		}
		return pd;
	}
	
	public static void setText(ProgressDialog pd ,String title,String message,DialogInterface.OnCancelListener cancelListener){
		if(pd != null){
			// A null argument leaves the current listener, title or message unchanged.
			if(cancelListener != null)
				pd.setOnCancelListener(cancelListener);
			if(title != null)
				pd.setTitle(title);
			if(message != null)
				pd.setMessage(message);
		}
	}
	
}
