/*
 * Holds the app's server addresses as public static strings. BaseURL is resolved once, and most
 * other fields are that value with a relative endpoint path appended, while a few share-page and
 * web addresses are fixed absolute strings. Java initializes static fields top to bottom when the
 * class is first used, so every derived URL copies BaseURL's value at that moment. The fields are
 * not final, but reassigning BaseURL afterwards leaves the derived strings unchanged. Share
 * prefixes ending in id= and ScoreQrcode ending in a slash expect the caller to append an
 * identifier. Some paths repeat: SmsPwLogin and SmsPwlogin both name sms/pwLogin.
 */
package com.ixvivex.paymentt;

/**
 * Used only through static members, so nothing in it needs an instance. Every field can be
 * reassigned by any caller, so a value read at one time may differ from one read later if some
 * code writes to it.
 */
public class BaseAPI {

    /**
     * The system property paymentt.baseUrl is read during class initialization, so it must be set
     * before any code first touches BaseAPI; when it is absent, the built-in default is used. The
     * paths below start without a slash, so the value must end with one. For example, a base
     * ending in api with no slash would turn member/getById into apimember/getById in UserMember.
     */
    public static String BaseURL = System.getProperty("paymentt.baseUrl", "https://api.merchantapp.example/");

    /**
     * Absolute and not built from BaseURL, so overriding the base URL property does not move this
     * address. The same holds for the share prefixes and the mini-program type below.
     */
    public static String CLUBPAY = "https://image.merchantapp.example/index.html";

    //活动分享地址
    public static String CLUBPAYACTIVITYS = "http://h5.sharesite.example/#/pages/user/activity/share?id=";

    //微信小程序需要跳转的Type码
    public static int WXminiprogramType = 0;

    //会员卡分享地址
    public static String VIPCARDSHARE = "https://pay.merchantapp.example/#/pages/user/card/detail?id=";

    //获取用户信息
    public static String UserMember = BaseURL + "member/getById";

    //获取商家用户信息
    public static String ShopUserMember = BaseURL + "shop/getShopsinfo";

    //修改用户信息
    public static String UpDateUserMember = BaseURL + "member/update";

    //商家修改用户信息
    public static String ShopUpdateShop = BaseURL + "shop/updateShop";

    //获取会员卡ID
    public static String VipCardRand = BaseURL + "vip/card/2.0/rand";

    //获取banner
    public static String MerchantList = BaseURL + "slide/merchant/list";

    //积分规则开启图片
    public static String SlideclientindexBackground = BaseURL + "slide/client/index/background";

    //获取付款码
    public static String ShopCodeGet = BaseURL + "shop/code/get";

    //会员卡付款码
    public static String vipUserPayGet = BaseURL + "vip/user/pay/get";

    //用户会员卡兑换码
    public static String VipUserCodeGet = BaseURL + "vip/user/code/get";

    //用户会员卡兑换码
    public static String VipUserCodeOne = BaseURL + "vip/user/code/one";

    //获取礼券
    public static String VipUserGiftList = BaseURL + "vip/user/gift/list";

    //会员卡详情
    public static String VipUserGet = BaseURL + "vip/user/get";

    //获取所有礼券分类
    public static String GiftDraw = BaseURL + "gift/2.0/depot";

    // 获取省市区列表
    public static String RegionList = BaseURL + "region/list";

    // 进件省市区
    public static String YaspayAreaList = BaseURL + "shop/getArea";

    //昨日收益
    public static String ReportDaily = BaseURL + "income/reportDaily";

    //本月收益
    public static String ReportMonth = BaseURL + "income/reportMonth";

    //每日收益
    public static String PriceDay = BaseURL + "income/priceDay";

    //软件下载
    public static String SoftwareGet = BaseURL + "software/get";

    /**
     * --------------------------礼品券-----------------------------
     */

    // 礼品修改（修改详细和上传图片）
    public static String GiftSave = BaseURL + "gift/2.0/save";

    //用户端的礼品优惠券展示（首页礼品券展示）
    public static String GiftMarketList = BaseURL + "gift/2.0/market/list";

    /**
     * ------------------------------收款服务-----------------------------
     */

    //收款第二步：提交订单信息
    public static String OrderCountMoney = BaseURL + "order/countMoneySecond";

    //收款第三步：使用优惠劵
    public static String ShopGetMaxDiscount = BaseURL + "shop/getMaxDiscount";

    //收款第四步：创建订单
    public static String OrderSave = BaseURL + "order/create";

    /**
     * -------------------获取行业表-------------------------------
     */

    //获取行业表
    public static String ShopIndustryList = BaseURL + "shop/getShopIndustryList";

    /**
     * -------------------产品添加二维码-------------------------------
     *
     */

    //获取会员卡二维码
    public static String VipCodeDownloadUrl = BaseURL + "vip/card/code/download/url";

    //获取商家收银二维码
    public static String BusCodeDownloadUrl = BaseURL + "shop/code/download/url";

    /**
     * -------------------我的积分-------------------------------
     */

    // 我的会员卡积分清单
    public static String VipCardIntegral = BaseURL + "vip/card/integral";

