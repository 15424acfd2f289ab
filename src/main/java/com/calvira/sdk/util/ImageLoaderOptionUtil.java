/*
 * Builds Universal Image Loader display options from one drawable resource name. That drawable
 * stands in while loading, for an empty URI and on failure. The two named helpers differ only in
 * the resource name they pass.
 */
package com.calvira.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.calvira.sdk.resource.ReflectResource;

public class ImageLoaderOptionUtil {
	/**
	 * 设置获取图片的选项，加载中、空地址和失败时均显示指定的图片
	 */
	public static DisplayImageOptions getOptions(Context context,String name) {

		// Caching is off in both memory and on disk, so every display reloads the image. RGB_565
		// decodes at 2 bytes per pixel. EXACTLY_STRETCHED scales the image to exactly the target
		// size. Each load waits 100 ms and then fades in over 100 ms.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(ReflectResource.getInstance(context).getDrawable(name)) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(ReflectResource.getInstance(context).getDrawable(name)) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(ReflectResource.getInstance(context).getDrawable(name)) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.considerExifParams(true).delayBeforeLoading(100) // 下载前的延迟时间（毫秒）
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.displayer(new FadeInBitmapDisplayer(100)) // 设置渐显的显示时间,最好不要太久
				.build();
	}
	
	/**
	 * 获取退出广告的选项
	 */
	public static DisplayImageOptions getExitAdvertOptions(Context context) {
		// Uses the drawable named "logo_exit" as the placeholder.
		return getOptions(context, "logo_exit");
	}
	/**
	 * 获取用户信息中的图片信息
	 */
	public static DisplayImageOptions getUserLogotOptions(Context context) {
		// Uses the drawable named "img_head" as the placeholder.
		return getOptions(context, "img_head");
	}
	
	
}
