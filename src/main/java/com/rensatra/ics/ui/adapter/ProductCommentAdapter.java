/*
 * Binds one product review per row: reviewer avatar, a name masked when the review is anonymous,
 * emoji-decoded text, formatted review time, star score and an optional grid of review photos.
 * bindView first calls bindViews, which looks up the row's views into adapter fields and fixes
 * their sizes, spacing and text sizes, then fills them from the ProductComment. Photo paths are
 * shown through PictureGridAdapter in "SquareAdapter" mode, and tapping one opens a preview of all
 * of them starting at the tapped position.
 */
package com.rensatra.ics.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.domain.ProductComment;
import com.rensatra.ics.ui.adapter.base.ViewHolder;
import com.rensatra.ics.ui.adapter.base.ViewHolderAdapter;
import com.rensatra.ics.ui.view.CircleImageView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductCommentAdapter extends ViewHolderAdapter<ProductComment> {

    /**
     * Shared by all rows and overwritten by bindViews on every bind, so they only ever refer to
     * the row currently being bound.
     */
    private CircleImageView headImage;
    private TextView nameText, contentText;
    private TextView timeText;
    private RatingBar ratingBar;
    private GridView pictureGrid;


    public ProductCommentAdapter(Context context, List<ProductComment> comments, int layoutResId) {
        super(context, comments, layoutResId);
        this.context = context;
    }


    /**
     * Sizes and spacing are set in dp through DimenUtils on every bind rather than left to the
     * layout; the avatar becomes a 76 square with margins 28, 18, 14 and 12.
     */
    private void bindViews(ViewHolder viewHolder) {

        headImage = (CircleImageView) viewHolder.findView(R.id.civ_commodity_evaluate_head_img);
        nameText = (TextView) viewHolder.findView(R.id.tv_commodity_evaluate_head_title);
        timeText = (TextView) viewHolder.findView(R.id.tv_commodity_evaluate_time);
        contentText = (TextView) viewHolder.findView(R.id.tv_commodity_evaluate_head_content);
        ratingBar = (RatingBar) viewHolder.findView(R.id.rb_commodity_evaluate_score);
        pictureGrid = (GridView) viewHolder.findView(R.id.gv_picture);

        ViewUtils.setMargins(headImage, DimenUtils.dp(context, 28),
                DimenUtils.dp(context, 18), DimenUtils.dp(context, 14),
                DimenUtils.dp(context, 12));
        ViewUtils.setWidth(headImage, DimenUtils.dp(context,76));
        ViewUtils.setHeight(headImage, DimenUtils.dp(context,76));
        ViewUtils.setTextSize(nameText, TextSizeUtils.sizeOf(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(contentText, TextSizeUtils.sizeOf(R.integer.text_content_big_size));
        ViewUtils.setTextSize(timeText, TextSizeUtils.sizeOf(R.integer.text_hint_size));

        timeText.setPadding(DimenUtils.dp(context, 0), DimenUtils.dp(context, 28),
                DimenUtils.dp(context,28), DimenUtils.dp(context, 0));
        contentText.setPadding(DimenUtils.dp(context, 28), DimenUtils.dp(context, 28),
                DimenUtils.dp(context,28), DimenUtils.dp(context, 14));
    }

    @Override
    public void bindView(ViewHolder viewHolder, ProductComment comment) {
        bindViews(viewHolder);
        // Kept final because the item click listener reads it after the loop has filled it with
        // every image path.
        final List<String> pictureList = new ArrayList<>();
        List<ProductComment.ReviewImgs> images = new ArrayList<>();
        // With a null comment nothing is set on the row's views.
        if (comment != null) {
            Glide.with(context).load(UrlUtils.buildUrl(comment.getHeadImg())).error(R.mipmap.head_default).placeholder(R.mipmap.head_default).into(headImage);
            // Names of two or more characters keep only the first and last: "Alice" becomes
            // "A***e"; a one-character name is shown as it is.
            if (comment.isAnonymous() && comment.getName().length() > 1) {
                nameText.setText(String.format(Locale.CHINA, "%s***%s", comment.getName().charAt(0),
                        comment.getName().charAt(comment.getName().length() - 1)));
            } else {
                nameText.setText(comment.getName());
            }
            // EmojiParser.parseToUnicode turns emoji aliases stored in the text, such as :smile:,
            // into the emoji characters themselves.
            contentText.setText(com.vdurmont.emoji.EmojiParser.parseToUnicode(comment.getContent()));
            timeText.setText(DateUtils.format(comment.getReviewTime()));
            ratingBar.setRating(comment.getScore());
            // Only reached when there are images, and the grid is then shown; otherwise the grid
            // is hidden.
            if (comment.getReviewImgs() != null && comment.getReviewImgs().size() > 0) {
                pictureGrid.setVisibility(View.VISIBLE);
                images = comment.getReviewImgs();
                for (ProductComment.ReviewImgs reviewImgs : images) {
                    pictureList.add(reviewImgs.getPath());
                    // Each pass sets a new adapter and listener over the same list, so the pass
                    // for the last image leaves the grid showing every path.
                    final PictureGridAdapter pictureGridAdapter = new PictureGridAdapter(context, pictureList, "SquareAdapter");
                    pictureGrid.setAdapter(pictureGridAdapter);
                    pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Passes the tapped index and every collected path, so the preview
                            // opens at the picture the user chose.
                            ActivityNavigator.previewImages(context, position, pictureList.toArray());
                        }
                    });
                }
            } else {
                pictureGrid.setVisibility(View.GONE);
            }
        }
    }
}
