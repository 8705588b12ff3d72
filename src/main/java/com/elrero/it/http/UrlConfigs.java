/*
 * Collects the request paths for the server API as string constants, which YtzService passes to
 * Retrofit's @POST annotations. Each path starts with a slash, so Retrofit resolves it against the
 * host of the base URL and replaces any path the base URL has. QIAN_ZHUI_URL holds the common
 * prefix alone; the other constants repeat that prefix literally instead of building on it, so
 * moving the API under a different prefix means editing every path. SEARCH_ORDER_URL and
 * MY_ORDER_URL hold the same path, so searchOrder and getOrderList reach one endpoint and differ
 * only in their request bodies.
 */
package com.elrero.it.http;

/**
 * Every constant must stay static final and be set from literals or other constants, since Java
 * accepts only constant expressions as annotation values; a path computed at runtime would stop
 * YtzService compiling, while a concatenation of QIAN_ZHUI_URL with a literal still qualifies.
 * Where two doc comments give the same meaning the paths can still differ: FORGET_URL and
 * RESET_PWD_URL are both labelled as resetting a password but point at login/find and
 * center/reset, so choose a constant by its path rather than its label.
 */
public class UrlConfigs {

    /**
     * 接口前缀
     */
    public static final String QIAN_ZHUI_URL = "/taobao-provider";


    /********************************注册登录****************************************/
    /**
     * 登录
     */
    public static final String LOGIN_URL = "/taobao-provider/login/login";

    /**
     * 注册
     */
    public static final String REG_URL = "/taobao-provider/login/register";

    /**
     * 重置密码
     */
    public static final String FORGET_URL = "/taobao-provider/login/find";

    /**
     * 第三方登录
     */
    public static final String THIRD_LOGIN = "/taobao-provider/login/loginOth";

    /**
     * 第三方绑定
     */
    public static final String THIRD_BIND = "/taobao-provider/login/bind";

    /**
     * 验证注册验证码
     */
    public static final String REG_CODE = "/taobao-provider/code/send";
    /**
     * 验证重置密码验证码
     */
    public static final String FORGET_CODE_URL = "/taobao-provider/code/find";
    /**
     * 验证绑定验证码
     */
    public static final String BIND_CODE = "/taobao-provider/code/bind";

    /**
     * 首页推广链接
     */
    public static final String HOME_DATA_URL = "/taobao-provider/home/get";

    /**
     * 通知
     */
    public static final String HOME_GUNPING_URL = "/taobao-provider/home/info";

    /**
     * 任务
     */
    public static final String GET_TASK_LIST = "/taobao-provider/task/get";

    /**
     * 任务列表
     */
    public static final String TASK_DETAIL_URL = "/taobao-provider/task/detail";
    /**
     * 首页列表
     */
    public static final String HOME_LIST_URL = "/taobao-provider/goods/material";

    /**
     * 搜索历史记录
     */
    public static final String SEARCH_RECORDS_URL = "/taobao-provider/goods/search";

    /**
     * 生成分享链接
     */
    public static final String SHARE_CONTENT_URL = "/taobao-provider/goods/create";

    /**
     * 搜索记录清空
     */
    public static final String CLEAR_SEARCH_RECORDS_URL = "/taobao-provider/goods/search_remove";
    /**
     * 图片上传
     */
    public static final String UPLOAD_IMAGE_URL = "/taobao-provider/pic/upload";

    /**
     * 提交个人信息
     */
    public static final String UPDATE_PERSONAL_DATA = "/taobao-provider/center/update";

    /**
     * 获取个人信息
     */
    public static final String GET_PERSONAL_DATA = "/taobao-provider/center/get";

    /**
     * 查询商品
     */
    public static final String FIND_GOODS = "/taobao-provider/goods/find";

    /**
     * 商品详情
     */
    public static final String GOODS_DETAIL = "/taobao-provider/goods/get";

    /**
     * 订单搜索
     */
    public static final String SEARCH_ORDER_URL = "/taobao-provider/item/page";

    /**
     * 我的订单
     */
    public static final String MY_ORDER_URL = "/taobao-provider/item/page";

    /**
     * 推广链接
     */
    public static final String PERSONAL_SHARE_URL = "/taobao-provider/center/share";

    /**
     * 排名法则
     */
    public static final String RANGE_URL = "/taobao-provider/center/range";

    /**
     * 个人中心推广语
     */
    public static final String GET_WORDS_URL = "/taobao-provider/set/word";

    /**
     * 我的团队
     */
    public static final String MY_GROUP_URL = "/taobao-provider/center/group";

    /**
     * 实名认证
     */
    public static final String REAL_NAME_URL = "/taobao-provider/center/cert";

    /**
     * 实名认证验证码
     */
    public static final String CERT_CODE = "/taobao-provider/code/cert";
    /**
     * 重置密码
     */
    public static final String RESET_PWD_URL = "/taobao-provider/center/reset";

    /**
     * 我的钱包
     */
    public static final String MINE_YUE_URL = "/taobao-provider/apply/page";

    /**
     * 提交申请
     */
    public static final String SUBMIT_CASH_APPLY = "/taobao-provider/apply/add";

    /**
     * 获取设置信息
     */
    public static final String GET_SET_URL = "/taobao-provider/set/getSet";

    /**
     * 资讯列表
     */
    public static final String GET_LEAD_LIST = "/taobao-provider/set/listLead";

    /**
     * 获取问答列表
     */
    public static final String QUESTION_LIST_URL = "/taobao-provider/set/listQuestion";

    /**
     * 意见反馈
     */
    public static final String FEED_BACK_URL = "/taobao-provider/set/recommend";

    /**
     * 热门分类
     */
    public static final String GET_FENLEI_URL = "/taobao-provider/cats/get";


}
