/*
 * Lists address levels for a detail page, with one name per row, whether the items are sites,
 * buildings, units or rooms. Rows are recycled through convertView, and the holder's constructor
 * stores itself as the row's tag.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Building;
import com.rensatra.ics.domain.Room;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.Unit;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.List;

/**
 * 查看详情——item地址适配器
 */
public class ItemAddressAdapter extends SimpleListAdapter {
    public ItemAddressAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_detail_address,null);
            new ViewHolder(convertView);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // The class of the first item decides how every item is read, so the list must hold one
        // kind only. Example: a list of Building shows each getBuildingName. An empty list, or a
        // first item of none of these kinds, leaves the name unset.
        if(items.size() >0){
            if(items.get(0) instanceof Site){
                Site site = (Site) items.get(position);
                viewHolder.mTvName.setText(site.getName());
            }else if(items.get(0) instanceof Building){
                Building building = (Building) items.get(position);
                viewHolder.mTvName.setText(building.getBuildingName());
            }else if(items.get(0) instanceof Unit){
                Unit unit = (Unit) items.get(position);
                viewHolder.mTvName.setText(unit.getUnitName());
            }else if(items.get(0) instanceof Room){
                Room room = (Room) items.get(position);
                viewHolder.mTvName.setText(room.getRoomName());
            }
        }
        return convertView;
    }
    /**
     * Holds the single name view. Its constructor binds, styles and tags the row, so getView only
     * needs getTag afterwards.
     */
    class ViewHolder{
        @BindView(R.id.tv_name)
        TextView mTvName;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
            applyLayout();
            view.setTag(this);
        }
        /**
         * 设置控件的属性
         */
        private void applyLayout() {

            // The name uses the big content text size, with LayoutSizer padding values 28, 15, 28
            // and 15.
            ViewUtils.setTextSize(mTvName, TextSizeUtils.getTextSize(R.integer.text_content_big_size));

            LayoutSizer.setViewPadding(mTvName, 28, 15, 28, 15);
        }
    }
}
