/*
 * Part of the stand-in back end (see Server.java): real-name verification, the own profile and settings, feedback.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class Profile {

    /** realname_auth/upload_picture's type: 0 ID card front, 1 back, 2 hand-held ID card, 3 business licence. */
    private static final String[] PICTURES = {"id_card_front_path", "id_card_back_path", "namecard_path", "licence_path"};

    static void register(final Server server) {
        final Store store = server.store;
        Uploads.register(server);

        // --- Real-name verification (ApproveActivity) ---

        // The form: realname, id_card_no, company_name, service_type_code and brand_ids (main brands). It waits for review.
        server.user("PUT", "ucenter/new_realname_auth", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject user = req.user;
                String realname = trim(req.param("realname"));
                String idCardNo = trim(req.param("id_card_no"));
                String companyName = trim(req.param("company_name"));
                if ("waiting".equals(user.getString("approved_status_code"))) return Server.fail(1, "认证信息审核中，请勿重复提交");
                if (realname.isEmpty()) return Server.fail(1, "请填写真实姓名");
                if (!idCardNo.matches("\\d{17}[0-9Xx]")) return Server.fail(1, "请填写正确的身份证号");
                if (companyName.isEmpty()) return Server.fail(1, "请填写公司全称");
                JSONObject serviceType = store.find("service_types", "code", req.param("service_type_code"));
                if (serviceType == null) return Server.fail(1, "请选择公司类型");
                JSONArray brands = null;
                JSONArray brandIds = req.json.getJSONArray("brand_ids");
                if (brandIds != null) {
                    brands = new JSONArray();
                    for (Object id : brandIds) {
                        JSONObject brand = store.find("brands", "id", id);
                        if (brand == null) return Server.fail(1, "品牌不存在");
                        brands.add(Store.shown(brand, "initial"));
                    }
                }
                JSONObject auth = realnameAuth(store, user);
                auth.put("company_name", companyName);
                for (Object o : auth.getJSONArray("service_types")) {
                    JSONObject type = (JSONObject) o;
                    type.put("is_select", type.getString("code").equals(serviceType.getString("code")));
                }
                auth.remove("rejected_reason");
                user.put("realname", realname);
                user.put("id_card_no", idCardNo.toUpperCase());
                if (brands != null) user.put("brands", brands);
                user.put("approved_status_code", "waiting");
                return Server.ok();
            }
        });

        // One picture of the verification (type, file); it replaces the one of that type.
        server.user("POST", "ucenter/realname_auth/upload_picture", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> files = Uploads.read(req);
                int type = req.intParam("type", -1);
                if (type < 0 || type >= PICTURES.length) return Server.fail(1, "图片类型不正确");
                if (files.isEmpty()) return Server.fail(1, "请选择图片");
                String url = Uploads.keep(store, req.user, files.get(0)).getString("url");
                realnameAuth(store, req.user).put(PICTURES[type], url);
                JSONObject data = new JSONObject(true);
                data.put("type", type);
                data.put("url", url);
                return Server.ok(data);
            }
        });

        server.user("POST", "ucenter/upload_avatar", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> files = Uploads.read(req);
                if (files.isEmpty()) return Server.fail(1, "请选择头像");
                String url = Uploads.keep(store, req.user, files.get(0)).getString("url");
                req.user.put("avatar", url);
                JSONObject data = new JSONObject();
                data.put("avatar_url", url);
                return Server.ok(data);
            }
        });

        // --- Own profile (UserInfosActivity, EditActivity) ---

        // --- Introductions (MyInformationActivity, EditTextAndImgActivity) ---

        server.user("POST", "ucenter/modify_store_info", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                return modifyIntro(store, req, "store_intro", "store_intro", "store_path");
            }
        });

        server.user("POST", "ucenter/modify_personal_introduce", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                return modifyIntro(store, req, "introduce", "user_intro", "profile_path");
            }
        });

        // The business licence picture (type 1).
        server.user("POST", "ucenter/modify_bussiness_license", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> files = Uploads.read(req);
                if (!"1".equals(req.param("type"))) return Server.fail(1, "图片类型不正确");
                if (files.isEmpty()) return Server.fail(1, "请选择营业执照图片");
                String url = Uploads.keep(store, req.user, files.get(0)).getString("url");
                intro(store, req.user.getString("user_id")).put("license_path", url);
                JSONObject data = new JSONObject();
                data.put("license_path", url);
                return Server.ok(data);
            }
        });

        // --- Settings (SettingActivity): notices of chat messages and of comments and likes ---

        server.user("POST", "ucenter/set_im_notify", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                req.user.put("is_im_notify", !"false".equals(req.param("is_notify")));
                return Server.ok();
            }
        });

        server.user("POST", "ucenter/set_interact_notify", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                req.user.put("is_interact_notify", !"false".equals(req.param("is_notify")));
                return Server.ok();
            }
        });

        // --- Feedback (FeedbackActivity) ---

        server.open("GET", "public/feedback_dicts", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject data = new JSONObject();
                data.put("feedbacks", store.list("feedback_dicts"));
                return Server.ok(data);
            }
        });

        // A feedback (category_code, content, contact); its pictures follow, one request each, under its id.
        server.user("POST", "ucenter/feedbacks", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                if (store.find("feedback_dicts", "code", req.param("category_code")) == null) return Server.fail(1, "请选择问题类型");
                if (trim(req.param("content")).isEmpty()) return Server.fail(1, "请详细描述您的问题");
                JSONObject feedback = new JSONObject(true);
                feedback.put("user_id", req.user.getString("user_id"));
                feedback.put("category_code", req.param("category_code"));
                feedback.put("content", trim(req.param("content")));
                feedback.put("contact", trim(req.param("contact")));
                feedback.put("image_urls", new JSONArray());
                feedback.put("creation_date", System.currentTimeMillis() / 1000);
                JSONObject data = new JSONObject();
                data.put("id", store.add("feedbacks", "id", feedback));
                return Server.ok(data);
            }
        });

        server.user("POST", "ucenter/feedbacks/*/images", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> files = Uploads.read(req);
                JSONObject feedback = store.find("feedbacks", "id", req.var(0));
                if (feedback == null || !req.user.getString("user_id").equals(feedback.getString("user_id"))) {
                    return Server.fail(1, "反馈不存在");
                }
                if (files.isEmpty()) return Server.fail(1, "请选择图片");
                JSONArray urls = feedback.getJSONArray("image_urls");
                if (urls.size() + files.size() > 3) return Server.fail(1, "最多上传3张图片");
                for (JSONObject file : files) urls.add(Uploads.keep(store, req.user, file).getString("url"));
                JSONObject data = new JSONObject();
                data.put("image_urls", urls);
                return Server.ok(data);
            }
        });
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** The user's verification record, made (empty, with the company types to choose from) on first use. */
    private static JSONObject realnameAuth(Store store, JSONObject user) {
        JSONObject auth = user.getJSONObject("realname_auth");
        if (auth == null) {
            auth = new JSONObject(true);
            auth.put("company_name", "");
            for (String key : PICTURES) auth.put(key, "");
            JSONArray types = new JSONArray();
            for (Object o : store.list("service_types")) {
                JSONObject type = Store.shown((JSONObject) o);
                type.put("is_select", false);
                types.add(type);
            }
            auth.put("service_types", types);
            user.put("realname_auth", auth);
        }
        return auth;
    }

    /** The user's introductions, made (empty) on first use. */
    private static JSONObject intro(Store store, String userId) {
        JSONObject intro = store.find("user_intros", "user_id", userId);
        if (intro == null) {
            intro = new JSONObject(true);
            intro.put("user_id", userId);
            for (String key : new String[]{"store_intro", "store_path", "user_intro", "profile_path", "license_path"}) intro.put(key, "");
            store.list("user_intros").add(intro);
        }
        return intro;
    }

    /**
     * A store or personal introduction (multipart): intro_type 1 sets the text (param), 2 clears it, 0 keeps it;
     * pic_type 1 sets the picture to the uploaded file, 2 clears it, 0 keeps it.
     */
    private static JSONObject modifyIntro(Store store, Server.Req req, String param, String textKey, String pictureKey) {
        List<JSONObject> files = Uploads.read(req);
        String introType = req.param("intro_type");
        String picType = req.param("pic_type");
        String text = trim(req.param(param));
        if ("1".equals(introType) && text.isEmpty()) return Server.fail(1, "请填写简介内容");
        if ("1".equals(picType) && files.isEmpty()) return Server.fail(1, "请选择图片");
        JSONObject intro = intro(store, req.user.getString("user_id"));
        if ("1".equals(introType)) intro.put(textKey, text);
        else if ("2".equals(introType)) intro.put(textKey, "");
        if ("1".equals(picType)) intro.put(pictureKey, Uploads.keep(store, req.user, files.get(0)).getString("url"));
        else if ("2".equals(picType)) intro.put(pictureKey, "");
        return Server.ok(Store.shown(intro, "user_id"));
    }
}