    //联盟卡积分清单查询
    public static String VipUserAllIntegral = BaseURL + "vip/user/all/integral";

    /**
     * -------------------礼品券-------------------------------
     */

    //获取所有礼券分类
    public static String GiftCardList = BaseURL + "gift/2.0/card/list";

    //获取用户持有卡内的礼品和季度礼品列表
    public static String GiftMerchantList = BaseURL + "gift/2.0/depot/list";

    //获取礼品卡使用门店
    public static String GiftShops = BaseURL + "gift/shops";

    //获取一张礼券详情
    public static String GiftGetOne = BaseURL + "gift/2.0/get/one";

    //礼品券修改详细
    public static String GiftUpdate = BaseURL + "gift/update";

    //删除礼品券
    public static String GiftDelete = BaseURL + "gift/2.0/delete";

    //用户领取礼品券
    public static String VipUserGiftGet = BaseURL + "gift/user/pull";

    //获取礼品卡券二维码
    public static String GiftCodeDownloadUrl = BaseURL + "gift/code/download/url";

    /**
     * -------------------会员卡-------------------------------
     */

    //会员卡保存
    public static String VipCardSave = BaseURL + "vip/card/2.0/save";

    //会员卡修改
    public static String VipCardUpdate = BaseURL + "vip/card/update";

    //会员卡样式列表
    public static String VipStyleList = BaseURL + "vip/style/getStyles";

    //会员卡详情
    public static String VipCardGet = BaseURL + "vip/card/get";

    //这个联盟的所有卡列表
    public static String VipCardMerchantList = BaseURL + "vip/card/merchant/list";

    //用户领取所有发布的会员卡
    public static String VipUserOne = BaseURL + "vip/user/one";

    /**
     * -------------------登录注册忘记密码-------------------------------
     */

    //用户登录短信获取
    public static String SmsGetCode = BaseURL + "sms/getCode";

    //用户注册接口
    public static String SmsRegister = BaseURL + "sms/register";

    //用户登录接口
    public static String SmsPwLogin = BaseURL + "sms/pwLogin";

    //忘记密码
    public static String MemberSetPassword = BaseURL + "member/setPassword";

    /**
     * -------------------商家登录注册忘记密码-------------------------------
     */

    //获取展示给商家的密码
    public static String ShopGetPwd = BaseURL + "shop/getPwd";

    //商家忘记密码
    public static String MemberGetPwd = BaseURL + "member/getPwd";

    /**
     * -------------------设置支付密码）-------------------------------
     */

    //设置支付密码
    public static String MemberSetPayPassword = BaseURL + "member/setPayPassword";


    /**
     * -------------------商家登录登录）-------------------------------
     */

    //商家登录
    public static String ShopLogin = BaseURL + "shop/login";


    //商家修改资料中获取缺失数据以及判断支付宝微信支付状态
    public static String UpdateNotPassData = BaseURL + "shop/findSwiftpassInfo";


    //商家修改资料填写完商家信息直接进件（推荐码也传过去）
    public static String ShopEnter = BaseURL + "shop/shopEnterSwiftpass";

    //用户端验证码登录或注册保存信息接口
    public static String SmsPlogin = BaseURL + "sms/plogin";

    //用户端密码登录接口
    public static String SmsPwlogin = BaseURL + "sms/pwLogin";

    //商家端短信登录验证码
    public static String SmsGetEqCode = BaseURL + "sms/getEqCode";

    //商家端获取商家用户名以及校验商家电话号码与其商家户名一致性返回固定密码
    public static String ShopGetEqCodeOfShop = BaseURL + "shop/getEqCodeOfShop";

    //校验商家优惠券是否是同一个老板操作的接口
    public static String ShopActivit = BaseURL + "shop/activit";

    //商家端提交优惠规则
    public static String ShopUpdateConsRules = BaseURL + "shop/preference/savePreference";

    //商家端获取优惠规则
    public static String ShopGetDiscounts = BaseURL + "shop/preference/getShopPreference";


    /**
     * --------------- 进件选择银行  省份城市-----------------
     */

    //进件选择开户银行  三步接口
    public static String YaspayBankMaster = BaseURL + "shop/getBank";
    /**
     * Sits between YaspayBankMaster and YaspayMcc in the bank-selection group. Like every derived
     * field, it is fixed to the BaseURL value seen at class initialization and carries no query
     * parameters of its own.
     */
    public static String YaspayBankBranch = BaseURL + "shop/getSisterBank"; //绑定银行

    //经营类目
    public static String YaspayMcc = BaseURL + "shop/getCategory";


    //随行付微信进件分类
    public static String YaspayVxMcc = BaseURL + "yaspay/vx/mcc";
    //随行付支付宝进件分类
    public static String YaspayAliMcc = BaseURL + "yaspay/ali/mcc";



    /**
     * --------------- 商家联盟-----------------
     */


    //商家创建联盟
    public static String LeagueSave = BaseURL + "league/save";

    //商家修改联盟基本资料
    public static String LeagueUpdate = BaseURL + "league/update";

    //查询本商家已经创建的联盟
    public static String LeagueCreateList = BaseURL + "league/create/list";

