/*
 * Feeds a ListView with Content rows, each showing a title, a price-and-remaining line, a creation
 * timestamp and the content type's image. getView inflates a row layout only when no recycled view
 * is passed in, keeps the row's child views in a holder stored as the view tag, and then fills
 * them from the item at that position. buildPriceText turns the item's Attr into the coloured
 * price line. The list is shared by reference: setContents swaps it, and the ListView redraws only
 * after notifyDataSetChanged is called.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.domain.Attr;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

import java.util.List;
import java.util.Locale;

public class ActivityAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * May be null; getCount then reports zero rows and getItem returns null.
	 */
	private List<Content> contents;

	public ActivityAdapter(Context context, List<Content> contents)
	{
		this.context = context;
		this.contents = contents;
	}

	/**
	 * Replaces only the reference and redraws nothing, so the caller must follow it with
	 * notifyDataSetChanged.
	 */
	public void setContents(List<Content> contents)
	{
		this.contents = contents;
	}

	@Override
	public int getCount()
	{
		return contents == null ? 0 : contents.size();
	}

	@Override
	public Object getItem(int position)
	{
		return contents == null ? null : contents.get(position);
	}

	/**
	 * Row ids are the positions, so an id names a slot and not a Content, and it changes when the
	 * list is reordered.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Declares two recyclable layouts. ListView passes back only a convertView inflated for the
	 * same type, which keeps the holder casts in getView valid, so getItemViewType must return 0
	 * or 1.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		Content content = contents.get(position);
		if (TextUtils.isEmpty(content.getContentType().getTypeImg()))
		{
		}
		// every item is shown with the photo layout
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		if (getItemViewType(position) == 0)
		{
			ActivityTextViewHolder holder;
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_activity_text, parent, false);
				holder = new ActivityTextViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.item_activity_title);
				holder.contentView = (TextView) convertView.findViewById(R.id.item_activity_content);
				holder.timeView = (TextView) convertView.findViewById(R.id.item_activity_dateline);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ActivityTextViewHolder) convertView.getTag();
			}
			Content content = contents.get(position);
			holder.titleView.setText(content.getTitle());
			if (buildPriceText(content) != null)
			{
				holder.contentView.setText(buildPriceText(content));
			}
			holder.timeView.setText(String.format(Locale.CHINA, "%s %s %s", DateUtils.formatDate(content.getCreateDate()),
					DateUtils.formatTime(content.getCreateDate()), DateUtils.formatWeekday(content.getCreateDate())));
		}
		else if (getItemViewType(position) == 1)
		{
			ActivityPhotoViewHolder holder;
			// A null convertView means no recycled row of this type is available. The photo layout
			// is then inflated and its four child views are looked up once and kept in the tag.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_activity_photo, parent, false);
				holder = new ActivityPhotoViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.item_activity_title);
				holder.contentView = (TextView) convertView.findViewById(R.id.item_activity_content);
				holder.timeView = (TextView) convertView.findViewById(R.id.item_activity_dateline);
				holder.imageView = (ImageView) convertView.findViewById(R.id.item_activity_img);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ActivityPhotoViewHolder) convertView.getTag();
			}
			Content content = contents.get(position);
			holder.titleView.setText(content.getTitle());
			// buildPriceText returns null when the item has no Attr; the text is then cleared so a
			// recycled row does not keep the previous item's price.
			if (buildPriceText(content) != null)
			{
				holder.contentView.setText(buildPriceText(content));
			}
			else
			{
				holder.contentView.setText("");
			}
			// Timestamp is the creation date's date, time and weekday joined by single spaces.
			holder.timeView.setText(String.format(Locale.CHINA, "%s %s %s", DateUtils.formatDate(content.getCreateDate()),
					DateUtils.formatTime(content.getCreateDate()), DateUtils.formatWeekday(content.getCreateDate())));
			// The type image path goes through UrlUtils.buildUrl, and the default icon shows while
			// loading and on failure. Glide replaces any earlier request bound to this recycled
			// ImageView.
			Glide.with(context)
					.load(UrlUtils.buildUrl(content.getContentType().getTypeImg()))
					.centerCrop()
					.error(R.mipmap.icon_default)
					.placeholder(R.mipmap.icon_default)
					.skipMemoryCache(false)
					.into(holder.imageView);
		}
		return convertView;
	}

	/**
	 * Builds "<price>  剩余<left>份" with the price part coloured red, or returns null when the
	 * content has no Attr. Left is the parsed noe value minus the up count: noe "10" and upCount 3
	 * give 7, and a non-numeric noe gives 0. Money "25" parses above zero, so the text is "25元
	 * 剩余7份" and the span covers indices 0 to 3, up to the double space. Money that is empty, "0",
	 * negative or not an integer shows as "免费".
	 */
	private SpannableStringBuilder buildPriceText(Content content)
	{
		SpannableStringBuilder builder = null;
		Attr attr = content.getAttr();
		if (attr != null)
		{
			int leftCnt;
			int joinCnt = content.getUpCount();
			try
			{
				leftCnt = Integer.parseInt(attr.getNoe()) - joinCnt;
			}
			catch (NumberFormatException e)
			{
				leftCnt = 0;
			}
			int money;
			if (StringUtils.isEmpty(attr.getMoney()))
			{
				money = 0;
			}
			else
			{
				try
				{
					money = Integer.parseInt(attr.getMoney());
				}
				catch (NumberFormatException e)
				{
					money = 0;
				}
			}
			// The raw money string is what gets displayed; the parsed value only chooses between a
			// price and the free label.
			String moneyStr = money > 0 ? attr.getMoney() + "元" : "免费";
			String str = String.format(Locale.CHINA, "%s  剩余%s份", moneyStr, leftCnt);
			builder = new SpannableStringBuilder(str);
			// indexOf finds the two-space separator written by the format above, so only the price
			// part turns red.
			builder.setSpan(new ForegroundColorSpan(TextSizeUtils.getColor(R.color.text_red)), 0, str.indexOf("  "),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ActivityTextViewHolder
	{
		public TextView titleView;
		public TextView contentView;
		public TextView timeView;
	}

	/**
	 * Extends the text holder so both layouts share the title, content and time fields.
	 */
	class ActivityPhotoViewHolder extends ActivityTextViewHolder
	{
		public ImageView imageView;
	}

}
