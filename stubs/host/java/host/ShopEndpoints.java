package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the server stand-in (StandInServer).
 * Shop: categories, products and their reviews, orders with their states, delivery addresses.
 * An order keeps three states, as the app reads them: orderStatus (UNCONFIRMED, CONFIRMED,
 * COMPLETED, CANCELLED), paymentStatus (UNPAID, PAID, APPLYREFUNDS, REFUNDED) and shippingStatus
 * (UNSHIPPED, SHIPPED, APPLYRETURNED, RETURNED); the list gives them as one code, order x100 +
 * payment x10 + shipping (211 = confirmed, unpaid, unshipped).
 */
class ShopEndpoints {
    private static final List<String> ORDER = Arrays.asList("UNCONFIRMED", "CONFIRMED", "COMPLETED", "CANCELLED");
    private static final List<String> PAYMENT = Arrays.asList("UNPAID", "PAID", "APPLYREFUNDS", "REFUNDED");
    private static final List<String> SHIPPING = Arrays.asList("UNSHIPPED", "SHIPPED", "APPLYRETURNED", "RETURNED");

    static void register(final StandInServer server) {
        final StandInServer.Store store = server.store;

        server.on("url_product_type_list", call -> StandInServer.list(store.table("productTypes")));

        server.on("url_get_product_list", call -> StandInServer.page(
                store.where("products", "categoryId", call.str("categoryId")),
                call.num("currentPage", 1), call.num("pageSize", 10)));

        server.on("url_get_product_detail", call -> {
            JsonObject product = product(store, call.str("productId"));
            JsonObject out = product.deepCopy();
            out.addProperty("reviewNum", store.where("productComments", "productId", product.get("id").getAsString()).size());
            return StandInServer.object(out);
        });

        server.on("url_product_comment_list", call -> {
            List<JsonObject> rows = store.where("productComments", "productId", call.str("productId"));
            rows.sort(newest("reviewTime"));
            return StandInServer.page(rows, call.num("currentPage", 1), call.num("pageSize", 10));
        });

        server.on("url_receipt_address_list", call ->
                StandInServer.list(store.where("receiptAddresses", "userId", call.userId())));

        server.on("url_add_or_edit_receipt_address", call -> {
            String userId = call.userId();
            String receiver = call.str("receiver");
            String tel = call.str("tel");
            String address = call.str("address");
            if (empty(receiver) || empty(tel) || empty(address)) {
                throw new StandInServer.Refused("收货人、电话和地址不能为空");
            }
            if (!tel.matches("1\\d{10}")) {
                throw new StandInServer.Refused("手机号码格式不正确");
            }
            JsonObject row;
            if (empty(call.str("addressId"))) {
                row = new JsonObject();
                row.addProperty("id", store.newId());
                row.addProperty("userId", userId);
                store.table("receiptAddresses").add(row);
            } else {
                row = address(store, userId, call.str("addressId"));
            }
            boolean choose = "true".equals(call.str("choose"));
            if (choose) {
                for (JsonObject other : store.where("receiptAddresses", "userId", userId)) {
                    other.addProperty("choose", false);
                }
            }
            row.addProperty("receiver", receiver);
            row.addProperty("tel", tel);
            row.addProperty("address", address);
            row.addProperty("choose", choose);
            return StandInServer.ok();
        });

        server.on("url_delete_receipt", call -> {
            store.table("receiptAddresses").remove(address(store, call.userId(), call.str("addressId")));
            return StandInServer.ok();
        });

        server.on("url_order_create", call -> {
            String userId = call.userId();
            JsonObject product = product(store, call.str("productId"));
            JsonObject address = address(store, userId, call.str("receiverId"));
            int quantity = call.num("quantity", 0);
            int stock = product.get("availableStock").getAsInt();
            if (!product.get("marketable").getAsBoolean()) {
                throw new StandInServer.Refused("商品已下架");
            }
            if (quantity < 1 || quantity > stock) {
                throw new StandInServer.Refused("商品库存不足");
            }
            product.addProperty("availableStock", stock - quantity);
            product.addProperty("monthlySales", product.get("monthlySales").getAsInt() + quantity);
            double price = product.get("price").getAsDouble();
            String id = store.newId();
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("sn", "2025" + id);
            order.addProperty("userId", userId);
            order.addProperty("productId", product.get("id").getAsString());
            order.addProperty("productName", product.get("name").getAsString());
            order.addProperty("productImg", product.get("img").getAsString());
            order.addProperty("productPrice", price);
            order.addProperty("quantity", quantity);
            order.addProperty("freight", 0);
            order.addProperty("amount", price * quantity);
            order.addProperty("paymentMethodId", call.str("paymentMethodId"));
            order.addProperty("consignee", address.get("receiver").getAsString());
            order.addProperty("phone", address.get("tel").getAsString());
            order.addProperty("address", address.get("address").getAsString());
            order.addProperty("orderStatus", "CONFIRMED");
            order.addProperty("paymentStatus", "UNPAID");
            order.addProperty("shippingStatus", "UNSHIPPED");
            order.addProperty("isReview", 0);
            order.addProperty("createTime", System.currentTimeMillis());
            for (String time : new String[]{"paymentTime", "shippingTime", "finishedTime"}) {
                order.addProperty(time, 0);
            }
            store.table("orders").add(order);
            JsonObject info = new JsonObject();
            info.addProperty("msg", id);
            info.addProperty("sn", order.get("sn").getAsString());
            return StandInServer.object(info);
        });

        server.on("url_order_page_list", call -> {
            String status = call.str("status") == null ? "0" : call.str("status");
            String search = call.str("searchContent");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : store.where("orders", "userId", call.userId())) {
                boolean open = is(order, "orderStatus", "CONFIRMED") && !is(order, "paymentStatus", "APPLYREFUNDS", "REFUNDED");
                boolean keep = status.equals("0")
                        || status.equals("1") && open && is(order, "shippingStatus", "UNSHIPPED")
                        || status.equals("2") && open && is(order, "shippingStatus", "SHIPPED")
                        || status.equals("3") && is(order, "orderStatus", "COMPLETED")
                        && order.get("isReview").getAsInt() == 0;
                if (keep && (empty(search) || order.get("productName").getAsString().contains(search)
                        || order.get("sn").getAsString().contains(search))) {
                    JsonObject row = order.deepCopy();
                    row.addProperty("orderState", state(order));
                    rows.add(row);
                }
            }
            rows.sort(newest("createTime"));
            return StandInServer.page(rows, call.num("currentPage", 1), call.num("pageSize", 10));
        });

