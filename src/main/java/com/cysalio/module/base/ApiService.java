/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface: login and account
 * binding, addresses, wish and toy lists, resale listings, mall and cart, orders and refunds,
 * community posts and comments, messages, search, wallet, coupons and sign-in. Retrofit builds
 * each request from the annotations: the verb and relative path, @Query arguments as query
 * entries, @Path arguments filling placeholders, and @Body as the request body. Each method
 * returns an unexecuted Call, so no request is sent until execute or enqueue runs, and each Call
 * instance runs only once. Most responses are typed as BaseEntity envelopes around a payload.
 */
package com.cysalio.module.base;

import com.cysalio.bean.AddressMeta;
import com.cysalio.bean.AttentionPostCover;
import com.cysalio.bean.AwardWrap;
import com.cysalio.bean.BadWordBean;
import com.cysalio.bean.BannerWrap;
import com.cysalio.bean.CouponEntity;
import com.cysalio.bean.Distributor;
import com.cysalio.bean.DrawBackApplyData;
import com.cysalio.bean.DrawBackApplyDetailInfo;
import com.cysalio.bean.InviteInfo;
import com.cysalio.bean.Logistic;
import com.cysalio.bean.PublishStickerInfo;
import com.cysalio.bean.PublishSuccessInfo;
import com.cysalio.bean.ShopGoodsListBean;
import com.cysalio.bean.ShopHomepageTopBean;
import com.cysalio.bean.ShopMallType;
import com.cysalio.bean.ShopSellingBean;
import com.cysalio.bean.SignInfo;
import com.cysalio.bean.SysIcon;
import com.cysalio.bean.UpdatePswBean;
import com.cysalio.bean.WxpayRet;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.address.Address;
import com.cysalio.bean.base.PageWrap;
import com.cysalio.bean.home.AdInfoBean;
import com.cysalio.bean.mall.AddCartBean;
import com.cysalio.bean.mall.BaseShopInfo;
import com.cysalio.bean.mall.MarketGoodsCheckInfo;
import com.cysalio.bean.mall.ShopCarListInfo;
import com.cysalio.bean.mall.ShopDetailInfo;
import com.cysalio.bean.mall.ShopMallInfo;
import com.cysalio.bean.mall.ShopStockInfo;
import com.cysalio.bean.message.CommentMessage;
import com.cysalio.bean.message.FavorMessage;
import com.cysalio.bean.message.FollowMessage;
import com.cysalio.bean.message.OfflineMessage;
import com.cysalio.bean.message.RelationState;
import com.cysalio.bean.myinfo.FansInfo;
import com.cysalio.bean.myinfo.MyInfoBean;
import com.cysalio.bean.myinfo.User;
import com.cysalio.bean.myinfo.UserToyListBean;
import com.cysalio.bean.order.OrderInfo;
import com.cysalio.bean.order.OrderWrap;
import com.cysalio.bean.order.PostBean;
import com.cysalio.bean.order.PostageFeeInfo;
import com.cysalio.bean.search.SearchHots;
import com.cysalio.bean.search.SearchListBean;
import com.cysalio.bean.search.SearchWords;
import com.cysalio.bean.search.SearchWrap;
import com.cysalio.bean.seller.SaleInfo;
import com.cysalio.bean.seller.SellerGoodsInfo;
import com.cysalio.bean.seller.SellerHeadInfo;
import com.cysalio.bean.seller.ShareSaleInfo;
import com.cysalio.bean.topic.AllTopicInfo;
import com.cysalio.bean.topic.Comment;
import com.cysalio.bean.topic.HotTopicInfo;
import com.cysalio.bean.topic.NewestPostCover;
import com.cysalio.bean.topic.PostCover;
import com.cysalio.bean.topic.PostDetail;
import com.cysalio.bean.topic.Topic;
import com.cysalio.bean.topic.UserHomeListBean;
import com.cysalio.bean.toy.MySaleCenterBean;
import com.cysalio.bean.toy.ToyMallInfo;
import com.cysalio.bean.toy.wishListBean;
import com.cysalio.bean.wallet.AliInfoBean;
import com.cysalio.bean.wallet.BillsListBean;
import com.cysalio.bean.wallet.UserBillInfoBean;
import com.cysalio.bean.wallet.UserWallet;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Api接口
 */
public interface ApiService {
    /*user*/
    @GET("business/user/login")
    Call<Account> loginAccount(@Query("loginType") String loginType, @Query("pushToken") String pushToken,
                                      @Query("loginToken") String loginToken, @Query("verifyCode") String verifyCode,
                                      @Query("channelName") String channelName, @Query("channelToken") String channelToken,
                                      @Query("accessToken") String accessToken, @Query("openId") String openId,
                                      @Query("thirdType") String thirdType, @Query("thirdToken") String thirdToken,
                                      @Query("avatar") String pic, @Query("nickName") String nickName,
                                      @Query("sex") String sex);

