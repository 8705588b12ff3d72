// Stand-in for Alibaba Baichuan's AlibcLogin (Taobao sign-in service): signs in one local account whose open id and nick
// come from the system properties alibc.openid (default tb_openid_1001) and alibc.nick (default taobao_user).
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        session = new Session(System.getProperty("alibc.openid", "tb_openid_1001"),
                System.getProperty("alibc.nick", "taobao_user"));
        callback.onSuccess(0, session.openId, session.nick);
    }

    /** The signed-in account, or null before showLogin. */
    public Session getSession() {
        return session;
    }

    public static class Session {
        public final String openId;
        public final String nick;

        Session(String openId, String nick) {
            this.openId = openId;
            this.nick = nick;
        }
    }
}
