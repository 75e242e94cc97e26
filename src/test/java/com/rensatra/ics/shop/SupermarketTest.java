/*
 * Checks the shop reached from home slot 4: the category list, products paged ten at a time, a
 * product's detail header with its paged reviews, and products that cannot be ordered.
 * openSupermarket only logs in and opens the slot. The other steps use the ShopAppTest list
 * helpers against the seeded products and reviews.
 */
package com.rensatra.ics.shop;

import com.rensatra.ics.ui.activity.CommodityDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home slot 4: categories, paged products, a product's detail and reviews, what can't be ordered. */
public class SupermarketTest extends ShopAppTest {
    private void openSupermarket() {
        loginResident();
        host.item("gv_fragment_home_operate", 4);
    }

    @Test
    public void productsOfTheChosenCategoryLoadPageByPage() {
        openSupermarket();
        assertEquals("桶装水 | 粮油 | 日用品", shown("lv_classify_main_list"));
        // The first category has twelve products: ten on the first page and two more on scroll,
        // after which a scroll only toasts. Pulling reloads the first page, and category 1 has two
        // products.
        assertEquals(10, rows("lv_classify_more_list"));
        host.scroll("lv_classify_more_list");
        assertEquals(12, rows("lv_classify_more_list"));
        assertEquals("山泉水12号 | ￥30.00", row("lv_classify_more_list", 12));
        host.newToasts();
        host.scroll("lv_classify_more_list");
        assertEquals("[已经到底了]", host.newToasts().toString());
        host.pull("lv_classify_more_list");
        assertEquals(10, rows("lv_classify_more_list"));
        host.item("lv_classify_main_list", 1);
        assertEquals(2, rows("lv_classify_more_list"));
        assertEquals("东北大米 10kg | ￥60.00", row("lv_classify_more_list", 1));
    }

    @Test
    public void productShowsItsDetailAndPagedReviewsWithAnonymousNamesMasked() {
        openSupermarket();
        host.item("lv_classify_more_list", 1);
        // Row 0 of the comments list is its header, holding the product's details and a review
        // count of 11. The reviews then show ten at first and one more after a scroll.
        String header = row("lmlv_reply_comment_list", 0);
        for (String part : new String[]{"农夫山泉 18.9L", "￥20.00 桶", "月售10笔", "库存:5", "规格: | 18.9L",
                "产地: | 暂无信息", "品牌：农夫山泉", "备注：送水上门", "用户评价(11)"}) {
            assertTrue(header, header.contains(part));
        }
        assertEquals(10, rows("lmlv_reply_comment_list"));
        assertTrue(row("lmlv_reply_comment_list", 1).startsWith("用户11号"));
        host.scroll("lmlv_reply_comment_list");
        assertEquals(11, rows("lmlv_reply_comment_list"));
        // The eleventh review's name is masked with *** between its first and last characters.
        assertTrue(row("lmlv_reply_comment_list", 11).startsWith("王***明"));
    }

    @Test
    public void productNotForSaleOrOutOfStockCannotBeOrdered() {
        openSupermarket();
        host.item("lv_classify_main_list", 1);
        host.item("lv_classify_more_list", 1);
        // The first product of category 1 is sold out and the second has stock 0. In both cases
        // tapping the order button leaves CommodityDetailActivity in front.
        assertTrue(row("lmlv_reply_comment_list", 0).contains("已售罄"));
        host.tap("btn_activity_commodity_detail");
        top(CommodityDetailActivity.class);
        host.back();
        host.item("lv_classify_more_list", 2);
        assertTrue(row("lmlv_reply_comment_list", 0).contains("库存:0"));
        host.tap("btn_activity_commodity_detail");
        top(CommodityDetailActivity.class);
    }
}
