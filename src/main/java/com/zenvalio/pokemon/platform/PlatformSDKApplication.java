/*
 * Runs in attachBaseContext, before the launcher activity exists. It builds a PlatformInfo by
 * reflection and stores it in PlatformSDKActivity.platformInfo and GameMaincpp.enPlatform. Then it
 * has PlatformSdk create the channel adapter and pass it the base context.
 */
package com.zenvalio.pokemon.platform;

import java.lang.reflect.Field;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalrilin.sdks.PlatformSdk;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zenvalio.GameMaincpp;

/**
 * The start: reads this build's PlatformInfo from the manifest's meta-data, one entry per field
 * under the field's name, before the launcher activity is created.
 */
public class PlatformSDKApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		PlatformInfo info = new PlatformInfo();
		try {
			Bundle metaData = base.getPackageManager().getApplicationInfo(base.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			for (Field field : PlatformInfo.class.getFields()) {
				// A field without an entry keeps its Java default (null, 0 or false); a null
				// bundle leaves every field at its default.
				if (metaData == null || !metaData.containsKey(field.getName())) {
					continue;
				}
				// Numbers in meta-data come back as Integer, whatever the field's type.
				String value = String.valueOf(metaData.get(field.getName()));
				// Only int and boolean fields are parsed. Other fields get the text, so an entry
				// 1000 makes a String field "1000".
				if (field.getType() == int.class) {
					// A value that is not a number throws NumberFormatException, which nothing
					// here catches, so startup stops.
					field.setInt(info, Integer.parseInt(value));
				} else if (field.getType() == boolean.class) {
					field.setBoolean(info, Boolean.parseBoolean(value));
				} else {
					field.set(info, value);
				}
			}
		} catch (PackageManager.NameNotFoundException | IllegalAccessException e) {
			throw new IllegalStateException("no PlatformInfo in the manifest", e);
		}
		PlatformSDKActivity.platformInfo = info;
		GameMaincpp.enPlatform = info.enShortName;
		PlatformSdk.getInstance().attachBaseContext(base, info);
	}
}