    //查询本商家参与加入的联盟
    public static String LeagueJoinList = BaseURL + "league/join/list";

    //获取所有正在开启加入的联盟（不包括本商家创建的联盟和已经加入的联盟）
    public static String LeagueList = BaseURL + "league/list";

    //获取本联盟所有的商家
    public static String LeagueLelevanceList = BaseURL + "league/relevance/list";

    //商家发起的日志列表
    public static String LeagueLoggingMsg = BaseURL + "league/logging/msg";


    //用户端商家搜索
    public static String ShopSearchName = BaseURL + "shop/search/name";


    //用户端联盟搜索
    public static String LeagueGet = BaseURL + "league/get";

    //联盟用户端和商家端申请加入
    public static String LeagueLoggingSave = BaseURL + "league/logging/save";

    //用户端声明退出
    public static String LeagueLoggingQuit = BaseURL + "league/logging/quit";

    //联盟申请单处理
    public static String LeagueLoggingDispose = BaseURL + "league/logging/dispose";

    //查询联盟卡中的礼品
    public static String GiftLeagueList = BaseURL + "gift/league/list";

    //首页推荐好店
    public static String ShopHot = BaseURL + "shop/hot";

    //用户领取（这张会员卡金额型号消费规则）
    public static String VipCardLeagueBossList = BaseURL + "vip/card/league/boss/list";

    //消费规则
    public static String VipCardConsumeRuleList = BaseURL + "vip/card/consume/rule/list";

    //用户端转分享得优惠券
    public static String ShopOffereOf = BaseURL + "shop/OffereOf";

    //用户会员卡付款码
    public static String VipCardPayCodeDownload = BaseURL + "vip/card/pay/code/download/url";


    /**
     * -------------------生活缴费订单--------------
     */

    public static String LifePage = BaseURL + "life/page";

    /**
     * Like LifePage, it lives under the life/ prefix. None of these strings holds a query string,
     * so any identifier or paging values are added by the code that sends the request.
     */
    public static String LifeOne = BaseURL + "life/one";

    /**
     * Uses the lifeOrder/ prefix rather than life/, so order lookups resolve to a different server
     * path from the life/ entries around it. LifeOrderOrderDetail below shares this prefix.
     */
    public static String LifeOrderGetOrder = BaseURL + "lifeOrder/getOrder";

    /**
     * Another life/ endpoint; because it is concatenated once at class load, a later change to
     * BaseURL still leaves it pointing at the original base.
     */
    public static String LifeFindShopsContract = BaseURL + "life/findShopsContract";

    /**
     * The second lifeOrder/ path, pairing with LifeOrderGetOrder above; the two differ only in
     * their final segment.
     */
    public static String LifeOrderOrderDetail = BaseURL + "lifeOrder/orderDetail";

    /**
     * Nests one level deeper than LifePage and LifeOne, under life/user/, and is the only
     * user-scoped path in this group.
     */
    public static String LifeUserGet = BaseURL + "life/user/get";

    /**
     * Belongs with the income/ endpoints ReportDaily, ReportMonth and PriceDay declared earlier,
     * even though it is placed among the life constants.
     */
    public static String IncomeShopCount = BaseURL + "income/shopCount";

    /**
     * Nested under life/content/. Like every field here, it is only a URL string and sends nothing
     * by itself.
     */
    public static String LifeContentGetOne = BaseURL + "life/content/getOne";

    /**
     * Both cancel endpoints sit under gift/. This one is the scan variant, and the shop variant is
     * on the next field; each trailing comment names the side that uses it.
     */
    public static String GiftScanCancel = BaseURL + "gift/scan/cancel";  //商家端取消

    /**
     * Differs from GiftScanCancel only in its middle segment, shop instead of scan, so swapping
     * the two fields would send a cancellation to the other endpoint.
     */
    public static String GiftShopCancel = BaseURL + "gift/shop/cancel";  //用户端取消

    //视频分区接口
    public static String VideoList = BaseURL + "video/list";

    //保存视频接口
    public static String SaveVideo = BaseURL + "video/save";

    //视频点赞接口
    public static String GiveALike = BaseURL + "video/like";

    //点赞列表接口
    public static String VideoLikeList =BaseURL + "video/like/list";
    //关注列表接口
    public static String FocusList = BaseURL + "video/follow/list";
    //关注接口
    public static String FocusOn = BaseURL + "video/follow";

    //收藏接口
    public static String Collection = BaseURL + "video/collect";

    //是否收藏关注
    public static String IsCollection = BaseURL + "member/publisher";

    //分享接口
    public static String VideoShare = BaseURL + "video/share";

    //视频详情
    public static String VideoDetail = BaseURL + "video/detail";

    //获取配置分值
    public static String ScoreScoreline = BaseURL + "score/scoreline";

    //转积分接口
    public static String VideoScore = BaseURL + "video/score";
    //获取APP二维码
    public static String ScoreQrcode = BaseURL + "score/qrcode/";

    //用户根据活动id获取活动详情
    public static String ScoreActDetail = BaseURL + "score/activity/detail";




}