    /**
     * Hits the same login endpoint as loginAccount, adding country, province and city in a
     * different argument order. Query names come from the annotations, so swapping two String
     * arguments still compiles but sends each value under the other key. Strings passed as null
     * are left out of the query string, so one signature serves requests that need only some of
     * these fields.
     */
    @GET("business/user/login")
    Call<Account> loginAccountWithProfile(@Query("loginToken") String loginToken, @Query("loginType") String loginType,
                         @Query("verifyCode") String verifyCode, @Query("nickName") String nickName, @Query("avatar") String avatar,
                         @Query("pushToken") String pushToken, @Query("channelName") String channelName, @Query("channelToken") String channelToken,
                         @Query("accessToken") String accessToken, @Query("openId") String openId, @Query("sex") String sex,
                         @Query("country") String country, @Query("province") String province, @Query("city") String city);

    @GET("business/user/login")
    Call<Account> loginAccount(@QueryMap HashMap<String, String> map);

    /**
     * updateType is a primitive int, so it is always sent; updateValue carries the new value as
     * text, and a null updateValue drops that parameter.
     */
    @GET("business/user/updateUserInfo")
    Call<BaseEntity<JSONObject>> updateUserInfo(@Query("updateType") int updateType, @Query("updateValue") String updateValue);

    /**
     * Takes only thirdType; bindThirdAccount below uses the same key to name the account kind, so
     * both calls must pass the same value for one account.
     */
    @GET("business/user/unBindThirdAccount")
    Call<BaseEntity<JSONObject>> unbindThirdAccount(@Query("thirdType") String thirdType);

    /**
     * Another caller of business/user/login that sends only the login type, push token, login
     * token and channel pair; the URL it produces matches loginAccount called with null for every
     * other field.
     */
    @GET("business/user/login")
    Call<Account> loginWithChannel(@Query("loginType") String loginType, @Query("pushToken") String pushToken,
                                      @Query("loginToken") String loginToken, @Query("channelName") String channelName,
                                      @Query("channelToken") String channelToken);


    /**
     * verifyType is an int and always present in the URL, even when phone or verifyCode are null
     * and dropped.
     */
    @GET("business/user/bindPhone")
    Call<BaseEntity<JSONObject>> bindPhone(@Query("phone") String phone,
                                           @Query("verifyCode") String verifyCode,
                                           @Query("verifyType") int verifyType);


    /**
     * Sends thirdToken, accessToken and openId as given; any of them passed as null is absent from
     * the request rather than sent empty.
     */
    @GET("business/user/bindThirdAccount")
    Call<BaseEntity<JSONObject>> bindThirdAccount(@Query("thirdType") String thirdType,
                                                  @Query("thirdToken") String thirdToken,
                                                  @Query("accessToken") String accessToken,
                                                  @Query("openId") String openId);

    /**
     * Takes no arguments, so the request line is the fixed path alone.
     */
    @GET("business/user/logout")
    Call<BaseEntity<JSONObject>> logout();

    /**
     * addressId is the same identifier that updateUserAddress sends as its addressId parameter.
     */
    @GET("business/user/delUserAddress")
    Call<BaseEntity<JSONObject>> deleteUserAddress(@Query("addressId") String addressId);



    /**
     * Paired with addWish and deleteWish, which change the list this call reads.
     */
    @GET("market/user/wishList")
    Call<BaseEntity<wishListBean>> getWishList();

    /**
     * Own-list variant with no id; getUserToyList reads another user's list through the {id}
     * segment.
     */
    @GET("market/userToy/list")
    Call<BaseEntity<UserToyListBean>> getMyToyList();

    /**
     * userId fills {id} after URL-encoding; a null userId makes Retrofit throw
     * IllegalArgumentException when the request is built.
     */
    @GET("market/userToy/{id}/list")
    Call<BaseEntity<UserToyListBean>> getUserToyList(@Path("id") String userId);

    /**
     * skuIds is one String, so several ids must be joined into a single value by the caller;
     * deleteWish and deleteCarts take ids the same way.
     */
    @GET("market/userToy/del")
    Call<BaseEntity<String>> deleteUserToy(@Query("skuIds") String skuIds);

    /**
     * Adds one skuId, while deleteUserToy removes by the plural skuIds string.
     */
    @GET("market/userToy/add")
    Call<BaseEntity<JSONObject>> addUserToy(@Query("skuId") String skuId);

    /**
     * Single-sku add, the counterpart of deleteWish's multi-id string.
     */
    @GET("market/user/wishAdd")
    Call<BaseEntity<JSONObject>> addWish(@Query("skuId") String skuId);

    /**
     * Returns BaseEntity<String>, unlike addWish, which is typed with a JSONObject payload.
     */
    @GET("market/user/wishDelete")
    Call<BaseEntity<String>> deleteWish(@Query("skuIds") String skuIds);


    /*mycenter*/
    @GET("business/user/userDefaultAddress")
    Call<BaseEntity<Address>> getDefaultAddress();

    /**
     * The page number is the only argument, named i in Java and sent as pageNo.
     */
    @GET("business/user/myInviteInfo")
    Call<BaseEntity<InviteInfo>> getInviteInfo(@Query("pageNo") int i);
    /*address*/
    @GET("business/user/userAddressList")
    Call<BaseEntity<List<Address>>> getUserAddressList();

