/*
 * Drives shop network calls through App.retrofit's ApiService, each enqueued asynchronously with a
 * Tcallback whose handler treats code > 0 as success. reqGoods loads a product page, stops the
 * refresh view and passes the result to showGoodsData, which fills a ShopAdapter and manages its
 * load-more state. addCartOrBuyDirect and checkBuyMallGoods either add to the cart or run a
 * direct-buy check, and on success build a one-line ShopCarListInfo for
 * OrderPayActivity.startWithCart. checkBuyMarketGoods sends a market order for checking and opens
 * the market order page. The class keeps no state of its own.
 */
package com.cysalio.bean.mall;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.leyi.chaoting.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.seller.SellerGoodsInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.shopMall.OrderPayActivity;
import com.cysalio.module.shopMall.ShopAdapter;
import com.cysalio.utils.ToastUtils;
import com.cysalio.view.CusRefreshLayout;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShopUtils {
    private ShopUtils() {
    }

    /**
     * The nested holder class is initialized, and the instance built, only on the first call; JVM
     * class initialization makes that step thread-safe.
     */
    public static ShopUtils getInstance() {
        return ShopUtils.SingletonClassInstance.instance;
    }

    private static class SingletonClassInstance {
        private static final ShopUtils instance = new ShopUtils();
    }

    /**
     * Loads one page of shop products. swipe may be null; the adapter is updated in showGoodsData
     * once the callback arrives. onLoadMoreFail may be null.
     */
    public void reqGoods(final CusRefreshLayout swipe,
                         final ShopAdapter adapter,
                         final boolean isRefresh,
                         boolean typeListData,
                         long shopId,
                         long branchId,
                         long cateId,
                         final int pageNo,
                         final Runnable onLoadMoreFail) {
        App.retrofit.create(ApiService.class)
                .getShopProductList(shopId, branchId, cateId, pageNo)
                .enqueue(new Tcallback<BaseEntity<ShopMallInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<ShopMallInfo> t, int code) {
                        // The refresh view stops on failures too, before any data handling.
                        if (swipe != null) {
                            swipe.stopRefresh();
                        }
                        showGoodsData(t, code, isRefresh, adapter, pageNo, onLoadMoreFail);
                    }
                });
    }

    /**
     * Shows data only when code > 0, and t.data.list must then be non-null. On a refresh the grid
     * is kept to an even count: 7 items show as 6, but an odd count of 1 stays 1. A failed
     * load-more runs onLoadMoreFail, if given, for the caller to step its page back, and reports
     * the failure on the footer.
     */
    public void showGoodsData(BaseEntity<ShopMallInfo> t, int code, boolean isRefresh, ShopAdapter adapter, int pageNo, Runnable onLoadMoreFail) {
        if (code > 0) {
            // nums is taken before any trimming, so the page-size check below sees the count the
            // server sent.
            int nums = t.data.list.size();
            if (isRefresh) {
                if (nums != 0) {
                    if (nums % 2 == 0) {
                        adapter.setNewData(t.data.list);
                    } else {
                        if (t.data.list.size() > 2) {//如果不足两个不移除
                            t.data.list.remove(nums - 1);
                        }
                        adapter.setNewData(t.data.list);
                    }
                } else {
                    // An empty refresh clears the backing list in place and shows the shop empty
                    // view. notifyDataSetChanged is needed because the list was changed directly.
                    adapter.getData().clear();
                    adapter.setEmptyView(adapter.getShopEmptyView());
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (nums > 0) {
                    // The old size is kept so the inserted range can be worked out after trimming.
                    int size = adapter.getData().size();
                    //插入数据

                    adapter.getData().addAll(t.data.list);

                    // Parity is checked on the combined list. With 6 shown and 7 arriving, 13
                    // becomes 12, so 6 rows are reported as inserted.
                    if (adapter.getData().size() % 2 != 0) {
                        if (adapter.getData().size() > 2) {//如果不足两个不移除
                            adapter.getData().remove(adapter.getData().size() - 1);
                        }
                    }
                    // Adapter positions count header views while getData() does not, so the start
                    // is shifted by getHeaderLayoutCount().
                    adapter.notifyItemRangeInserted(size + adapter.getHeaderLayoutCount(), adapter.getData().size() - size);
                }

            }

            // A page shorter than 20 is taken as the last one. loadMoreEnd gets true only on page
            // 1 with the Normal empty type; a full page keeps load-more open through
            // loadMoreComplete.
            if (nums < 20) {
                adapter.loadMoreEnd(pageNo == 1 && adapter.getEmptyType() == ShopAdapter.ShopEmptyType.Normal);
            } else {
                adapter.loadMoreComplete();
            }

            if (isRefresh) {
                adapter.setEnableLoadMore(true);
            }
        } else if (!isRefresh) {
            if (onLoadMoreFail != null) {
                onLoadMoreFail.run();
            }
            adapter.loadMoreFail();
        }

    }

    /**
     * Adds the selected SKU to the cart or checks it for a direct buy. A selectIndex of -1 is
     * written back into detailInfo as 0 before goodsList is indexed, so the call changes the
     * detail object. goodsList must hold that index.
     */
    public void addCartOrBuyDirect(final Context context, final ShopDetailInfo detailInfo, final int count, boolean isAddCart) {
        if (detailInfo.selectIndex == -1) {
            detailInfo.selectIndex = 0;
        }

        final ShopDetailInfo.GoodInfo info = detailInfo.goodsList.get(detailInfo.selectIndex);
        if (isAddCart) {
            AddCartBean addCartBean = new AddCartBean();
            List<AddCartBean.AddCartItem> lists = new ArrayList<>();
            AddCartBean.AddCartItem addCartItem = new AddCartBean.AddCartItem();
            addCartItem.num = count;
            addCartItem.skuId = info.goodsId;
            lists.add(addCartItem);
            addCartBean.cartAddMos = lists;

            // fastjson serializes the bean into a JSON body whose cartAddMos array holds the
            // single item.
            String json = JSON.toJSONString(addCartBean);
            final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            App.retrofit.create(ApiService.class)
                    .addGoodsToCart(body)
                    .enqueue(new Tcallback<BaseEntity<AddCartBean.AddCartItem>>() {
                        @Override
                        public void onCallback(BaseEntity<AddCartBean.AddCartItem> t, int code) {
                            if (code > 0) {
                                // On success the reply's data must be non-null, because its
                                // cartNum is posted with event 3025 after the layout toast. Events
                                // 4004 and 3031 follow.
                                ToastUtils.showLayoutToast(R.layout.cc);
                                EventBus.getDefault().post(MsgEvent.obtainInt(3025, t.data.cartNum));
                                EventBus.getDefault().post(MsgEvent.obtain(4004));
                                EventBus.getDefault().post(MsgEvent.obtain(3031));
                            }
                        }
                    });
        } else {
            App.retrofit.create(ApiService.class)
                    .checkDirectBuy(info.goodsId + "", count)
                    .enqueue(new Tcallback<BaseEntity<String>>() {
                        @Override
                        public void onCallback(BaseEntity<String> t, int code) {
                            // Success needs both a positive callback code and a body code of 200.
                            // Only t.code is read, never t.data, and the callback is built with
                            // acceptNullData(true).
                            if (code > 0 && t.code == 200) {
                                ShopCarListInfo carInfo = new ShopCarListInfo();
                                ArrayList<ShopCarHeadInfo> lists = new ArrayList<>();
                                ShopCarHeadInfo headInfo = new ShopCarHeadInfo();
                                headInfo.productId = detailInfo.productId;
                                headInfo.goodsNum = count;
                                headInfo.goodsIcon = info.picture;
                                headInfo.skuId = info.goodsId;
                                headInfo.goodsName = detailInfo.name;
                                headInfo.icons = detailInfo.icons;
                                StringBuilder builder = new StringBuilder();
                                List<String> strings = new ArrayList<>();
                                // Each key of info.map is matched to format attributes with that
                                // id, and the names of values whose id equals the mapped value are
                                // added. For example, map 1→11, 2→21, with value 11 of attribute 1
                                // named Red and value 21 of attribute 2 named L, gives Red，L.
                                // productFormatList must be non-null here.
                                if (info.map != null && !info.map.isEmpty()) {
                                    for (String key : info.map.keySet()) {
                                        for (ShopDetailInfo.ProductAttrInfo attrInfo : detailInfo.productFormatList) {
                                            if (TextUtils.equals(key, attrInfo.id)) {
                                                // A matching attribute with no values ends the scan
                                                // of the format list for this key and adds nothing.
                                                if (attrInfo.valJsonList != null) {
                                                    for (ShopDetailInfo.ValJsonInfo valJsonInfo : attrInfo.valJsonList) {
                                                        if (TextUtils.equals(info.map.get(key), valJsonInfo.id))
                                                            strings.add(valJsonInfo.name);
                                                    }

                                                } else
                                                    break;
                                            }
                                        }

                                    }

                                    // Joins the names with a full-width comma, with none after the
                                    // last name; an empty list leaves the text empty.
                                    for (int i = 0; i < strings.size(); i++) {
                                        if (i == strings.size() - 1) {
                                            builder.append(strings.get(i));
                                        } else {
                                            builder.append(strings.get(i)).append("，");
                                        }
                                    }
                                }

                                headInfo.goodsPrice = info.price;
                                headInfo.json = builder.toString();

                                lists.add(headInfo);
                                // info.price must parse as a decimal. The total is price times
                                // count, rounded half up to two places: 9.995 × 3 = 29.985 gives
                                // 29.99.
                                BigDecimal decimal = new BigDecimal(info.price);
                                BigDecimal decimal1 = new BigDecimal(count + "");
                                carInfo.allAmount = decimal.multiply(decimal1).setScale(2, RoundingMode.HALF_UP).toString();
                                carInfo.fromType = 0;
                                carInfo.cartList = lists;
                                OrderPayActivity.startWithCart(context, carInfo);

                                EventBus.getDefault().post(MsgEvent.obtain(4004));
                            }
                        }
                    }.acceptNullData(true));
        }
    }

    /**
     * Direct-buys one unit of a seller's goods. skuId is sent as is but stored through
     * Long.parseLong, so it must be a numeric string or the callback throws. The spec text comes
     * ready-made from formatString, productId stays 0 and no event is posted.
     */
    public void checkBuyMallGoods(final Context context, final SellerGoodsInfo.SellerGoodDetailInfo detailInfo) {
        App.retrofit.create(ApiService.class)
                .checkDirectBuy(detailInfo.skuId, 1)
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> t, int code) {
                        if (code > 0 && t.code == 200) {
                            ShopCarListInfo carInfo = new ShopCarListInfo();
                            ArrayList<ShopCarHeadInfo> lists = new ArrayList<>();
                            ShopCarHeadInfo headInfo = new ShopCarHeadInfo();
                            headInfo.goodsNum = 1;
                            headInfo.goodsIcon = detailInfo.picture;
                            headInfo.skuId = Long.parseLong(detailInfo.skuId);
                            headInfo.goodsName = detailInfo.productName;
                            headInfo.icons = detailInfo.icons;
                            headInfo.goodsPrice = detailInfo.price;
                            headInfo.json = detailInfo.formatString;

                            lists.add(headInfo);
                            // Multiplying by 1 only fixes the scale: a price of 12.5 yields 12.50.
                            BigDecimal decimal = new BigDecimal(detailInfo.price);
                            BigDecimal decimal1 = new BigDecimal("1");
                            carInfo.allAmount = decimal.multiply(decimal1).setScale(2, RoundingMode.HALF_UP).toString();
                            carInfo.fromType = 0;
                            carInfo.cartList = lists;
                            OrderPayActivity.startWithCart(context, carInfo);
                        }
                    }
                });
    }

    /**
     * Sends shopId and the goods list to checkBillGoods as one fastjson body, keyed shopId and
     * productOrderInfos.
     */
    public void checkBuyMarketGoods(final Context context, long shopId, List<SellerGoodsInfo.SellerGoodDetailInfo> detailInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("productOrderInfos", detailInfo);

        String json = JSON.toJSONString(map);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        App.retrofit.create(ApiService.class)
                .checkBillGoods(body)
                .enqueue(new Tcallback<BaseEntity<MarketGoodsCheckInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<MarketGoodsCheckInfo> t, int code) {
                        // t is checked for null, but t.data is passed on as received, along with
                        // the Market type given by name.
                        if (code > 0 && t != null) {
                            OrderPayActivity.startWithMarket(context, t.data, OrderPayActivity.OrderType.Market.name());
                        }
                    }
                });
    }
}
