/*
 * Looks up the app's resources by name with Resources.getIdentifier against the context's own
 * package. This reaches layouts, views, drawables, colours and strings without generated
 * constants.
 */
package com.calvira.sdk.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 按名称取应用包内的资源
 */
public class ReflectResource {
	private static ReflectResource instance;

	private Context mContext;

	private ReflectResource(Context context) {
		mContext = context;
	}

	public static ReflectResource getInstance(Context context) {
		// The cached instance is rebuilt whenever a different context object is passed, so each
		// lookup uses the latest caller's context.
		if (instance == null || instance.mContext != context) {
			instance = new ReflectResource(context);
		}
		return instance;
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 for an unknown name, and the callers pass that 0 on to inflate,
		// findViewById or the Resources getters.
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}

	public View getLayoutView(String name) {
		return LayoutInflater.from(mContext).inflate(getId(name, "layout"), null);
	}

	public View getWidgetView(View root, String idName) {
		return root.findViewById(getId(idName, "id"));
	}

	public Drawable getDrawable(String name) {
		return mContext.getResources().getDrawable(getDrawableId(name));
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public int getColor(String name) {
		return mContext.getResources().getColor(getId(name, "color"));
	}

	public int getStringId(String name) {
		return getId(name, "string");
	}
}