    /**
     * Every address field is a separate query parameter; a String left null is omitted rather than
     * sent empty, while isDefault is an int and always sent.
     */
    @GET("business/user/updateUserAddress")
    Call<BaseEntity<JSONObject>> updateUserAddress(
            @Query("addressId") String addressId,
            @Query("toname") String toname, @Query("phone") String phone,
            @Query("addr") String addr, @Query("province") String province,
            @Query("city") String city, @Query("area") String area,
            @Query("town") String town, @Query("areaId") String areaId,
            @Query("isDefault") int isDefault
    );

    /*sale*/
    @GET("market/userSales/shareAllSale")
    Call<BaseEntity<List<ShareSaleInfo>>> getShareAllSales();

    /**
     * The leading slash makes this path absolute. Retrofit resolves it against the host of the
     * base URL and drops any path the base URL has. With a base path of /api/, paths without a
     * slash become /api/market/..., but this one becomes /market/....
     */
    @GET("/market/userSales/userSaleInfo4Add")
    Call<BaseEntity<SaleInfo>> getSaleInfoForAdd(@Query("skuId") String skuId);

    /**
     * The edit variant is keyed by userSaleId where the add variant uses skuId; both return the
     * same SaleInfo type, so one screen model can serve both.
     */
    @GET("/market/userSales/userSaleInfo4Edit")
    Call<BaseEntity<SaleInfo>> getSaleInfoForEdit(@Query("userSaleId") String userSaleId);

    @GET("/market/userSales//updateOnSale")
    Call<BaseEntity<String>> updateOnSale(@Query("userSaleId") String userSaleId, @Query("onSale") String onSale);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("market/userSales/update")
    Call<BaseEntity<String>> updateUserSale(@Body RequestBody body);

    /**
     * Same request shape as updateUserSale; only the path tells the server whether to add or
     * update, and the JSON body carries the sale data.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("market/userSales/add")
    Call<BaseEntity<String>> addUserSale(@Body RequestBody body);


    /*shop*/
    @GET("business/mall/homeProductTypeList")
    Call<BaseEntity<List<ShopMallType>>> getHomeProductTypes(@Query("position")int position);

    /**
     * typeId, sort and up are primitive longs, so all three are always in the URL and the server
     * never sees them missing; pageNo selects the page.
     */
    @GET("business/mall/productList")
    Call<BaseEntity<ShopMallInfo>> getShopProductList(@Query("typeId")long typeId,@Query("sort")long sort,@Query("up")long up,@Query("pageNo")int pageNo);

    /**
     * The product id is a long and is written into the query as its decimal string.
     */
    @GET("business/mall/productInfo")
    Call<BaseEntity<ShopDetailInfo>> getShopProductInfo(@Query("productId")long id);

    /**
     * cartGoodId may be null, in which case only shopId is sent.
     */
    @GET("business/mall/lookUserShopInfo")
    Call<BaseEntity<ShopHomepageTopBean>> getShopInfo(@Query("shopId")String id, @Query("cartGoodId")String cartGoodId);

    /**
     * The page element type is the nested SellerGoodDetailInfo class, and both pageSize and pageNo
     * are always sent because they are ints.
     */
    @GET("business/mall/lookUserShopGoodList")
    Call<BaseEntity<PageWrap<ShopGoodsListBean.SellerGoodDetailInfo>>> getShopGoodList(@Query("shopId")String id, @Query("pageSize")int pageSize, @Query("pageNo")int pageNo);

    /**
     * image is a String in the query string, so this call uploads no file data; all four values
     * are percent-encoded into the URL.
     */
    @GET("business/mall/addUserWantGood")
    Call<BaseEntity<JSONObject>> addWantGood(@Query("goodName")String goodName,@Query("format")String format,@Query("brand")String brand,
                                              @Query("image")String image);

    /**
     * Declares both Content-Type and Accept as JSON. Unlike the other JSON posts, it gives no
     * charset in the Content-Type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("economy/cart/addGoodsToCart")
    Call<BaseEntity<AddCartBean.AddCartItem>> addGoodsToCart(@Body RequestBody requestBody);
    /*shopcar*/
    @GET("economy/cart/getUserSelectedCarts")
    Call<BaseEntity<ShopCarListInfo>> getSelectedCarts();

    /**
     * Paged by pageNo and pageSize, unlike getSelectedCarts, which takes no paging arguments.
     */
    @GET("economy/cart/cartList")
    Call<BaseEntity<ShopCarListInfo>> getCartList(@Query("pageNo") int page,
                                                             @Query("pageSize") int pageSize);

    /**
     * num and isSelected are both ints and always sent, so every edit restates the quantity and
     * the selection state even when only one of them changes.
     */
    @GET("economy/cart/editCart")
    Call<BaseEntity<BaseShopInfo>> editCart(@Query("cartId") String id, @Query("num") int num, @Query("isSelected") int isSelected);

    /**
     * chooseType is an int always present in the query; the values it accepts are defined by the
     * server.
     */
    @GET("economy/cart/chooseAll")
    Call<BaseEntity<String>> chooseAllCarts(@Query("chooseType") int type);

    /**
     * cartIds is one joined String and delAll is also a String; if either is passed as null, its
     * key is absent from the URL.
     */
    @GET("economy/cart/delCart")
    Call<BaseEntity<BaseShopInfo>>  deleteCarts(@Query("cartIds") String ids, @Query("delAll") String status);