        server.on("url_order_detail", call -> {
            JsonObject order = order(store, call);
            JsonObject out = order.deepCopy();
            JsonObject item = new JsonObject();
            item.addProperty("name", order.get("productName").getAsString());
            item.addProperty("price", order.get("productPrice").getAsDouble());
            item.addProperty("quantity", order.get("quantity").getAsInt());
            item.addProperty("path", order.get("productImg").getAsString());
            JsonArray items = new JsonArray();
            items.add(item);
            out.add("orderItems", items);
            out.addProperty("total", order.get("quantity").getAsInt());
            out.addProperty("paymentMethod", "1".equals(order.get("paymentMethodId").getAsString()) ? "在线支付" : "货到付款");
            return StandInServer.object(out);
        });

        server.on("url_cancel_order", call -> {
            JsonObject order = order(store, call);
            require(order, "orderStatus", "订单当前状态不能取消", "CONFIRMED");
            require(order, "paymentStatus", "订单当前状态不能取消", "UNPAID");
            require(order, "shippingStatus", "订单当前状态不能取消", "UNSHIPPED");
            order.addProperty("orderStatus", "CANCELLED");
            order.addProperty("finishedTime", System.currentTimeMillis());
            JsonObject product = store.findBy("products", "id", order.get("productId").getAsString());
            if (product != null) {
                product.addProperty("availableStock", product.get("availableStock").getAsInt() + order.get("quantity").getAsInt());
            }
            return StandInServer.ok();
        });

        server.on("url_confirm_order", call -> {
            JsonObject order = order(store, call);
            require(order, "orderStatus", "订单当前状态不能确认收货", "CONFIRMED");
            require(order, "shippingStatus", "订单当前状态不能确认收货", "SHIPPED");
            require(order, "paymentStatus", "订单当前状态不能确认收货", "UNPAID", "PAID");
            long now = System.currentTimeMillis();
            if (is(order, "paymentStatus", "UNPAID")) {
                // Cash on delivery: paid when the goods are handed over.
                order.addProperty("paymentTime", now);
            }
            order.addProperty("paymentStatus", "PAID");
            order.addProperty("orderStatus", "COMPLETED");
            order.addProperty("finishedTime", now);
            return StandInServer.ok();
        });

        server.on("url_delete_order", call -> {
            JsonObject order = order(store, call);
            if (!is(order, "orderStatus", "COMPLETED", "CANCELLED") && !is(order, "paymentStatus", "REFUNDED")
                    && !is(order, "shippingStatus", "RETURNED")) {
                throw new StandInServer.Refused("订单未完成，不能删除");
            }
            store.table("orders").remove(order);
            return StandInServer.ok();
        });

