// Stand-in for lzyzsd's JsBridge BridgeWebViewClient (no registry serves it): a WebViewClient bound to a BridgeWebView; links load in the view.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