    /**
     * Sends the sku and quantity as query parameters; confirmDirectOrder, the next method, posts
     * the direct-buy order as a JSON body instead.
     */
    @GET("economy/order/directBuyCheck")
    Call<BaseEntity<String>> checkDirectBuy(@Query("skuId")String skuId,@Query("num")int num);

    /*确认订单页面*/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("economy/order/directConfirmOrder")
    Call<BaseEntity<ShopStockInfo>> confirmDirectOrder(@Body RequestBody requestBody);

    /**
     * billId is sent as a query value; the result type matches what checkBillGoods and
     * confirmBillOrder work with in the bill flow.
     */
    @GET("economy/wallet/userBillInfo")
    Call<BaseEntity<UserBillInfoBean>> getUserBillInfo(@Query("billId")String id);

    /**
     * JSON body post in the bill flow; the result is a goods check rather than a confirmed order.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("economy/order/userBillGoodsCheck")
    Call<BaseEntity<MarketGoodsCheckInfo>> checkBillGoods(@Body RequestBody requestBody);

    /**
     * Returns ShopStockInfo, the same type as confirmDirectOrder, so both confirmation paths yield
     * one result type for the caller.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("economy/order/userBillConfirmOrder")
    Call<BaseEntity<ShopStockInfo>> confirmBillOrder(@Body RequestBody requestBody);

    /**
     * Paged by pageNo only, and the page size is left to the server.
     */
    @GET("economy/wallet/userBillList")
    Call<BaseEntity<PageWrap<BillsListBean>>> getBillList(@Query("pageNo")int pageNo);


    /**
     * Takes no arguments; the fee comes back inside the PostageFeeInfo payload.
     */
    @GET("economy/order/getPostageFee")
    Call<BaseEntity<PostageFeeInfo>> getPostageFee();

    /*search*/
    @GET("/es/search/goods")
    Call<BaseEntity<ShopMallInfo>> searchGoods(@Query("keyword")String keyword,@Query("fieldSort")String sortName, @Query("sortOrder")String sortValue,@Query("pageNo")int pageNo);

    /**
     * Absolute path like searchGoods above, with the same four parameters and return type; only
     * the path differs. The Java names sortName and sortValue are sent as fieldSort and sortOrder.
     */
    @GET("/es/market/searchSku")
    Call<BaseEntity<ShopMallInfo>> searchSku(@Query("keyword")String keyword, @Query("fieldSort")String sortName, @Query("sortOrder")String sortValue, @Query("pageNo")int pageNo);

    /*publish*/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("community/title/publish")
    Call<BaseEntity<PublishSuccessInfo>> publishTitle(@Body RequestBody requestBody);

    /*home*/
    @GET("business/sys/bannerList")
    Call<BaseEntity<BannerWrap>> getBannerList();

    /**
     * No arguments, and the result is wrapped as AdInfoBean.
     */
    @GET("business/sys/coverList")
    Call<BaseEntity<AdInfoBean>> getCoverList();

    /**
     * Fixed path with no parameters.
     */
    @GET("community/home/hotTopic")
    Call<BaseEntity<HotTopicInfo>> getHotTopics();

    /**
     * Fixed path; returns every topic wrapped in AllTopicInfo.
     */
    @GET("community/home/allTopicList")
    Call<BaseEntity<AllTopicInfo>> getAllTopics();

    /*帖子详情*/
    @GET("community/title/info")
    Call<BaseEntity<PostDetail>> getTitleDetail(@Query("titleId") String titleId);

    /**
     * The caller's string becomes the last path segment, so favorTitle(42, "s") requests
     * community/title/42/s. collectTitle uses the same template shape, so only the second
     * segment's value decides the action. The long id is written as its decimal text.
     */
    @GET("community/title/{id}/{favor}")
    Call<BaseEntity<JSONObject>> favorTitle(@Path("id") long titleId, @Path("favor") String favor);

    @GET("community/title/{id}/{collect}")
    Call<BaseEntity<JSONObject>> collectTitle(@Path("id") long titleId, @Path("collect") String collect);

    /**
     * Here the comment id is a String, not the long used for titles.
     */
    @GET("community/comment/{id}/{favor}")
    Call<BaseEntity<JSONObject>> favorComment(@Path("id") String commentId, @Path("favor") String favor);

    /**
     * Adds the replay segment before the id, so replies are addressed separately from top-level
     * comments with the same id.
     */
    @GET("community/comment/replay/{id}/{favor}")
    Call<BaseEntity<JSONObject>> favorCommentReply(@Path("id") String commentId, @Path("favor") String favor);

    /**
     * The id and idType pair is the same one that reportComment and replyComment send.
     */
    @GET("community/comment/delete")
    Call<BaseEntity<String>> deleteComment(@Query("id") String id, @Query("idType") String type);

    /**
     * cId may be null; the request then carries only titleId.
     */
    @GET("community/comment/commentList")
    Call<BaseEntity<List<Comment>>> getCommentList(@Query("titleId") String id, @Query("commentId") String cId);

    /**
     * Sent as commentId and replayId; either is dropped from the URL if null.
     */
    @GET("community/comment/commentReplayList")
    Call<BaseEntity<List<Comment>>> getCommentReplies(@Query("commentId") String commentId, @Query("replayId") String replyId);