        server.on("url_order_evaluate", call -> {
            JsonObject user = call.user();
            JsonObject order = store.findBy("orders", "id", call.str("orderId"));
            if (order == null || !order.get("userId").getAsString().equals(user.get("id").getAsString())) {
                throw new StandInServer.Refused("订单不存在");
            }
            require(order, "orderStatus", "订单完成后才能评价", "COMPLETED");
            if (order.get("isReview").getAsInt() != 0) {
                throw new StandInServer.Refused("订单已评价");
            }
            if (empty(call.str("content"))) {
                throw new StandInServer.Refused("评价内容不能为空");
            }
            JsonArray images = new JsonArray();
            if (call.params.has("images")) {
                for (JsonElement id : call.params.getAsJsonArray("images")) {
                    JsonObject file = store.findBy("files", "id", id.getAsString());
                    if (file != null) {
                        JsonObject image = new JsonObject();
                        image.addProperty("path", file.get("path").getAsString());
                        images.add(image);
                    }
                }
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("productId", order.get("productId").getAsString());
            comment.addProperty("reviewId", store.newId());
            comment.addProperty("name", user.get("nickname").getAsString());
            comment.addProperty("headImg", user.get("photo").getAsString());
            comment.addProperty("isAnonymous", false);
            comment.addProperty("content", call.str("content"));
            comment.addProperty("score", Math.max(1, Math.min(5, call.num("score", 5))));
            comment.addProperty("reviewTime", System.currentTimeMillis());
            comment.add("reviewImgs", images);
            store.table("productComments").add(comment);
            order.addProperty("isReview", 1);
            return StandInServer.ok();
        });

        server.on("url_return_goods", call -> {
            JsonObject order = order(store, call);
            require(order, "shippingStatus", "订单当前状态不能退货", "SHIPPED");
            require(order, "orderStatus", "订单当前状态不能退货", "CONFIRMED");
            order.addProperty("shippingStatus", "APPLYRETURNED");
            order.addProperty("returnsReason", call.str("returnsReason"));
            order.addProperty("goodsStatus", call.str("goodsStatus"));
            return StandInServer.ok();
        });

        server.on("url_refunds", call -> {
            JsonObject order = order(store, call);
            require(order, "paymentStatus", "订单当前状态不能退款", "PAID");
            require(order, "orderStatus", "订单当前状态不能退款", "CONFIRMED");
            order.addProperty("paymentStatus", "APPLYREFUNDS");
            order.addProperty("refundsReason", call.str("refundsReason"));
            order.addProperty("goodsStatus", call.str("goodsStatus"));
            return StandInServer.ok();
        });
    }

    /** The state code the app switches on: order x100 + payment x10 + shipping. */
    static int state(JsonObject order) {
        return (ORDER.indexOf(order.get("orderStatus").getAsString()) + 1) * 100
                + (PAYMENT.indexOf(order.get("paymentStatus").getAsString()) + 1) * 10
                + SHIPPING.indexOf(order.get("shippingStatus").getAsString()) + 1;
    }

    private static JsonObject product(StandInServer.Store store, String id) {
        JsonObject product = id == null ? null : store.findBy("products", "id", id);
        if (product == null) {
            throw new StandInServer.Refused("商品不存在");
        }
        return product;
    }

    private static JsonObject address(StandInServer.Store store, String userId, String id) {
        JsonObject row = id == null ? null : store.findBy("receiptAddresses", "id", id);
        if (row == null || !row.get("userId").getAsString().equals(userId)) {
            throw new StandInServer.Refused("收货地址不存在");
        }
        return row;
    }

    /** The caller's order named by the `id` param. */
    private static JsonObject order(StandInServer.Store store, StandInServer.Call call) {
        JsonObject order = call.str("id") == null ? null : store.findBy("orders", "id", call.str("id"));
        if (order == null || !order.get("userId").getAsString().equals(call.userId())) {
            throw new StandInServer.Refused("订单不存在");
        }
        return order;
    }

    private static boolean is(JsonObject row, String field, String... values) {
        return Arrays.asList(values).contains(row.get(field).getAsString());
    }

    private static void require(JsonObject row, String field, String refusal, String... values) {
        if (!is(row, field, values)) {
            throw new StandInServer.Refused(refusal);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Comparator<JsonObject> newest(final String field) {
        return (a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong());
    }
}
