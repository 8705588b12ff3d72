/*
 * Displays HTML text in a BridgeWebView titled from the web_title extra. If the web_content extra
 * holds text, that text is wrapped and loaded directly. Otherwise the title is matched against
 * fixed strings to pick a type code, and YtzRequest.getWords fetches the body for that code and
 * loads it the same way.
 */
package com.elrero.it.ui;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;

@Route(path = "/project/web_content")
public class WebContentActivity extends BaseActivity {


    @BindView(R.id.webView)
    BridgeWebView webView;
    private String content;
    public static final String WEB_CONTENT = "web_content";
    public static final String TITLE = "web_title";
    private String title;
    /**
     * Code sent to getWords. It stays null when the title matches none of the fixed strings.
     */
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_content;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        title = getIntent().getStringExtra(TITLE);
        setTitleText(title);
        content = getIntent().getStringExtra(WEB_CONTENT);

        // Titles are compared by exact equals, so any difference in the text leaves type null. For
        // example, the title "关于我们" selects "1".
        if ("用户协议".equals(title)) {
            type = "0";
        } else if ("关于我们".equals(title)) {
            type = "1";
        } else if ("官方公告".equals(title)) {
            type = "5";
        } else if ("隐私条例".equals(title)) {
            type = "4";
        } else if ("提现规则".equals(title)) {
            type = "3";
        } else if ("搜索优惠券攻略".equals(title)) {
            type = "2";
        } else if ("邀请好友注册流程和方法".equals(title)) {
            type = "6";
        }
        // TextUtils.isEmpty treats both a null and an empty extra as absent, which switches to
        // fetching the text by type.
        if (TextUtils.isEmpty(content)) {
            getWords(type);
        } else {
            // A null base URL loads the markup with no page origin, so any relative links or
            // images in it have nothing to resolve against.
            webView.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "UTF-8", null);
        }
    }


    /**
     * Wraps a body fragment in a full page. The viewport meta fixes the page to device width with
     * zoom disabled, and the img rule caps images at 100% width. Example: "<p>a</p>" becomes
     * "<html><head>…</head><body><p>a</p></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    private void getWords(String type) {
        YtzRequest.getWords(getRequestId(), type, new ResultCallBack<ResultBean<String>>() {
            @Override
            public void onSuccess(ResultBean<String> response) {
                // The page is loaded only when HttpResultHandler accepts the response; otherwise
                // the web view is left as it was.
                if (HttpResultHandler.handler(getContext(), response)) {
                    webView.loadDataWithBaseURL(null, getHtmlData(response.getData()), "text/html", "UTF-8", null);
                }
            }
        });
    }
}
