/*
 * Builds and sends signed JSON requests to the app's backend, with one static method per endpoint.
 * Each signed method puts its fields into a LinkedHashMap along with a fresh six-digit nonce_str.
 * It serializes that map to JSON, hashes it with getSign, and then adds the hash under "sign".
 * ReqBodyWrapper turns the finished map into the body of the matching YtzService call, and
 * HttpManager runs the Call and reports to the caller's BaseResultCallBack. Methods that take a
 * requestId hand it to the three-argument execute. uploadImage alone skips the nonce and sign and
 * sends a multipart image instead.
 */
package com.elrero.it.http;

import com.elrero.it.entity.FenLeiBean;
import com.elrero.it.entity.GoodsBean;
import com.elrero.it.entity.GoodsDetailBean;
import com.elrero.it.entity.HomeBean;
import com.elrero.it.entity.LeadBean;
import com.elrero.it.entity.LoginResultBean;
import com.elrero.it.entity.OrderBean;
import com.elrero.it.entity.QrCodeBean;
import com.elrero.it.entity.QuetionBean;
import com.elrero.it.entity.RangeBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.SearchBean;
import com.elrero.it.entity.ShareBean;
import com.elrero.it.entity.TaskBean;
import com.elrero.it.entity.TaskListBean;
import com.elrero.it.entity.TuanDuiBean;
import com.elrero.it.entity.UserBean;
import com.elrero.it.entity.YueBean;
import com.elrero.it.http.service.YtzService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.me.commlib.http.ApiFactory;
import com.me.commlib.http.BaseResultCallBack;
import com.me.commlib.http.HttpManager;
import com.me.commlib.http.ReqBodyWrapper;
import com.me.commlib.utils.Md5Utils;
import com.me.commlib.utils.SPUtils;

import java.io.File;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Holds no fields, so each call builds its own map, nonce and sign, and nothing carries over from
 * one request to the next.
 */