    /**
     * Takes the title id as a long, while getTitleDetail takes it as a String, so callers convert
     * between the two.
     */
    @GET("community/title/relatedRecommend")
    Call<BaseEntity<PageWrap<PostCover>>> getRelatedRecommendPosts(@Query("titleId") long id);

    /**
     * Same id and idType parameters as deleteComment, under a different path.
     */
    @GET("community/comment/report")
    Call<BaseEntity<JSONObject>> reportComment(@Query("id") String id, @Query("idType") String type);

    /**
     * The reply text travels in the query string, where Retrofit percent-encodes it, so long
     * content makes a long URL.
     */
    @GET("community/comment/reply")
    Call<BaseEntity<Comment>> replyComment(@Query("id") String id, @Query("idType") String type, @Query("content") String content);

    /**
     * reportedUserId is the only parameter.
     */
    @GET("market/user/report")
    Call<BaseEntity<JSONObject>> reportUser(@Query("reportedUserId") String id);

    /*帖子列表*/
    @GET("community/topic/{id}/info")
    Call<BaseEntity<Topic>> getTopicInfo(@Path("id") String id);

    /**
     * The latest and load streams take identical arguments and differ only in the path segment.
     * Both return pages of NewestPostCover.
     */
    @GET("community/stream/normal/latest/{id}")
    Call<BaseEntity<PageWrap<NewestPostCover>>> getNormalLatestPosts(@Path("id") String id, @Query("pageNo") int page,
                                                                     @Query("pageSize") int pageSize);

    /**
     * Same arguments and result type as getNormalLatestPosts, at the load path.
     */
    @GET("community/stream/normal/load/{id}")
    Call<BaseEntity<PageWrap<NewestPostCover>>> loadNormalPosts(@Path("id") String id, @Query("pageNo") int page,
                                                                @Query("pageSize") int pageSize);

    /**
     * The follow streams take the {id} value as a long, while the normal streams take a String.
     */
    @GET("community/stream/follow/latest/{id}")
    Call<BaseEntity<PageWrap<AttentionPostCover>>> getFollowLatestPosts(@Path("id") long id, @Query("pageNo") int page,
                                                                        @Query("pageSize") int pageSize);

    /**
     * Mirrors getFollowLatestPosts at the load path.
     */
    @GET("community/stream/follow/load/{id}")
    Call<BaseEntity<PageWrap<AttentionPostCover>>> loadFollowPosts(@Path("id") long id, @Query("pageNo") int page,
                                                                   @Query("pageSize") int pageSize);

    /**
     * Only pageNo is sent here, with no pageSize parameter.
     */
    @GET("community/topic/{id}/latest")
    Call<BaseEntity<PageWrap<PostCover>>> getTopicLatestPosts(@Path("id") String id, @Query("pageNo") int pageNo);

    //帖子的点赞用户
    @GET("community/title/{id}/favorUserList")
    Call<BaseEntity<PageWrap<FansInfo.FansItemInfo>>> getTitleFavorUsers(@Path("id") long id, @Query("pageNo") int pageNo);

    /*用户主页*/
    @GET("community/userCenter/{id}/relationNum")
    Call<BaseEntity<MyInfoBean>> getRelationNum(@Path("id") String uid);

    /**
     * uid fills {id}; each user-center call takes the same path shape with a different last
     * segment.
     */
    @GET("community/userCenter/{id}/userFollowList")
    Call<BaseEntity<FansInfo>> getUserFollowList(@Path("id") String uid, @Query("pageNo") int pageNo);

    /**
     * Same result type, FansInfo, as the user follow and fans lists.
     */
    @GET("community/userCenter/{id}/topicFollowList")
    Call<BaseEntity<FansInfo>> getTopicFollowList(@Path("id") String uid, @Query("pageNo") int pageNo);

    /**
     * Paged by pageNo only.
     */
    @GET("community/userCenter/{id}/userFansList")
    Call<BaseEntity<FansInfo>> getUserFansList(@Path("id") String uid, @Query("pageNo") int pageNo);

    /**
     * Paged by both pageNo and pageSize, like the favor and collect lists that follow.
     */
    @GET("community/userCenter/{id}/contentList")
    Call<BaseEntity<PageWrap<UserHomeListBean>>> getUserContents(@Path("id") String uid, @Query("pageNo") int pageNo,
                                                                 @Query("pageSize") int pageSize);

    /**
     * Same shape and result as getUserContents, at the favorContentList path.
     */
    @GET("community/userCenter/{id}/favorContentList")
    Call<BaseEntity<PageWrap<UserHomeListBean>>> getFavorContents(@Path("id") String uid, @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize);

    /**
     * Same shape again, at the collectContentList path.
     */
    @GET("community/userCenter/{id}/collectContentList")
    Call<BaseEntity<PageWrap<UserHomeListBean>>> getCollectContents(@Path("id") String uid, @Query("pageNo") int pageNo,
                                                                    @Query("pageSize") int pageSize);

    /**
     * The caller's follow string is the final path segment, so the requested action is chosen by
     * that value; the reply carries the resulting RelationState.
     */
    @GET("community/userRelation/{id}/{follow}")
    Call<BaseEntity<RelationState>> getRelationState(@Path("id") String uid, @Path("follow") String follow);

