/*
 * Lists audio recordings as rows whose bar width grows with the recording's length. The
 * constructor reads the screen width once to derive a minimum and a maximum width, and getView
 * turns each recording's time into a bar width from them. Rows reuse views through a tag-stored
 * ViewHolder, and each row's icon is the stored user's photo, loaded as a circle by xUtils.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Recorder;
import com.rensatra.ics.utils.dbcache.UserStore;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RecorderAdapter extends ArrayAdapter<Recorder> {

    private int itemMaxWidth;
    private int itemMinWidth;
    private LayoutInflater inflater;

    public RecorderAdapter(Context context, List<Recorder> data) {
        // The resource id -1 is never used for inflation, because getView inflates item_layout
        // itself.
        super(context, -1, data);
        inflater = LayoutInflater.from(context);
        // 得到WINDOW_SERVICE服务，获得到当前窗口的视窗
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 初始化显示指标为默认
        DisplayMetrics dm = new DisplayMetrics();
        // 填充当前对象的显示指标
        wm.getDefaultDisplay().getMetrics(dm);
        itemMaxWidth = (int) (dm.widthPixels * 0.7f);//当设备横向分辨率为1080时：756
        itemMinWidth = (int) (dm.widthPixels * 0.15f);//当设备横向分辨率为1080时：162
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_layout, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.recorder_time);
            holder.length = convertView.findViewById(R.id.recorder_length);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The time is rounded to whole seconds and followed by a double quote, so 4.6 becomes 5".
        holder.time.setText(Math.round(getItem(position).getTime()) + "\"");
        //修改长度
        ViewGroup.LayoutParams lParams = holder.length.getLayoutParams();
        // On a screen 1080 px wide, a 10 second recording gives 162 + (756 / 60) * 10 = 162 + 126
        // = 288 px.
        lParams.width = (int) (itemMinWidth + (itemMaxWidth / 60f) * getItem(position).getTime());
        //宽度 = 最小宽度 + 时长(秒) * itemMaxWidth / 60
        holder.length.setLayoutParams(lParams);
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCircular(true) // 设置图片显示为圆形
                .setFadeIn(true) // 设置淡入效果
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER) // 缩放模式
                .setAutoRotate(true)
                .setUseMemCache(true) // 使用内存缓存
                .setLoadingDrawableId(R.mipmap.head_default) // 加载中默认显示图片
                .setFailureDrawableId(R.mipmap.head_default) // 加载失败后默认显示图片
                .build();
        // The URL is the server base plus the photo of the user in UserStore, not anything from
        // the recording, so all rows load the same image.
        x.image().bind(holder.icon, ServerConfig.baseUrl+ UserStore.getInstance().getPhoto(), imageOptions);
        return convertView;
    }

    /**
     * The holder is created once per inflated row and kept as the row's tag, so recycled rows skip
     * the findViewById calls.
     */
    class ViewHolder {
        View length;
        ImageView icon;
        TextView time;
    }
}
