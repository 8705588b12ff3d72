/*
 * Checks request signing offline and against the server: getSign must equal an MD5 of the key
 * literal plus the JSON of the unsigned fields, the written body must keep insertion order with
 * sign last, and the server must refuse a body changed after signing.
 */
package com.elrero.it.rules;

import com.elrero.it.AppTestBase;
import com.elrero.it.entity.GoodsBean;
import com.elrero.it.entity.LoginResultBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.service.YtzService;
import com.me.commlib.http.ApiFactory;
import com.me.commlib.http.BaseResultCallBack;
import com.me.commlib.http.HttpManager;
import com.me.commlib.http.ReqBodyWrapper;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;

import okio.Buffer;

import static org.junit.Assert.assertEquals;

/** Rule: the signed JSON request body (order kept, sign = md5 of key + JSON of the other fields). */
public class RequestSignTest extends AppTestBase {

    @Test
    public void bodyKeepsOrderAndCarriesSign() throws Exception {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("phone", SEED_PHONE);
        params.put("nonce_str", "012345");
        params.put("password", SEED_PWD);
        // Left without its closing brace so one string serves twice: closed with "}" it is what
        // gets signed, and extended with the sign field it is the expected body.
        String json = "{\"phone\":\"" + SEED_PHONE + "\",\"nonce_str\":\"012345\",\"password\":\"" + SEED_PWD + "\"";
        String sign = md5("YOUR_SIGN_KEY" + json + "}");
        assertEquals(sign, YtzRequest.getSign(params));
        params.put("sign", sign);
        Buffer body = new Buffer();
        ReqBodyWrapper.getReqBody(params).writeTo(body);
        assertEquals(json + ",\"sign\":\"" + sign + "\"}", body.readUtf8());

        // Keywords that mix non-ASCII text with &, =, <, > and ' must still come back with code 0.
        assertEquals(0, search("裙 a=b&c<d>'").getCode());
        assertEquals(0, post(params).getCode());
        // The password changes but the old sign stays in the map, so the server's digest no longer
        // matches.
        params.put("password", "12345679");
        ResultBean<LoginResultBean> tampered = post(params);
        assertEquals(2, tampered.getCode());
        assertEquals("签名错误", tampered.getMsg());
    }

    private static ResultBean<List<GoodsBean>> search(String keywords) {
        // A one-slot array lets the callback lambda, which can capture only effectively final
        // locals, hand back its result.
        Object[] result = new Object[1];
        YtzRequest.searchGoods(keywords, 0, "", callback(result));
        waitFor(() -> result[0] != null);
        return cast(result[0]);
    }

    private static ResultBean<LoginResultBean> post(LinkedHashMap<String, Object> params) {
        Object[] result = new Object[1];
        // Sends params exactly as given, so nothing recomputes the sign on this path.
        HttpManager.getInstance().execute(ApiFactory.getApiService(YtzService.class)
                .toLogin(ReqBodyWrapper.getReqBody(params)), callback(result));
        waitFor(() -> result[0] != null);
        return cast(result[0]);
    }

    private static <T> BaseResultCallBack<T> callback(Object[] result) {
        return new BaseResultCallBack<T>() {
            @Override
            public void onSuccess(T r) {
                result[0] = r;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest positive, and %032x restores leading zeros that BigInteger
        // drops: a digest opening with byte 0x0f prints as "0f…", not "f…".
        return String.format("%032x", new BigInteger(1, d));
    }
}