    /*follow topic*/
    @GET("community/topic/{id}/{follow}")
    Call<BaseEntity<JSONObject>> followTopic(@Path("id") String uid, @Path("follow") String follow);

    /*消息*/
    @GET("business/message/comment")
    Call<BaseEntity<PageWrap<CommentMessage>>> getCommentMessages(@Query("pageNo") int pageNo);

    /**
     * Paged by pageNo, like the comment and favor message lists.
     */
    @GET("business/message/fans")
    Call<BaseEntity<PageWrap<FollowMessage>>> getFansMessages(@Query("pageNo") int pageNo);

    /**
     * Not paged, and the payload is a single OfflineMessage.
     */
    @GET("business/message/offline")
    Call<BaseEntity<OfflineMessage>> getOfflineMessages();

    /**
     * Same paging as the other message lists.
     */
    @GET("business/message/favor")
    Call<BaseEntity<PageWrap<FavorMessage>>> getFavorMessages(@Query("pageNo") int pageNo);

    @GET("business/message/contacts/{uesrId}/userInfo")
    Call<BaseEntity<User>> getContactUserInfo(@Path("uesrId") String lcUserId);

    /**
     * userId fills the path; no other parameters are sent.
     */
    @GET("business/message/contacts/{userId}/read")
    Call<BaseEntity<JSONObject>> markContactRead(@Path("userId") String userId);

    /**
     * The saveKey is passed as a query value, and the token comes back as a String payload.
     */
    @GET("qiniu/token")
    Call<BaseEntity<String>> getQiniuToken(@Query("saveKey") String keyUrl);

    //版本更新
    @GET("distributor/api/query")
    Call<BaseEntity<Distributor>> queryDistributor(@Query("appName") String appName,@Query("version") String version,@Query("downFrom")String downFrom,@Query("os")String os);

    //敏感词
    @GET("business/sys/badWord")
    Call<BadWordBean> getBadWords(@Query("badWordVersion") String lcUserId);

    /**
     * No parameters; es/search/hotWord further down returns hot words as a plain String list
     * instead.
     */
    @GET("business/search/hotWords")
    Call<BaseEntity<SearchHots>> getHotWords();

    /**
     * searchName is the single query parameter.
     */
    @GET("business/search/searchRoomInfo")
    Call<BaseEntity<SearchWrap>> searchRoomInfo(@Query("searchName") String name);

    /**
     * The name query is dropped if null, leaving a bare request.
     */
    @GET("business/search/querySeries")
    Call<BaseEntity<SearchWords>> querySeries(@Query("name") String name);

    /**
     * addressVersion is sent as the version string given by the caller.
     */
    @GET("business/sys/allAddress")
    Call<BaseEntity<AddressMeta>> getAllAddresses(@Query("addressVersion")String version);

    //支付宝授权信息
    @GET("economy/userAuth/aliPayAuthInfo")
    Call<BaseEntity<String>> getAliPayAuthInfo(@Query("targetId") String targetId);

    /**
     * Exchanges the given authCode for an AliInfoBean payload.
     */
    @GET("economy/userAuth/aliPaySystemOauth")
    Call<BaseEntity<AliInfoBean>> authAliPay(@Query("authCode") String authCode);

    /**
     * No parameters; returns the UserWallet payload.
     */
    @GET("economy/wallet/userWallet")
    Call<BaseEntity<UserWallet>> getUserWallet();

    /**
     * The amount is sent as a String, so its exact text, as the caller formats it, reaches the
     * server.
     */
    @GET("economy/wallet/userWithdraw")
    Call<BaseEntity<JSONObject>> withdraw(@Query("payPassWord") String payPassWord, @Query("amount") String amount, @Query("userPayAuthId") String id);

    /*设置支付密码*/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("economy/wallet/settingPayPassWord")
    Call<BaseEntity<JSONObject>> setPayPassword(@Body RequestBody requestBody);

    /*修改支付密码*/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("economy/wallet/updatePayPassWord")
    Call<BaseEntity<UpdatePswBean>> updatePayPassword(@Body RequestBody requestBody);

    /*获取订单列表*/
    @GET("economy/order/myOrder")
    Call<BaseEntity<PageWrap<OrderInfo>>> getMyOrders(@Query("type") int type, @Query("pageNo") int page);

    /**
     * orderNo fills the path; a null value throws while the request is being built.
     */
    @GET("economy/order/{orderNo}/details")
    Call<BaseEntity<OrderWrap>> getOrderDetails(@Path("orderNo") String orderNo);

    /**
     * Unlike the other order actions, this one takes orderNo as a query value, not as part of the
     * path.
     */
    @GET("economy/order/remindSend")
    Call<BaseEntity<JSONObject>> remindSend(@Query("orderNo") String orderNo);

    /**
     * Returns BaseEntity<String>, while confirmReceipt and deleteOrder are typed with JSONObject.
     */
    @GET("economy/order/{orderNo}/cancel")
    Call<BaseEntity<String>> cancelOrder(@Path("orderNo") String orderNo);

