/*
 * Shows a supermarket screen with two lists: product categories, and a pull-to-refresh list of
 * products in the selected category. onCreate binds views, builds both adapters in initTitleBar,
 * wires listeners, then requests the categories. When they arrive, the first category's id becomes
 * categoryId and loadProducts fetches its first page. Tapping a category highlights it, replaces
 * categoryId and reloads products. The refresh callback reloads the category, and load-more
 * appends the next page while currentPage is below totalPage. The paging fields and products are
 * shared state that each successful product response overwrites, and tapping a product opens
 * CommodityDetailActivity with its id.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.ProductType;
import com.rensatra.ics.domain.ShopProduct;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.ShopProductAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 *<p>类描述：  超市</p>
 */
public class SupermarketActivity extends BaseActivity implements RefreshListView.PullRefreshListener{
    @BindView(R.id.activity_supermarket)
    LinearLayout mRoot;
    @BindView(R.id.lv_classify_main_list)
    ListView lvMainList;
    @BindView(R.id.lv_classify_more_list)
    RefreshListView lvMoreList;
    @BindView(R.id.rl_shop_no_market)
    RelativeLayout rlNoMarket;

    private List<ProductType> productTypes;
    private List<ShopProduct> products;
    private ShopProductAdapter productAdapter;
    private ProductTypeAdapter typeAdapter;
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket);
        // Binding must come before initTitleBar, which sets adapters on lvMainList and lvMoreList;
        // unbound, those fields would be null.
        ButterKnife.bind(this);
        initTitleBar();
        // Adapters and listeners exist before the category request starts, so its callback can
        // notify typeAdapter and the lists can react to taps.
        initListeners();
        loadProductTypes();
    }

    /**
     * 加载商品分类的
     */
    private void loadProductTypes() {
        Map<String, String> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("grade", "1");
        String paramsJson = JsonUtils.toJson(map);
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_product_type_list));
        // The server receives one form field, "params", holding the JSON-encoded map rather than
        // separate fields.
        params.addBodyParameter("params", paramsJson);
        HttpUtils.request(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message message) {

            }

            @Override
            public void onSuccess(Message msg) {
                ListJson j = JsonUtils.parseList(context, msg.obj.toString(), ProductType.class);
                // An unparseable response stops here, so categories and products keep their
                // current contents.
                if (j == null)
                    return;
                // The adapter reads this outer field directly, so swapping the list and notifying
                // is enough to redraw it; a null list shows zero rows.
                productTypes = j.getObjs();
                if (productTypes != null && productTypes.size() > 0){
                    // selectedPosition starts at 0, so the first category is both the highlighted
                    // row and the one whose products are loaded. With an empty list, categoryId
                    // keeps its previous value, null on first load.
                    categoryId = productTypes.get(0).getId();
                }
                typeAdapter.notifyDataSetChanged();
                // Products are requested only after a successful category response, chaining the
                // two requests.
                loadProducts();
            }
        }, true);
    }

    /**
     * 加载商品的内容
     */
    private void loadProducts() {
        Map<String, String> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("categoryId", categoryId);
        // Always asks for page 1 with 10 items, so switching category restarts paging from the
        // first page.
        map.put("currentPage", "1");
        map.put("pageSize","10");
        String paramsJson = JsonUtils.toJson(map);
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_product_list));
        params.addBodyParameter("params", paramsJson);
        HttpUtils.request(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message message) {

            }

            @Override
            public void onSuccess(Message msg) {
                PageJson<ShopProduct> j = JsonUtils.parsePage(context, msg.obj.toString(), ShopProduct.class);
                if (j == null)
                    return;
                currentPage = j.getCurrentPage();
                pageSize = j.getPageSize();
                totalCount = j.getTotalCount();
                totalPage = j.getTotalPage();
                // Replaces rather than appends; a null list makes refreshProductList show the
                // empty-market view.
                products = j.getObjs();
                refreshProductList();
            }
        }, true);
    }

    /**
     * 更新商品列表
     */
    private void refreshProductList() {
        // Only null counts as empty here; a non-null list with no items still shows the product
        // list.
        if (products != null) {
            lvMoreList.setVisibility(View.VISIBLE);
            rlNoMarket.setVisibility(View.GONE);
            productAdapter.setItems(products);
            productAdapter.notifyDataSetChanged();
        } else {
            rlNoMarket.setVisibility(View.VISIBLE);
            lvMoreList.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        lvMoreList.setOnRefreshListener(this);
        lvMainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps on rows beyond the loaded categories, e.g. position 3 when only 3
                // types exist.
                if (productTypes != null && productTypes.size() > position){
                    // Set before notifying so getView repaints the new row white and the old one
                    // with the background color.
                    typeAdapter.selectedPosition = position;
                    typeAdapter.notifyDataSetChanged();
                    categoryId = productTypes.get(position).getId();
                    loadProducts();
                }
            }
        });
        lvMoreList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // The product comes from the clicked list's adapter; a null item opens nothing.
                ShopProduct sp = (ShopProduct) parent.getAdapter().getItem(position);
                if (sp == null){
                    return;
                }
                Intent intent = new Intent(context, CommodityDetailActivity.class);
                intent.putExtra("productId", sp.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Categories start as an empty list so the category adapter can count rows before any
        // response.
        productTypes = new ArrayList<>();
        typeAdapter = new ProductTypeAdapter();
        lvMainList.setAdapter(typeAdapter);
        // products is still null here; the adapter gets real items later through setItems.
        productAdapter = new ShopProductAdapter(context, products, R.layout.item_supermarket_goods);
        lvMoreList.setAdapter(productAdapter);
    }

    @Override
    public void onRefresh() {
        // Unlike loadProducts, the refresh request sends only siteId and categoryId, without
        // currentPage or pageSize.
        Map<String, String> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("categoryId", categoryId);
        String paramsJson = JsonUtils.toJson(map);
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_product_list));
        params.addBodyParameter("params", paramsJson);
        HttpUtils.request(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message message) {
                showToastResource(R.string.refresh_error, Toast.LENGTH_LONG);
                // Refresh ends the list's refresh state with true on both outcomes, while
                // load-more passes false.
                lvMoreList.onRefreshComplete(true);
            }

            @Override
            public void onSuccess(Message msg) {
                showToastResource(R.string.refresh_success, Toast.LENGTH_LONG);
                // The toast and the end of the refresh state come before parsing, so an
                // unparseable response still reports success and leaves the old items.
                lvMoreList.onRefreshComplete(true);
                PageJson<ShopProduct> j = JsonUtils.parsePage(context, msg.obj.toString(), ShopProduct.class);
                if (j == null)
                    return;
                currentPage = j.getCurrentPage();
                pageSize = j.getPageSize();
                totalCount = j.getTotalCount();
                totalPage = j.getTotalPage();
                products = j.getObjs();
                productAdapter.setItems(products);
                productAdapter.notifyDataSetChanged();
            }
        }, false);
    }

    @Override
    public void onLoadMore() {
        // Example: currentPage 2, totalPage 3 requests page 3; once currentPage is 3 the list
        // stops and shows the in_the_end toast instead.
        if(currentPage < totalPage) {
            Map<String, String> map = new HashMap<>();
            map.put("siteId", UserInfo.siteId);
            map.put("categoryId", categoryId);
            map.put("currentPage", String.valueOf(currentPage + 1));
            String paramsJson = JsonUtils.toJson(map);
            RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_product_list));
            params.addBodyParameter("params", paramsJson);
            HttpUtils.request(context, params, new HttpCallback(context) {
                @Override
                public void onFailure(Message message) {
                    lvMoreList.onRefreshComplete(false);
                }

                @Override
                public void onSuccess(Message msg) {
                    lvMoreList.onRefreshComplete(false);
                    PageJson<ShopProduct> j = JsonUtils.parsePage(context, msg.obj.toString(), ShopProduct.class);
                    if (j == null)
                        return;
                    // Paging fields update before the item check, so an empty page still advances
                    // currentPage toward totalPage.
                    currentPage = j.getCurrentPage();
                    pageSize = j.getPageSize();
                    totalCount = j.getTotalCount();
                    totalPage = j.getTotalPage();
                    List<ShopProduct> objs = j.getObjs();
                    if (objs != null && objs.size() > 0) {
                        // Appends to the list from the earlier response, then hands that same list
                        // back to the adapter.
                        products.addAll(objs);
                        productAdapter.setItems(products);
                        productAdapter.notifyDataSetChanged();
                    }
                }
            }, false);
        } else {
            lvMoreList.onRefreshComplete(false);
            showToastResource(R.string.in_the_end, Toast.LENGTH_LONG);
        }
    }

    /**
     * Category list adapter that reads the outer productTypes directly and paints the row at
     * selectedPosition white.
     */
    class ProductTypeAdapter extends BaseAdapter{
        /**
         * Defaults to 0, matching the first category that loadProductTypes selects.
         */
        int selectedPosition;
        class ViewHolder{
            @BindView(R.id.img_product_type_title)
            ImageView imgTitle;
            @BindView(R.id.tv_product_type_title)
            TextView tvTitle;
            @BindView(R.id.tv_main_product)
            LinearLayout llMainProduct;

            /**
             * Runs once per inflated row: binds the child views, then sets the text size and the
             * image's size and vertical margins, which recycled rows keep.
             */
            ViewHolder(View view){
                ButterKnife.bind(this, view);
                ViewUtils.setTextSize(tvTitle, TextSizeUtils.getInteger(R.integer.text_hint_size));
                LayoutSizer.setViewWidth(imgTitle, 80);
                LayoutSizer.setViewHeight(imgTitle, 80);
                LayoutSizer.setViewMargins(imgTitle, 0, 10, 0, 10);
            }
        }

        @Override
        public int getCount() {
            // Guards against a null list so the list shows no rows rather than failing.
            return productTypes == null ? 0 : productTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return productTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its holder in the tag, so it skips inflating and
            // binding.
            if (convertView == null){
                convertView = TextSizeUtils.inflate(R.layout.item_product_type);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            ProductType pt = productTypes.get(position);
            // A null entry leaves the recycled row's previous image and title in place.
            if (pt != null){
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setCircular(true)
                        .setFadeIn(true)
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .setAutoRotate(true)
                        .setUseMemCache(true)
                        .setLoadingDrawableId(R.mipmap.item_pay)
                        .setFailureDrawableId(R.mipmap.item_pay)
                        .build();
                x.image().bind(holder.imgTitle, UrlUtils.buildUrl(pt.getImage()), imageOptions);
                holder.tvTitle.setText(pt.getName());
            }
            // Both branches set the background because recycled rows may keep the highlight of
            // another position.
            if (selectedPosition == position){
                holder.llMainProduct.setBackgroundResource(R.color.white);
            } else {
                holder.llMainProduct.setBackgroundResource(R.color.background);
            }
            return convertView;
        }
    }
}
