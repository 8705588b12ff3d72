/*
 * Registered with ARouter at /project/web_route. init reads web_title and web_url from the intent,
 * sets the title, enables JavaScript and DOM storage, and installs the JsBridge default handler
 * and client before loading the url. In onDestroy the base first cancels this screen's requests,
 * then the event is posted on the default EventBus.
 */
package com.elrero.it.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.event.GooDetailEvent;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the page at web_url under the title web_title: goods details and the Taobao
 * authorisation. Closing it posts GooDetailEvent, so the goods detail reloads.
 */
@Route(path = "/project/web_route")
public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    BridgeWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_route;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText(getIntent().getStringExtra("web_title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Bridge calls from the page that name no registered handler go to this handler.
        webView.setDefaultHandler(new DefaultHandler());
        // The bridge's own WebViewClient is what carries messages between the page and the
        // handlers. Replacing it with a plain client would cut the bridge off.
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new GooDetailEvent());
    }
}