    /**
     * orderNo is placed in the path.
     */
    @GET("economy/order/{orderNo}/confirmReceive")
    Call<BaseEntity<JSONObject>> confirmReceipt(@Path("orderNo") String orderNo);

    /**
     * Takes orderNo as a query parameter and returns DrawBackApplyData.
     */
    @GET("economy/order/refundApplySetting")
    Call<BaseEntity<DrawBackApplyData>> getRefundApplySetting(@Query("orderNo") String orderNo);

    /**
     * payFrom is an int and always sent along with the order number.
     */
    @GET("economy/pay/createPayOrder")
    Call<BaseEntity<WxpayRet>> createPayOrder(@Query("orderNo") String orderNo, @Query("payFrom") int payFrom);

    /**
     * Either sendId or sendCode is left out of the query if null.
     */
    @GET("economy/logistic/getLogisticsInfo")
    Call<BaseEntity<Logistic>> getLogisticsInfo(@Query("sendId") String sendId, @Query("sendCode") String sendCode);

    /**
     * Takes orderNo in the path and orderSn as a query value.
     */
    @GET("economy/order/{orderNo}/orderPayCancelReport")
    Call<BaseEntity<JSONObject>> reportOrderPayCancel(@Path("orderNo") String orderNo, @Query("orderSn") String orderSn);

    /**
     * Identified by refundNo rather than orderNo.
     */
    @GET("economy/order/refundApplyCancel")
    Call<BaseEntity<JSONObject>> cancelRefund(@Query("refundNo") String refundNo);

    /**
     * orderNo fills the path.
     */
    @GET("economy/order/{orderNo}/del")
    Call<BaseEntity<JSONObject>> deleteOrder(@Path("orderNo") String orderNo);

    /**
     * All five refund fields travel as query strings; null ones are dropped.
     */
    @GET("economy/order/refundApply")
    Call<BaseEntity<JSONObject>> applyRefund(@Query("orderNo") String orderNo,@Query("refundId") String refundId,@Query("refundReason") String reason, @Query("desc") String desc,@Query("descImage") String descImage);

    /**
     * Takes orderNo as a query parameter and returns DrawBackApplyDetailInfo.
     */
    @GET("economy/order/refundApplyInfo")
    Call<BaseEntity<DrawBackApplyDetailInfo>> getRefundApplyInfo(@Query("orderNo") String orderNo);

    /**
     * Absolute path, so the base URL's path is dropped as described above; isLastMonth is an int
     * and always sent.
     */
    @GET("/business/sign/initSignPage")
    Call<BaseEntity<SignInfo>> initSignPage(@Query("uuid") String id, @Query("isLastMonth") int isLastMonth);

    /**
     * The icons come back inside a PageWrap even though no page arguments are sent.
     */
    @GET("business/sys/sysIcon")
    Call<BaseEntity<PageWrap<SysIcon>>> getSysIcons();

    /**
     * No parameters; returns a PublishStickerInfo payload.
     */
    @GET("business/sys/sysSticker")
    Call<BaseEntity<PublishStickerInfo>> getSysSticker();

    /**
     * Sends the same uuid parameter as initSignPage.
     */
    @GET("business/sign/signIn")
    Call<BaseEntity<AwardWrap>> signIn(@Query("uuid") String id);

    /**
     * Same type and page arguments as getMyOrders, under the seller order path.
     */
    @GET("economy/seller/order/list")
    Call<BaseEntity<PageWrap<OrderInfo>>> getSellerOrders(@Query("type") int type, @Query("pageNo") int page);

    /**
     * Top-level categories, with no parameters.
     */
    @GET("market/goods/category1")
    Call<BaseEntity<PageWrap<ToyMallInfo>>> getCategory1Goods();

    /**
     * pid selects the parent category.
     */
    @GET("market/goods/category2")
    Call<BaseEntity<PageWrap<ToyMallInfo>>> getGoodsCategory2(@Query("pid") String tileId);

    /**
     * Returns a plain List, not a PageWrap like the category calls above.
     */
    @GET("market/goods/list")
    Call<BaseEntity<List<ToyMallInfo>>> getGoodsList(@Query("categoryId") String categoryId);

    /**
     * Returns OrderInfo, while the buyer's getOrderDetails returns OrderWrap.
     */
    @GET("economy/seller/order/{orderNo}/details")
    Call<BaseEntity<OrderInfo>> getSellerOrderDetails(@Path("orderNo") String orderNo);

    /**
     * isLogisticsRequired is a boolean and always sent as true or false; shipperCode and
     * logisticsCode are omitted when null.
     */
    @GET("economy/seller/order/{orderNo}/confirmDelivery")
    Call<BaseEntity<JSONObject>> confirmDelivery(@Path("orderNo") String orderNo, @Query("isLogisticsRequired") boolean isLogisticsRequired,
                                                 @Query("shipperCode") String company, @Query("logisticsCode") String sn);

    /**
     * Takes exactly the same arguments as confirmDelivery, under the updateDelivery path.
     */
    @GET("economy/seller/order/{orderNo}/updateDelivery")
    Call<BaseEntity<JSONObject>> updateDelivery(@Path("orderNo") String orderNo, @Query("isLogisticsRequired") boolean isLogisticsRequired,
                                                 @Query("shipperCode") String company, @Query("logisticsCode") String sn);

