/*
 * Declares the server calls as a Retrofit interface: each method posts to one path from UrlConfigs
 * and returns a Call whose response body is a ResultBean wrapping that call's payload type, such
 * as List<OrderBean> for getOrderList or Object where no typed payload is declared. Calling a
 * method sends nothing; the request goes out only when the caller runs execute or enqueue on the
 * Call, and a Call runs once, so a retry needs clone. Every method but uploadImage takes one
 * RequestBody sent as the whole POST body, so its content and media type are set by the caller.
 */
package com.elrero.it.http.service;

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
import com.elrero.it.http.UrlConfigs;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface YtzService {
    /**
     * 验证注册验证码
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.REG_CODE)
    Call<ResultBean<Object>> sendRegCode(@Body RequestBody body);

    /**
     * 注册
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.REG_URL)
    Call<ResultBean<Object>> toReg(@Body RequestBody body);

    /**
     * 登录
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.LOGIN_URL)
    Call<ResultBean<LoginResultBean>> toLogin(@Body RequestBody body);

    /**
     * 首页推广链接
     *
     * @return
     */
    @POST(UrlConfigs.HOME_DATA_URL)
    Call<ResultBean<HomeBean>> getHomeData(@Body RequestBody body);

    /**
     * 第三方登录
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.THIRD_LOGIN)
    Call<ResultBean<LoginResultBean>> thirdLogin(@Body RequestBody body);

    /**
     * 绑定验证码
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.BIND_CODE)
    Call<ResultBean<Object>> sendBindCode(@Body RequestBody body);

    /**
     * 忘记密码
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.FORGET_URL)
    Call<ResultBean<Object>> findPwd(@Body RequestBody body);

    /**
     * 忘记密码验证码
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.FORGET_CODE_URL)
    Call<ResultBean<Object>> sendForgetPwdCode(@Body RequestBody body);

    /**
     * 第三方绑定
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.THIRD_BIND)
    Call<ResultBean<LoginResultBean>> thirdBind(@Body RequestBody body);

    /**
     * 通知
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.HOME_GUNPING_URL)
    Call<ResultBean<List<String>>> getHomeInfo(@Body RequestBody body);

    /**
     * 任务
     *
     * @return
     */
    @POST(UrlConfigs.GET_TASK_LIST)
    Call<ResultBean<TaskBean>> getTaskBean(@Body RequestBody body);

    /**
     * 任务列表
     *
     * @return
     */
    @POST(UrlConfigs.TASK_DETAIL_URL)
    Call<ResultBean<List<TaskListBean>>> getTaskList(@Body RequestBody body);

    /**
     * 首页列表
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.HOME_LIST_URL)
    Call<ResultBean<List<GoodsBean>>> getHomeList(@Body RequestBody body);

    /**
     * 历史搜索记录
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.SEARCH_RECORDS_URL)
    Call<ResultBean<SearchBean>> getSearchBean(@Body RequestBody body);

    /**
     * 分享内容
     *
     * @param body
     * @return
     */
    @POST(UrlConfigs.SHARE_CONTENT_URL)
    Call<ResultBean<ShareBean>> getShareContent(@Body RequestBody body);

    /**
     * 清空历史记录
     *
     * @return
     */
    @POST(UrlConfigs.CLEAR_SEARCH_RECORDS_URL)
    Call<ResultBean<Object>> clearSearchRecords(@Body RequestBody body);

    /**
     * 图片上传
     *
     * @return
     */
    @POST(UrlConfigs.UPLOAD_IMAGE_URL)
    @Multipart
    Call<ResultBean<String>> uploadImage(@Part MultipartBody.Part part, @Query("dir") String dir);

    /**
     * 提交个人信息
     *
     * @param body
     */
    @POST(UrlConfigs.UPDATE_PERSONAL_DATA)
    Call<ResultBean<Object>> updateData(@Body RequestBody body);

    /**
     * 获取个人信息
     *
     * @param body
     */
    @POST(UrlConfigs.GET_PERSONAL_DATA)
    Call<ResultBean<UserBean>> getUserData(@Body RequestBody body);

    /**
     * 查询商品列表
     *
     * @param body
     */
    @POST(UrlConfigs.FIND_GOODS)
    Call<ResultBean<List<GoodsBean>>> findGoods(@Body RequestBody body);

    /**
     * 商品详情
     *
     * @param body
     */
    @POST(UrlConfigs.GOODS_DETAIL)
    Call<ResultBean<GoodsDetailBean>> getGoodsDetails(@Body RequestBody body);

    /**
     * 搜索列表
     *
     * @param body
     */
    @POST(UrlConfigs.SEARCH_ORDER_URL)
    Call<ResultBean<List<OrderBean>>> searchOrder(@Body RequestBody body);

    /**
     * 我的订单
     *
     * @param body
     */
    @POST(UrlConfigs.MY_ORDER_URL)
    Call<ResultBean<List<OrderBean>>> getOrderList(@Body RequestBody body);

    /**
     * 个人分享链接
     *
     * @param body
     */
    @POST(UrlConfigs.PERSONAL_SHARE_URL)
    Call<ResultBean<QrCodeBean>> getQrCode(@Body RequestBody body);

    /**
     * 排名法则
     *
     * @param body
     */
    @POST(UrlConfigs.RANGE_URL)
    Call<ResultBean<List<RangeBean>>> getPaiHangList(@Body RequestBody body);

    /**
     * 个人中心推广语
     *
     * @param body
     */
    @POST(UrlConfigs.GET_WORDS_URL)
    Call<ResultBean<String>> getWords(@Body RequestBody body);

    /**
     * 我的团队
     *
     * @param body
     */
    @POST(UrlConfigs.MY_GROUP_URL)
    Call<ResultBean<TuanDuiBean>> getTuanDui(@Body RequestBody body);

    /**
     * 实名认证
     *
     * @param body
     */
    @POST(UrlConfigs.REAL_NAME_URL)
    Call<ResultBean<Object>> realName(@Body RequestBody body);

    /**
     * 实名认证验证码
     *
     * @param body
     */
    @POST(UrlConfigs.CERT_CODE)
    Call<ResultBean<Object>> sendCertCode(@Body RequestBody body);

    /**
     * 重置密码
     *
     * @param body
     */
    @POST(UrlConfigs.RESET_PWD_URL)
    Call<ResultBean<Object>> resetPwd(@Body RequestBody body);

    /**
     * 我的钱包
     *
     * @param body
     */
    @POST(UrlConfigs.MINE_YUE_URL)
    Call<ResultBean<YueBean>> getYue(@Body RequestBody body);

    /**
     * 提交申请
     *
     * @param body
     */
    @POST(UrlConfigs.SUBMIT_CASH_APPLY)
    Call<ResultBean<Object>> cashApply(@Body RequestBody body);

    /**
     * 获取设置信息
     *
     * @param body
     */
    @POST(UrlConfigs.GET_SET_URL)
    Call<ResultBean<String>> getSet(@Body RequestBody body);

    /**
     * 资讯列表
     *
     * @param body
     */
    @POST(UrlConfigs.GET_LEAD_LIST)
    Call<ResultBean<List<LeadBean>>> getLeadList(@Body RequestBody body);

    /**
     * 获取问答列表
     *
     * @param body
     */
    @POST(UrlConfigs.QUESTION_LIST_URL)
    Call<ResultBean<List<QuetionBean>>> getQuestion(@Body RequestBody body);

    /**
     * 意见反馈
     * @param body
     */
    @POST(UrlConfigs.FEED_BACK_URL)
    Call<ResultBean<Object>> feedBack(@Body RequestBody body);

    /**
     * 热门分类
     * @param body
     */
    @POST(UrlConfigs.GET_FENLEI_URL)
    Call<ResultBean<List<FenLeiBean>>> getFenLei(@Body RequestBody body);

}
