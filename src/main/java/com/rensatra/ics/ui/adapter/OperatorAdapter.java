/*
 * Shows a fixed grid of up to eight service entries, each an icon and a name, and reports clicks
 * on them to an optional listener. The local list items gives the row count and each position's
 * default icon and name. The optional server list operateItems replaces a position's image and
 * name when it holds an entry whose path matches the fixed path for that position. context and
 * recyclerView are captured when the adapter is attached, and binding and clicks rely on them.
 * setOperateItems only swaps the list, so the caller must refresh the rows afterwards.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.OperateItem;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OperatorAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    /**
     * recyclerView and context stay null until onAttachedToRecyclerView runs, and
     * bindOperatorHolder and onClick both depend on them.
     */
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Read by index: getItemCount uses its size and each position's fallback uses
     * items.get(position). The list is stored as given.
     */
    private List<OperateItem> items;
    /**
     * Starts empty, so every row shows its local default until server items are supplied.
     */
    private List<OperateItem> operateItems = new ArrayList<>();
    private OnItemClickListener listener;

    public OperatorAdapter(List<OperateItem> items) {
        this.items = items;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.context = this.recyclerView.getContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOperatorHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindOperatorHolder((OperatorViewHolder) holder, i);
    }

    @Override
    public void onClick(View v) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view no longer tied
        // to an adapter position, and that value is passed on unchanged. With no listener set,
        // clicks are ignored.
        int pos = recyclerView.getChildAdapterPosition(v);
        if (listener != null) {
            listener.onItemClick(recyclerView, pos);
        }
    }

    /**
     * Scans all of operateItems for the path "payCost". Each match loads its image into the icon
     * and sets its name, so with duplicate matches the last one's name is what remains. When
     * nothing matches, the row falls back to the default at index i in items.
     */
    private void bindPayCost(OperatorViewHolder holder, int i) {
        boolean has = false;
        for (OperateItem it : operateItems) {
            if (TextUtils.equals(it.getPath(), "payCost")) {
                has = true;
                // Clears the default background so it does not show behind the loaded image.
                holder.icon.setBackgroundResource(0);
                // The local pay icon serves as both placeholder and error image, so a failed or
                // slow load still shows the usual icon.
                Picasso.with(context).load(UrlUtils.buildUrl(it.getImage()))
                        .error(R.mipmap.item_pay)
                        .placeholder(R.mipmap.item_pay)
                        .into(holder.icon);
                holder.nameText.setText(it.getName());
            }
        }
        // Reached only when operateItems is non-empty but has no "payCost" entry.
        if (!has) {
            OperateItem item = items.get(i);
            // The default image is set as a background while the server image goes through
            // Picasso, so any pending load and image are cleared first.
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundResource(item.getDefaultDrawable());
            holder.nameText.setText(item.getName());
        }
    }

    /**
     * Follows the same pattern as bindPayCost, for the path "announcement", with the notice icon
     * as placeholder and error image.
     */
    private void bindAnnouncement(OperatorViewHolder holder, int i) {
        boolean has = false;
        for (OperateItem it : operateItems) {
            if (TextUtils.equals(it.getPath(), "announcement")) {
                has = true;
                holder.icon.setBackgroundResource(0);
                Picasso.with(context).load(UrlUtils.buildUrl(it.getImage()))
                        .error(R.mipmap.item_notice)
                        .placeholder(R.mipmap.item_notice)
                        .into(holder.icon);
                holder.nameText.setText(it.getName());
            }
        }
        if (!has) {
            OperateItem item = items.get(i);
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundResource(item.getDefaultDrawable());
            holder.nameText.setText(item.getName());
        }
    }

    /**
     * Follows the same pattern as bindPayCost, for the path "eMaintenance", with item_ims as the
     * local placeholder and error image.
     */
    private void bindEMaintenance(OperatorViewHolder holder, int i) {
        boolean has = false;
        for (OperateItem it : operateItems) {
            if (TextUtils.equals(it.getPath(), "eMaintenance")) {
                has = true;
                holder.icon.setBackgroundResource(0);
                Picasso.with(context).load(UrlUtils.buildUrl(it.getImage()))
                        .error(R.mipmap.item_ims)
                        .placeholder(R.mipmap.item_ims)
                        .into(holder.icon);
                holder.nameText.setText(it.getName());
            }
        }
        if (!has) {
            OperateItem item = items.get(i);
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundResource(item.getDefaultDrawable());
            holder.nameText.setText(item.getName());
        }
    }

    /**
     * Follows the same pattern as bindPayCost, for the path "activityCenter", with the
     * action-center icon as the local fallback.
     */
    private void bindActivityCenter(OperatorViewHolder holder, int i) {
        boolean has = false;
        for (OperateItem it : operateItems) {
            if (TextUtils.equals(it.getPath(), "activityCenter")) {
                has = true;
                holder.icon.setBackgroundResource(0);
                Picasso.with(context).load(UrlUtils.buildUrl(it.getImage()))
                        .error(R.mipmap.item_action_center)
                        .placeholder(R.mipmap.item_action_center)
                        .into(holder.icon);
                holder.nameText.setText(it.getName());
            }
        }
        if (!has) {
            OperateItem item = items.get(i);
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundResource(item.getDefaultDrawable());
            holder.nameText.setText(item.getName());
        }
    }

    /**
     * Follows the same pattern as bindPayCost, for the path "communitySupermarket", with the
     * market icon as the local fallback.
     */
    private void bindCommunitySupermarket(OperatorViewHolder holder, int i) {
        boolean has = false;
        for (OperateItem it : operateItems) {
            if (TextUtils.equals(it.getPath(), "communitySupermarket")) {
                has = true;
                holder.icon.setBackgroundResource(0);
                Picasso.with(context).load(UrlUtils.buildUrl(it.getImage()))
                        .error(R.mipmap.item_market)
                        .placeholder(R.mipmap.item_market)
                        .into(holder.icon);
                holder.nameText.setText(it.getName());
            }
        }
        if (!has) {
            OperateItem item = items.get(i);
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundResource(item.getDefaultDrawable());
            holder.nameText.setText(item.getName());
        }
    }

    /**
     * Follows the same pattern as bindPayCost, for the path "eHome", with the my-center icon as
     * the local fallback.
     */
    private void bindEHome(OperatorViewHolder holder, int i) {
        boolean has = false;
        for (OperateItem it : operateItems) {
            if (TextUtils.equals(it.getPath(), "eHome")) {
                has = true;
                holder.icon.setBackgroundResource(0);
                Picasso.with(context).load(UrlUtils.buildUrl(it.getImage()))
                        .error(R.mipmap.item_my_center)
                        .placeholder(R.mipmap.item_my_center)
                        .into(holder.icon);
                holder.nameText.setText(it.getName());
            }
        }
        if (!has) {
            OperateItem item = items.get(i);
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundResource(item.getDefaultDrawable());
            holder.nameText.setText(item.getName());
        }
    }

    /**
     * Follows the same pattern as bindPayCost, for the path "domesticService", with the
     * housekeeping icon as the local fallback.
     */
    private void bindDomesticService(OperatorViewHolder holder, int i) {
        boolean has = false;
        for (OperateItem it : operateItems) {
            if (TextUtils.equals(it.getPath(), "domesticService")) {
                has = true;
                holder.icon.setBackgroundResource(0);
                Picasso.with(context).load(UrlUtils.buildUrl(it.getImage()))
                        .error(R.mipmap.item_housekeeping)
                        .placeholder(R.mipmap.item_housekeeping)
                        .into(holder.icon);
                holder.nameText.setText(it.getName());
            }
        }
        if (!has) {
            OperateItem item = items.get(i);
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundResource(item.getDefaultDrawable());
            holder.nameText.setText(item.getName());
        }
    }

    /**
     * Follows the same pattern as bindPayCost, for the path "more", with the more-service icon as
     * the local fallback.
     */
    private void bindMore(OperatorViewHolder holder, int i) {
        boolean has = false;
        for (OperateItem it : operateItems) {
            if (TextUtils.equals(it.getPath(), "more")) {
                has = true;
                holder.icon.setBackgroundResource(0);
                Picasso.with(context).load(UrlUtils.buildUrl(it.getImage()))
                        .error(R.mipmap.item_more_service)
                        .placeholder(R.mipmap.item_more_service)
                        .into(holder.icon);
                holder.nameText.setText(it.getName());
            }
        }
        if (!has) {
            OperateItem item = items.get(i);
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundResource(item.getDefaultDrawable());
            holder.nameText.setText(item.getName());
        }
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    public OperatorViewHolder createOperatorHolder(ViewGroup parent, int viewType) {
        View v = TextSizeUtils.inflate(R.layout.item_operator);
        // The adapter itself is the click listener for every row root, which is why onClick can
        // look up the position from the clicked view.
        v.setOnClickListener(this);
        return new OperatorViewHolder(v);
    }

    /**
     * Reapplies the icon size, the margins, the text size, the padding and the colour on every
     * bind, then picks the icon and name by position.
     */
    public void bindOperatorHolder(OperatorViewHolder holder, int position) {
        ViewUtils.setHeight(holder.icon, DimenUtils.scale(context, 118f));
        ViewUtils.setMargins(holder.icon, DimenUtils.scale(context, 34f)
                , DimenUtils.scale(context, 30f)
                , DimenUtils.scale(context, 34f)
                , DimenUtils.scale(context, 10f));
        ViewUtils.setWidth(holder.icon, DimenUtils.scale(context, 118f));
        ViewUtils.setTextSize(holder.nameText,
                context.getResources().getInteger(R.integer.text_content_big_size));
        ViewUtils.setPadding(holder.nameText,
                DimenUtils.scale(context, 0f)
                , DimenUtils.scale(context, 3f)
                , DimenUtils.scale(context, 0f)
                , DimenUtils.scale(context, 3f));
        holder.nameText.setTextColor(TextSizeUtils.getColor(R.color.text_normal));
        // server-provided items override the local defaults when present
        switch (position) {
            // Positions map to fixed paths in this order: payCost, announcement, eMaintenance,
            // activityCenter, communitySupermarket, eHome, domesticService, more. A default from
            // items lines up with its override only when items follows this order. Example: if
            // operateItems holds only an eHome entry named X, position 5 shows X with the remote
            // image, while positions 0 to 4, 6 and 7 find no match and show their defaults from
            // items. Positions above 7 get only the sizing and colour above.
            case 0:
                // With operateItems empty, the default is set directly, without cancelling a
                // pending image load or clearing the image.
                if (operateItems != null && operateItems.size() > 0)
                    bindPayCost(holder, position);
                else {
                    OperateItem item = items.get(position);
                    holder.icon.setBackgroundResource(item.getDefaultDrawable());
                    holder.nameText.setText(item.getName());
                }
                break;
            case 1:
                if (operateItems != null && operateItems.size() > 0)
                    bindAnnouncement(holder, position);
                else {
                    OperateItem item = items.get(position);
                    holder.icon.setBackgroundResource(item.getDefaultDrawable());
                    holder.nameText.setText(item.getName());
                }
                break;
            case 2:
                if (operateItems != null && operateItems.size() > 0)
                    bindEMaintenance(holder, position);
                else {
                    OperateItem item = items.get(position);
                    holder.icon.setBackgroundResource(item.getDefaultDrawable());
                    holder.nameText.setText(item.getName());
                }
                break;
            case 3:
                if (operateItems != null && operateItems.size() > 0)
                    bindActivityCenter(holder, position);
                else {
                    OperateItem item = items.get(position);
                    holder.icon.setBackgroundResource(item.getDefaultDrawable());
                    holder.nameText.setText(item.getName());
                }
                break;
            case 4:
                if (operateItems != null && operateItems.size() > 0)
                    bindCommunitySupermarket(holder, position);
                else {
                    OperateItem item = items.get(position);
                    holder.icon.setBackgroundResource(item.getDefaultDrawable());
                    holder.nameText.setText(item.getName());
                }
                break;
            case 5:
                if (operateItems != null && operateItems.size() > 0)
                    bindEHome(holder, position);
                else {
                    OperateItem item = items.get(position);
                    holder.icon.setBackgroundResource(item.getDefaultDrawable());
                    holder.nameText.setText(item.getName());
                }
                break;
            case 6:
                if (operateItems != null && operateItems.size() > 0)
                    bindDomesticService(holder, position);
                else {
                    OperateItem item = items.get(position);
                    holder.icon.setBackgroundResource(item.getDefaultDrawable());
                    holder.nameText.setText(item.getName());
                }
                break;
            case 7:
                if (operateItems != null && operateItems.size() > 0)
                    bindMore(holder, position);
                else {
                    OperateItem item = items.get(position);
                    holder.icon.setBackgroundResource(item.getDefaultDrawable());
                    holder.nameText.setText(item.getName());
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the local defaults, not from the server list, so server entries
        // never add rows.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // May be null, and onClick checks for that.
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position);
    }

    /**
     * A null argument becomes an empty list, so the bind loops and size checks never meet null.
     * The call does not notify the adapter.
     */
    public void setOperateItems(List<OperateItem> operateItems) {
        this.operateItems = operateItems == null ? new ArrayList<>() : operateItems;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter. Its views are
     * found once per holder and reused when rows are recycled.
     */
    class OperatorViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView nameText;

        public OperatorViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.civ_operator);
            nameText = (TextView) itemView.findViewById(R.id.tv_operator_name);
        }
    }
}