public class YtzRequest {
    // 登录
    public static void toLogin(String phone, String pass_word, BaseResultCallBack<ResultBean<LoginResultBean>> baseResultCallBack) {
        // A LinkedHashMap is used because Gson writes it in insertion order, so the order of the
        // put calls fixes the JSON that getSign hashes. Keys go in ascending name order here
        // (nonce_str, password, phone), and every signed builder in this class keeps that pattern.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // A new nonce is drawn on every call, so two logins with the same phone and password still
        // give different JSON and a different sign.
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("password", pass_word);
        params.put("phone", phone);
        // The sign is taken before "sign" is put, so it covers only the fields above. Swapping
        // this line with the next would put sign into the hashed JSON. For example, nonce
        // "047193", password "pw" and phone "123" hash the key string followed by
        // {"nonce_str":"047193","password":"pw","phone":"123"}.
        String sign = getSign(params);
        params.put("sign", sign);
        // The YtzService implementation is fetched from ApiFactory on every call, and the map, now
        // including sign, becomes the request body.
        Call<ResultBean<LoginResultBean>> call = ApiFactory
                .getApiService(YtzService.class).toLogin(ReqBodyWrapper.getReqBody(params));
        // With no requestId, the two-argument execute overload is used, and the outcome reaches
        // the caller only through baseResultCallBack, not as a return value.
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 第三方登录
    public static void thirdLogin(String oid, String scene, BaseResultCallBack<ResultBean<LoginResultBean>> baseResultCallBack) {
        // Same signed layout as toLogin, but with oid and scene in place of the password fields.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        // "oid" sorts between "nonce_str" and "scene", so this order keeps the keys ascending and
        // the JSON matches what the sign was taken over.
        params.put("oid", oid);
        params.put("scene", scene);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<LoginResultBean>> call = ApiFactory
                .getApiService(YtzService.class).thirdLogin(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 第三方账号绑定
    public static void thirdBind(String phone, String password, String result, String oid, String scene, BaseResultCallBack<ResultBean<LoginResultBean>> baseResultCallBack) {
        // Six signed keys are put in ascending order: nonce_str, oid, password, phone, result,
        // scene.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("oid", oid);
        params.put("password", password);
        params.put("phone", phone);
        params.put("result", result);
        params.put("scene", scene);
        // Sign covers all six fields above, so any change to one of them, or to their order, gives
        // a different hash.
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<LoginResultBean>> call = ApiFactory
                .getApiService(YtzService.class).thirdBind(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 忘记密码
    public static void forgetPwd(String phone, String password, String result, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // The keys nonce_str, password, phone and result are put in ascending order before
        // signing.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("password", password);
        params.put("phone", phone);
        params.put("result", result);
        String sign = getSign(params);
        params.put("sign", sign);
        // The wrapper is named forgetPwd, but the call goes to YtzService.findPwd.
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).findPwd(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 获取注册码
    public static void sendRegCode(String phone, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // sendRegCode, sendBindCode, sendCertCode and forgetPwdCode build the same two-field map
        // of nonce_str and phone, so an equal nonce and phone would give an equal sign in all
        // four. Only the YtzService method they call differs.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("phone", phone);
        String sign = getSign(params);
        params.put("sign", sign);
        // This is the registration-code endpoint on YtzService.
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).sendRegCode(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 发送绑定验证码
    public static void sendBindCode(String phone, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // Same nonce_str and phone map as sendRegCode.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("phone", phone);
        String sign = getSign(params);
        params.put("sign", sign);
        // Goes to sendBindCode on YtzService.
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).sendBindCode(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 实名认证验证码
    public static void sendCertCode(String phone, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // Same nonce_str and phone map as sendRegCode.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("phone", phone);
        String sign = getSign(params);
        params.put("sign", sign);
        // Goes to sendCertCode on YtzService.
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).sendCertCode(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 发送忘记密码验证码
    public static void forgetPwdCode(String phone, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // Same nonce_str and phone map as sendRegCode.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("phone", phone);
        String sign = getSign(params);
        params.put("sign", sign);
        // The wrapper is forgetPwdCode, and the service method is sendForgetPwdCode.
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).sendForgetPwdCode(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 注册
    public static void toReg(String phone, String password, String result, String source, String inviteCode, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // inviteCode is put first because "i" sorts before "n", which keeps the key order
        // ascending through nonce_str, password, phone, result and source.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("inviteCode", inviteCode);
        params.put("nonce_str", nonce_str);
        params.put("password", password);
        params.put("phone", phone);
        params.put("result", result);
        params.put("source", source);
        // Sign covers all six fields, including inviteCode and source.
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).toReg(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 实名认证
    public static void realName(String phone, String truename, String alipay_no, String result,
                                BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // alipay_no opens and truename closes the ascending key order, with nonce_str, phone and
        // result between them.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("alipay_no", alipay_no);
        params.put("nonce_str", nonce_str);
        params.put("phone", phone);
        params.put("result", result);
        params.put("truename", truename);
        // Sign spans all five fields above.
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).realName(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 搜索商品
    public static void searchGoods(String keywords, int page, String sort, BaseResultCallBack<ResultBean<List<GoodsBean>>> baseResultCallBack) {
        // Four signed fields in ascending order: keywords, nonce_str, page, sort.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("keywords", keywords);
        params.put("nonce_str", nonce_str);
        // page is autoboxed to Integer, so Gson writes it as a JSON number, e.g. "page":2 rather
        // than "page":"2", and the sign is taken over that number form. Passing the page as a
        // String would change both the JSON and the sign.
        params.put("page", page);
        params.put("sort", sort);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<List<GoodsBean>>> call = ApiFactory
                .getApiService(YtzService.class).findGoods(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 获取首页商品列表
    public static void getHomeList(Object requestId, String material_id, int page, BaseResultCallBack<ResultBean<List<GoodsBean>>> baseResultCallBack) {
        // level sorts before material_id, so it is put first.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        // The level is read from SPUtils on every call and defaults to "0" when nothing is stored
        // under "user_level". It is a string, so the JSON holds "level":"0", while page stays
        // numeric.
        params.put("level", SPUtils.getInstance().getString("user_level", "0"));
        params.put("material_id", material_id);
        params.put("nonce_str", nonce_str);
        params.put("page", page);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<List<GoodsBean>>> call = ApiFactory
                .getApiService(YtzService.class).getHomeList(ReqBodyWrapper.getReqBody(params));
        // requestId goes to the three-argument execute and is never put in the map, so it plays no
        // part in the sign.
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取商品详情
    public static void getGoodsDetail(Object requestId, String num_iid, BaseResultCallBack<ResultBean<GoodsDetailBean>> baseResultCallBack) {
        // num_iid is a String, so the id is quoted in the signed JSON.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("num_iid", num_iid);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<GoodsDetailBean>> call = ApiFactory
                .getApiService(YtzService.class).getGoodsDetails(ReqBodyWrapper.getReqBody(params));
        // The result arrives as a single GoodsDetailBean inside ResultBean, and requestId is
        // passed through to execute.
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取分享内容
    public static void getShareContent(String num_iid, BaseResultCallBack<ResultBean<ShareBean>> baseResultCallBack) {
        // Same two signed fields as getGoodsDetail, but there is no requestId, so the two-argument
        // execute runs.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("num_iid", num_iid);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<ShareBean>> call = ApiFactory
                .getApiService(YtzService.class).getShareContent(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 获取搜索页数据
    public static void getSearchResult(Object requestId, BaseResultCallBack<ResultBean<SearchBean>> baseResultCallBack) {
        // Only nonce_str is signed, so the hashed JSON has the form {"nonce_str":"047193"}.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<SearchBean>> call = ApiFactory
                .getApiService(YtzService.class).getSearchBean(ReqBodyWrapper.getReqBody(params));
        // requestId is passed through, and the result is a SearchBean.
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 清空搜索记录
    public static void clearSearchResult(BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // Same single-field map as getSearchResult, but with no requestId.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).clearSearchRecords(ReqBodyWrapper.getReqBody(params));
        // Goes to clearSearchRecords on YtzService.
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 获取分类列表
    public static void getFenlei(Object requestId, BaseResultCallBack<ResultBean<List<FenLeiBean>>> baseResultCallBack) {
        // Only nonce_str is signed, and the response is a list of FenLeiBean.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<List<FenLeiBean>>> call = ApiFactory
                .getApiService(YtzService.class).getFenLei(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取个人信息
    public static void getUserData(Object requestId, BaseResultCallBack<ResultBean<UserBean>> baseResultCallBack) {
        // Only nonce_str is signed, so nothing in the request names which user's data is fetched.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<UserBean>> call = ApiFactory
                .getApiService(YtzService.class).getUserData(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 修改个人信息
    public static void updatePersonData(Object requestId, String logo, String nickname, String gender,
                                        BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // gender, logo and nickname all sort before nonce_str, so the three profile fields come
        // first. Each is a String and is quoted in the JSON.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("gender", gender);
        params.put("logo", logo);
        params.put("nickname", nickname);
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).updateData(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取任务数据
    public static void getTaskBean(Object requestId, BaseResultCallBack<ResultBean<TaskBean>> baseResultCallBack) {
        // Only nonce_str is signed, and the response is a TaskBean.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<TaskBean>> call = ApiFactory
                .getApiService(YtzService.class).getTaskBean(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取任务详情
    public static void getTaskDetail(Object requestId, String scene, int page, BaseResultCallBack<ResultBean<List<TaskListBean>>> baseResultCallBack) {
        // page is put as a JSON number and scene as a string, in ascending key order after
        // nonce_str.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("page", page);
        params.put("scene", scene);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<List<TaskListBean>>> call = ApiFactory
                .getApiService(YtzService.class).getTaskList(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 修改密码
    public static void resetPwd(Object requestId, String password, String password_old, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // "password_old" follows "password" because it extends that name, so the new password is
        // put before the old one.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("password", password);
        params.put("password_old", password_old);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).resetPwd(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取团队数据
    public static void getGroup(Object requestId, int page, BaseResultCallBack<ResultBean<TuanDuiBean>> baseResultCallBack) {
        // page is the only field besides nonce_str, and it is written as a number.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("page", page);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<TuanDuiBean>> call = ApiFactory
                .getApiService(YtzService.class).getTuanDui(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取余额数据
    public static void getYue(Object requestId, int page, String type, BaseResultCallBack<ResultBean<YueBean>> baseResultCallBack) {
        // Fields are nonce_str, page and type in ascending order. page is numeric and type is a
        // string.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("page", page);
        params.put("type", type);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<YueBean>> call = ApiFactory
                .getApiService(YtzService.class).getYue(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取订单列表
    public static void getOrderList(Object requestId, String scene,int page, String tk_status, BaseResultCallBack<ResultBean<List<OrderBean>>> baseResultCallBack) {
        // Four signed fields in ascending order: nonce_str, page, scene, tk_status. The method's
        // parameter order (scene before page) differs from this put order, and only the put order
        // affects the JSON.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("page", page);
        params.put("scene", scene);
        params.put("tk_status", tk_status);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<List<OrderBean>>> call = ApiFactory
                .getApiService(YtzService.class).getOrderList(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取首页数据
    public static void getHomeData(Object requestId, BaseResultCallBack<ResultBean<HomeBean>> baseResultCallBack) {
        // level comes first, read from SPUtils with default "0" as in getHomeList, followed by
        // nonce_str.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("level", SPUtils.getInstance().getString("user_level", "0"));
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<HomeBean>> call = ApiFactory
                .getApiService(YtzService.class).getHomeData(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取排行榜
    public static void getPaiHang(Object requestId, int page, String category, BaseResultCallBack<ResultBean<List<RangeBean>>> baseResultCallBack) {
        // category sorts ahead of nonce_str and page, so it is put first.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("category", category);
        params.put("nonce_str", nonce_str);
        params.put("page", page);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<List<RangeBean>>> call = ApiFactory
                .getApiService(YtzService.class).getPaiHangList(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取分享二维码
    public static void getShareQrCode(Object requestId, String type, BaseResultCallBack<ResultBean<QrCodeBean>> baseResultCallBack) {
        // type follows nonce_str. The response is a QrCodeBean.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("type", type);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<QrCodeBean>> call = ApiFactory
                .getApiService(YtzService.class).getQrCode(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取分享文案
    public static void getWords(Object requestId, String type, BaseResultCallBack<ResultBean<String>> baseResultCallBack) {
        // Same fields as getShareQrCode, but the response data is a plain String.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        params.put("type", type);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<String>> call = ApiFactory
                .getApiService(YtzService.class).getWords(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取首页信息
    public static void getHomeInfo(Object requestId, BaseResultCallBack<ResultBean<List<String>>> baseResultCallBack) {
        // Only nonce_str is signed, and the response is a list of strings.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<List<String>>> call = ApiFactory
                .getApiService(YtzService.class).getHomeInfo(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 意见建议
    public static void feedBack(Object requestId, String content, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // content sorts before nonce_str and is hashed as given, so any character in it reaches
        // the JSON unescaped because of getSign's Gson setup.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("content", content);
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).feedBack(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 常见问题
    public static void getQuestion(Object requestId, BaseResultCallBack<ResultBean<List<QuetionBean>>> baseResultCallBack) {
        // Only nonce_str is signed, and the response is a list of QuetionBean.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<List<QuetionBean>>> call = ApiFactory
                .getApiService(YtzService.class).getQuestion(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 获取引导列表
    public static void getLeadList(Object requestId, BaseResultCallBack<ResultBean<List<LeadBean>>> baseResultCallBack) {
        // Only nonce_str is signed, and the response is a list of LeadBean.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<List<LeadBean>>> call = ApiFactory
                .getApiService(YtzService.class).getLeadList(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    // 余额提现
    public static void applyCash(String money, String type, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // money is a String, so it is quoted and signed as the exact text passed, e.g.
        // "money":"10.00", without any numeric reformatting by Gson.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("money", money);
        params.put("nonce_str", nonce_str);
        params.put("type", type);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<Object>> call = ApiFactory
                .getApiService(YtzService.class).cashApply(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 获取扣费设置
    public static void getSet(BaseResultCallBack<ResultBean<String>> baseResultCallBack) {
        // The "key" value is fixed to "fee", and it sorts before nonce_str.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("key", "fee");
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<String>> call = ApiFactory
                .getApiService(YtzService.class).getSet(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 获取客服控制
    public static void getServiceIsShow(BaseResultCallBack<ResultBean<String>> baseResultCallBack) {
        // Same getSet endpoint and layout as getSet, but with key "service". The two requests
        // differ only in that value.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        String nonce_str = getSixString();
        params.put("key", "service");
        params.put("nonce_str", nonce_str);
        String sign = getSign(params);
        params.put("sign", sign);
        Call<ResultBean<String>> call = ApiFactory
                .getApiService(YtzService.class).getSet(ReqBodyWrapper.getReqBody(params));
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 图片上传
    public static void uploadImage(File file, BaseResultCallBack<ResultBean<String>> baseResultCallBack) {
        // The body streams the given file with media type "image/jpg", whatever the file actually
        // holds.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The form part is named "pic" and carries the file's own name as its filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("pic", file.getName(), requestBody);
        // No nonce or sign is built for this request. The second argument to uploadImage is a
        // fixed string.
        Call<ResultBean<String>> call = ApiFactory
                .getApiService(YtzService.class).uploadImage(body, "yongTanzhangAndroid");
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    // 签名：密钥拼接参数 JSON 后取小写 MD5
    public static String getSign(LinkedHashMap<String, Object> params) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The key string is joined directly to the JSON with no separator, so the hashed text
        // begins with the key and ends with the closing brace.
        String signFirst = "YOUR_SIGN_KEY" + gson.toJson(params);
        // s keeps its empty initial value if the MD5 step throws.
        String s = "";
        try {
            // Lowercasing makes any letters in the hash text lowercase, whatever case Md5Utils
            // returns.
            s = (Md5Utils.getMD5Str(signFirst)).toLowerCase();
        } catch (Exception e) {
            // The exception is only printed, and the empty value is returned and then put under
            // "sign".
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Builds the nonce_str value as six decimal digits. Leading zeros are kept because the result
     * is text, so draws 0, 4, 7, 1, 9, 3 give "047193", and there are 10^6 possible values.
     */
    public static String getSixString() {
        // A new SecureRandom is created on each call.
        SecureRandom random = new SecureRandom();
        String result = "";
        for (int i = 0; i < 6; i++) {
            // nextInt(10) returns 0 to 9, so each pass appends exactly one digit character and the
            // result is always six characters long.
            result += random.nextInt(10);
        }
        return result;
    }
}
