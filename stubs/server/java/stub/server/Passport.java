/*
 * Part of the stand-in back end (see Server.java): log-in and log-out (passport/).
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

class Passport {

    /** A user whose company profile waits for review; CheckingActivity waits on the same code. */
    static final int CODE_CHECKING = 30001;
    /** A user who has not completed the company profile yet. */
    static final int CODE_INCOMPLETE = 30002;

    static void register(final Server server) {
        server.open("POST", "passport/logon", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject user = server.store.find("users", "mobile", req.param("mobile"));
                if (user == null || !user.getString("password").equals(req.param("password"))) {
                    return Server.fail(1, "手机号或密码错误");
                }
                server.logIn(req, user);
                JSONObject answer = notYet(user);
                if (answer == null) answer = Server.ok();
                answer.put("Data", shown(user));
                return answer;
            }
        });
        server.user("POST", "passport/logoff", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                server.logOut(req);
                return Server.ok();
            }
        });
    }

    /**
     * The answer for a user who may not use the app yet (every path that needs a session answers
     * it, and the app opens CheckingActivity or CompleteInformationActivity on it): under review,
     * or company profile incomplete; null for a user who may.
     */
    static JSONObject notYet(JSONObject user) {
        String status = user.getString("status");
        return "checking".equals(status) ? Server.fail(CODE_CHECKING, "资料审核中")
                : "incomplete".equals(status) ? Server.fail(CODE_INCOMPLETE, "请完善资料") : null;
    }

    /** The user as the app's User model reads it: no password, no review status. */
    static JSONObject shown(JSONObject user) {
        return Store.shown(user, "password", "status");
    }
}
