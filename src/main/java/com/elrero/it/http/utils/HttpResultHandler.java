/*
 * Turns a server ResultBean into a pass or fail flag. Code 0 passes. Any other code fails and can
 * toast the server message. Code 403 also clears the saved user_token and resets user_level to
 * "0".
 */
package com.elrero.it.http.utils;

import android.content.Context;

import com.elrero.it.entity.ResultBean;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;

public class HttpResultHandler {

    /**
     * Same check, with the error toast always on.
     */
    public static boolean handler(Context context, ResultBean resultBean) {
        return handler(context, resultBean, true);
    }

    public static boolean handler(Context context, ResultBean resultBean, boolean isShowErr) {
        if (resultBean == null) {
            return false;
        }

        if (resultBean.getCode() == 0) {
            return true;
        }

        if (resultBean.getCode() == 403) {
            if (isShowErr) {
                MyToastUtils.showErrorToast(resultBean.getMsg());
            }
            SPUtils.getInstance().put("user_token", "");
            SPUtils.getInstance().put("user_level", "0");
        } else {
            if (isShowErr) {
                MyToastUtils.showErrorToast(resultBean.getMsg());
            }
        }

        return false;
    }
}
