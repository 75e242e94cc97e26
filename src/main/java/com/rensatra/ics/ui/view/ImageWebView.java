/*
 * Lets a tap on an image in the loaded page open a preview of the page's images. initSettings
 * enables JavaScript and exposes two bridges. fetchPageSource makes the page send its HTML to
 * HtmlSourceBridge, which fills imageUrls. setImageClickListner gives each img a click handler
 * that passes its src to ImageClickBridge. Both scripts act on the document loaded when they run,
 * and imageUrls must be filled before a tap can open the gallery at the tapped image.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rensatra.ics.ui.activity.MediaPreviewActivity;
import com.rensatra.ics.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  富文本中的图片点击的web内容
 */

public class ImageWebView extends WebView {
	private Context context;
	private List<String> imageUrls = new ArrayList<>();

	public ImageWebView(Context context) {
		super(context);
		initSettings(context);
	}

	public ImageWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings(context);
	}

	public ImageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initSettings(context);
	}


	/**
	 * Matches each whole img tag; only the tags are collected here, and extractImageUrls pulls the
	 * URLs out of them.
	 */
	private List<String> extractImageTags(String htmlSource) {
		String srcRegex = "<img[^>]*?src=(.*?)[^>]*?>";
		Matcher matcher = Pattern.compile(srcRegex).matcher(htmlSource);
		List<String> srcList = new ArrayList<>();

		while (matcher.find()) {
			srcList.add(matcher.group());
		}
		extractImageUrls(srcList);
		return srcList;
	}

	private List<String> extractImageUrls(List<String> srcList) {
		// Each page source replaces the list, so a second load does not repeat the images.
		imageUrls.clear();
		for (String img : srcList) {
			// Each match starts at http or https and ends at a quote, a '>' or whitespace; the
			// substring drops that final character.
			String srcUrlRegex2 = "https?:\"?(.*?)(\"|>|\\s+)";
			Matcher matcher = Pattern.compile(srcUrlRegex2).matcher(img);
			while (matcher.find()) {
				imageUrls.add(matcher.group().substring(0, matcher.group().length() - 1));
			}
		}
		return imageUrls;
	}

	private void initSettings(Context context) {
		this.context = context;
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDefaultTextEncodingName("UTF-8");
		addJavascriptInterface(new ImageClickBridge(context), "imageListener");
		addJavascriptInterface(new HtmlSourceBridge(), "local_obj");
	}

	public void fetchPageSource(WebView webView) {
		webView.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
				"document.getElementsByTagName('html')[0].innerHTML+'</head>');");
	}

	public void setImageClickListner() {
		this.loadUrl("javascript:(function(){" +
				"var objs = document.getElementsByTagName(\"img\"); " +
				"for(var i=0;i<objs.length;i++)  " +
				"{" +
				"    objs[i].onclick=function()  " +
				"    {" +
				"          window.imageListener.startShowImageActivity(this.src);  " +
				"    }  " +
				"}" +
				"})()");
	}

	private class ImageClickBridge {
		private Context context;

		public ImageClickBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void startShowImageActivity(String imgUrl) {
			// An image missing from the extracted list is shown on its own.
			if (imageUrls != null && imageUrls.indexOf(imgUrl) >= 0) {
				// The tapped image's position in imageUrls becomes the starting index of the
				// preview.
				ActivityNavigator.startImagePreview(context, imageUrls.indexOf(imgUrl), imageUrls.toArray());
			} else {
				Intent intent = new Intent(context, MediaPreviewActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("path", imgUrl);
				context.startActivity(intent);
			}
		}
	}

	private class HtmlSourceBridge {
		@JavascriptInterface
		public void showSource(String html) {
			extractImageTags(html);
		}

	}
}