    /**
     * No parameters; returns a PostBean payload.
     */
    @GET("economy/seller/order/logisticCode")
    Call<BaseEntity<PostBean>> getLogisticCode();

    /**
     * orderNo fills the path.
     */
    @GET("economy/seller/order/{orderNo}/directRefund")
    Call<BaseEntity<JSONObject>> directRefund(@Path("orderNo") String orderNo);

    /**
     * Sends refundNo as a query value beside the orderNo in the path.
     */
    @GET("economy/seller/order/{orderNo}/confirmRefund")
    Call<BaseEntity<JSONObject>> confirmRefund(@Path("orderNo") String orderNo, @Query("refundNo") String refundNo);

    /**
     * Seller-side cancel at the seller order path.
     */
    @GET("economy/seller/order/{orderNo}/cancel")
    Call<BaseEntity<JSONObject>> cancelSellerOrder(@Path("orderNo") String orderNo);

    /**
     * Both prices are ints and always sent; the server defines their unit.
     */
    @GET("economy/seller/order/{orderNo}/updatePayOrder")
    Call<BaseEntity<JSONObject>> updatePayOrder(@Path("orderNo") String orderNo, @Query("orderPrice") int orderPrice, @Query("postagePrice") int postagePrice);

    /**
     * No parameters; returns MySaleCenterBean.
     */
    @GET("economy/seller/order/view")
    Call<BaseEntity<MySaleCenterBean>> getSellerCenter();

    /**
     * Same endpoint and argument as getSaleList, decoded into ShopSellingBean pages instead of
     * SaleInfo pages.
     */
    @GET("market/userSales/list")
    Call<BaseEntity<PageWrap<ShopSellingBean>>> getSellingSales(@Query("pageNo")int page);

    /**
     * Shares the endpoint above and differs only in the element type requested.
     */
    @GET("market/userSales/list")
    Call<BaseEntity<PageWrap<SaleInfo>>> getSaleList(@Query("pageNo")int page);

    /**
     * Seller-side delete at the seller order path.
     */
    @GET("economy/seller/order/{orderNo}/del")
    Call<BaseEntity<JSONObject>> deleteSellerOrder(@Path("orderNo") String orderNo);

    /**
     * type is a String here and is dropped if null, unlike the int type parameters elsewhere.
     */
    @GET("business/sys/sendPhoneSms")
    Call<BaseEntity<JSONObject>> sendPhoneSms(@Query("phone") String phone,@Query("type") String type);

    /**
     * productId is a long and always sent; skuKey is omitted if null.
     */
    @GET("business/market/marketGoodInfo")
    Call<BaseEntity<SellerHeadInfo>> getMarketGoodInfo(@Query("skuKey")String skuKey, @Query("productId")long productId);

    /**
     * Same keys as getMarketGoodInfo, plus pageNo.
     */
    @GET("business/market/marketGoodList")
    Call<BaseEntity<SellerGoodsInfo>> getMarketGoodList(@Query("skuKey")String skuKey, @Query("productId")long productId,@Query("pageNo")int page);

    /**
     * couponType is sent under the key type.
     */
    @GET("economy/coupon/userCoupons")
    Call<BaseEntity<CouponEntity>> getUserCoupons(@Query("pageNo") int page, @Query("pageSize") int pageSize, @Query("type") String couponType);

    /**
     * The Java name couponAmount is sent as totalAmount.
     */
    @GET("economy/coupon/couponNouseList")
    Call<BaseEntity<CouponEntity>> getUnusableCoupons(@Query("totalAmount") String couponAmount, @Query("type") String key);

    /**
     * The payload is a plain List of String.
     */
    @GET("es/search/hotWord")
    Call<BaseEntity<List<String>>> getHotSearchWords();

    /**
     * Same shape and result type as searchUsers.
     */
    @GET("es/search/topic")
    Call<BaseEntity<PageWrap<SearchListBean>>> searchTopics(@Query("keyword") String keyword, @Query("pageNo") int page, @Query("pageSize") int pageSize);

    /**
     * Paged by pageNo and pageSize.
     */
    @GET("es/search/user")
    Call<BaseEntity<PageWrap<SearchListBean>>> searchUsers(@Query("keyword") String keyword, @Query("pageNo") int page, @Query("pageSize") int pageSize);

    /**
     * Same path as searchRecommendPostsByTopic, which sends topicId instead of pageSize.
     */
    @GET("es/search/recommend")
    Call<BaseEntity<PageWrap<PostCover>>> searchRecommendPosts(@Query("pageNo") int page, @Query("pageSize") int pageSize);

    /**
     * Same endpoint as the previous method, with topicId and pageNo only.
     */
    @GET("es/search/recommend")
    Call<BaseEntity<PageWrap<PostCover>>> searchRecommendPostsByTopic(@Query("topicId") String topicId, @Query("pageNo") int page);

    /**
     * Returns JSONObject directly, without the BaseEntity envelope. The Java names uid, channel
     * and fid are sent as user_id, app and fileid.
     */
    @GET("log/save")
    Call<JSONObject> saveLog(@Query("user_id") String uid, @Query("app") String channel, @Query("os") String os, @Query("fileid") String fid);

}
