/*
 * Part of the stand-in back end (see Server.java): the resource feed, a user's and the followed users' resources, likes and their notices;
 * a resource's detail, comments, likes and reports; publishing (with photos, or a quick quotation); the collection (V1BC/, SaleMan/);
 * one quotation group's detail.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Resources {

    /** Rows a feed request answers. */
    private static final int FEED_SIZE = 10;


    static void register(final Server server) {
        final Store store = server.store;

        // The feed of all resources, filtered by the authors' cities and main brands.
        server.user("POST", "ucenter/resource_list", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray cityIds = req.json.getJSONArray("city_ids");
                List<JSONObject> found = new ArrayList<>();
                for (Object o : store.list("resources")) {
                    JSONObject author = author(store, (JSONObject) o);
                    if ((cityIds == null || cityIds.isEmpty() || cityIds.contains(author.getString("city_id"))) && ofBrands(author, req)) {
                        found.add((JSONObject) o);
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("resources", feed(store, found, req));
                return Server.ok(data);
            }
        });

        // With is_follow: the resources of the users this user follows; otherwise the user's own.
        server.user("POST", "ucenter/users/*/resources", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String id = req.var(0);
                boolean followed = "true".equals(req.param("is_follow"));
                List<JSONObject> found = new ArrayList<>();
                for (Object o : store.list("resources")) {
                    JSONObject r = (JSONObject) o;
                    boolean mine = followed ? Account.follows(store, id, r.getString("user_id")) : id.equals(r.getString("user_id"));
                    if (mine && ofBrands(author(store, r), req)) found.add(r);
                }
                // paging.total_record counts them all (the title shows it); the rows follow the feed's cursor.
                JSONObject data = Server.page("resources", found, req);
                data.put("resources", feed(store, found, req));
                if (followed) {
                    // new_count: followed resources newer than the last refresh (last_date).
                    long last = req.params.containsKey("last_date") ? Long.parseLong(req.param("last_date")) : Long.MAX_VALUE;
                    int newCount = 0;
                    for (JSONObject r : found) {
                        if (r.getLongValue("creation_date") > last) newCount++;
                    }
                    data.put("new_count", newCount);
                    // Dealers to follow, shown when there is nothing to read yet.
                    JSONArray suggested = new JSONArray();
                    for (Object o : store.list("users")) {
                        JSONObject u = (JSONObject) o;
                        if (u.getBooleanValue("is_approved") && !u.getBooleanValue("is_inside") && !id.equals(u.getString("user_id"))) {
                            suggested.add(Account.card(store, u, req.user));
                        }
                    }
                    data.put("system_followers", suggested);
                }
                return Server.ok(data);
            }
        });

        // Notices of new comments and likes on the user's resources.
        server.user("GET", "ucenter/users/*/resources/unread", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray notifies = new JSONArray();
                for (JSONObject n : store.where("resource_notifies", "user_id", req.var(0))) {
                    if (n.getIntValue("comment_count") > 0 || n.getIntValue("like_comment") > 0) notifies.add(Store.shown(n, "user_id"));
                }
                JSONObject data = new JSONObject();
                data.put("notifies", notifies);
                return Server.ok(data);
            }
        });

        // Likes or, a second time, unlikes the resource; the author gets a notice.
        server.user("POST", "ucenter/resources/*/like", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject resource = store.find("resources", "id", req.var(0));
                if (resource == null) return Server.fail(1, "资源不存在");
                String userId = req.user.getString("user_id");
                JSONObject like = like(store, resource, userId);
                int step = like == null ? 1 : -1;
                if (like != null) {
                    store.list("resource_likes").remove(like);
                } else {
                    like = new JSONObject(true);
                    like.put("resource_id", resource.getString("id"));
                    like.put("user_id", userId);
                    like.put("creation_date", System.currentTimeMillis() / 1000);
                    store.list("resource_likes").add(like);
                }
                if (!userId.equals(resource.getString("user_id"))) {
                    JSONObject notify = notice(store, resource);
                    notify.put("like_comment", Math.max(0, notify.getIntValue("like_comment") + step));
                }
                JSONObject data = new JSONObject(true);
                data.put("is_like", step > 0);
                data.put("like_count", store.where("resource_likes", "resource_id", resource.getString("id")).size());
                return Server.ok(data);
            }
        });

        // One resource; a look by anyone but its author counts as a visit.
        server.user("GET", "ucenter/resources/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject resource = store.find("resources", "id", req.var(0));
                if (resource == null) return Server.fail(1, "资源不存在");
                if (!req.user.getString("user_id").equals(resource.getString("user_id"))) {
                    resource.put("visitor_count", resource.getIntValue("visitor_count") + 1);
                }
                return Server.ok(shown(store, resource, req.user));
            }
        });

        // The resource a notice is about; opening it reads the notice (its counts go back to 0).
        server.user("GET", "ucenter/resource_notify/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject notify = store.find("resource_notifies", "id", req.var(0));
                if (notify == null || !req.user.getString("user_id").equals(notify.getString("user_id"))) return Server.fail(1, "消息不存在");
                notify.put("comment_count", 0);
                notify.put("like_comment", 0);
                return Server.ok(shown(store, store.find("resources", "id", notify.getString("resource_id")), req.user));
            }
        });

        // The comments (content and who wrote it) and the likes of a resource, newest first, by page.
        for (final String kind : new String[]{"comments", "likes"}) {
            server.user("GET", "ucenter/resources/*/" + kind, new Server.Handler() {
                @Override
                public JSONObject handle(Server.Req req) {
                    if (store.find("resources", "id", req.var(0)) == null) return Server.fail(1, "资源不存在");
                    List<JSONObject> rows = new ArrayList<>();
                    for (JSONObject r : Account.newestFirst(store.where("resource_" + kind, "resource_id", req.var(0)), "creation_date")) {
                        rows.add(byUser(store, r));
                    }
                    return Server.ok(Server.page(kind, rows, req));
                }
            });
        }

        // A comment on a resource (content); the author gets a notice.
        server.user("POST", "ucenter/resources/*/comments", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject resource = store.find("resources", "id", req.var(0));
                if (resource == null) return Server.fail(1, "资源不存在");
                String content = req.param("content") == null ? "" : req.param("content").trim();
                if (content.isEmpty()) return Server.fail(1, "请输入评论内容");
                String userId = req.user.getString("user_id");
                JSONObject comment = new JSONObject(true);
                comment.put("resource_id", resource.getString("id"));
                comment.put("user_id", userId);
                comment.put("content", content);
                comment.put("creation_date", System.currentTimeMillis() / 1000);
                String id = store.add("resource_comments", "id", comment);
                if (!userId.equals(resource.getString("user_id"))) {
                    JSONObject notify = notice(store, resource);
                    notify.put("comment_count", notify.getIntValue("comment_count") + 1);
                }
                JSONObject data = new JSONObject();
                data.put("id", id);
                return Server.ok(data);
            }
        });

        // What a resource may be reported for; "qita" (其他) needs a description.
        server.open("GET", "public/report_dicts", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject data = new JSONObject();
                data.put("reports", store.list("report_dicts"));
                return Server.ok(data);
            }
        });

        server.user("POST", "ucenter/resources/*/report", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject resource = store.find("resources", "id", req.var(0));
                if (resource == null) return Server.fail(1, "资源不存在");
                String code = req.param("category_code");
                if (store.find("report_dicts", "code", code) == null) return Server.fail(1, "请选择举报类型");
                String content = req.param("content") == null ? "" : req.param("content").trim();
                if ("qita".equals(code) && content.isEmpty()) return Server.fail(1, "请描述问题及现象");
                JSONObject report = new JSONObject(true);
                report.put("resource_id", resource.getString("id"));
                report.put("user_id", req.user.getString("user_id"));
                report.put("category_code", code);
                report.put("content", content);
                report.put("creation_date", System.currentTimeMillis() / 1000);
                store.add("resource_reports", "id", report);
                return Server.ok();
            }
        });

        // Publishes a resource (content, image_count); its photos follow by upload_image.
        server.user("POST", "ucenter/resources", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String content = req.param("content") == null ? "" : req.param("content").trim();
                int imageCount = req.intParam("image_count", 0);
                if (content.isEmpty() && imageCount == 0) return Server.fail(1, "请填写要发布的资源");
                JSONObject data = new JSONObject();
                data.put("resource_id", publish(store, req.user, content, imageCount));
                return Server.ok(data);
            }
        });

        // One or more photos (multipart parts "file") of the user's resource: how many it announced and how many have come.
        server.user("POST", "ucenter/resources/*/upload_image", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject resource = store.find("resources", "id", req.var(0));
                if (resource == null || !req.user.getString("user_id").equals(resource.getString("user_id"))) return Server.fail(1, "资源不存在");
                JSONArray urls = resource.getJSONArray("image_urls");
                int before = urls.size();
                for (JSONObject file : Uploads.read(req)) {
                    urls.add(Uploads.keep(store, req.user, file).getString("url"));
                }
                if (urls.size() == before) return Server.fail(1, "没有收到图片");
                JSONObject data = new JSONObject(true);
                data.put("attachment_count", resource.getIntValue("image_count"));
                data.put("received_count", urls.size());
                return Server.ok(data);
            }
        });

        // 极速发布: a text-only quotation, published among the user's resources.
        server.user("POST", "ucenter/im/speed_release_quotation", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                String content = req.param("content") == null ? "" : req.param("content").trim();
                if (content.isEmpty()) return Server.fail(1, "请填写需要发布的内容");
                publish(store, req.user, content, 0);
                return Server.ok();
            }
        });

        // How many resources the user has published.
        server.user("GET", "ucenter/user_number", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject data = new JSONObject();
                data.put("number", store.where("resources", "user_id", req.user.getString("user_id")).size());
                return Server.ok(data);
            }
        });

        // The user's collection (MyCollectionItem), newest first: the model, its brand and series, guide price and quote in 万.
        server.user("GET", "V1BC/GetCollection", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray items = new JSONArray();
                for (JSONObject c : Account.newestFirst(store.where("collections", "user_id", req.user.getString("user_id")), "creation_date")) {
                    JSONObject vehicle = store.find("vehicles", "id", c.getString("vehicle_id"));
                    JSONObject series = store.find("series", "id", vehicle.getString("series_id"));
                    JSONObject item = new JSONObject(true);
                    item.put("CollectionId", c.getString("CollectionId"));
                    item.put("VehicleId", vehicle.getString("id"));
                    item.put("TitleValue", vehicle.getString("title"));
                    item.put("BrandName", store.find("brands", "id", series.getString("brand_id")).getString("name"));
                    item.put("SeriesName", series.getString("name"));
                    item.put("ParticularYear", vehicle.getString("style_year"));
                    item.put("GuidePriceStr", wan(vehicle.getIntValue("price")));
                    item.put("SectionPriceStr", wan(c.getIntValue("amount")));
                    item.put("ImgUrl", series.getString("image_url"));
                    items.add(item);
                }
                return Server.ok(items);
            }
        });

        // Removes entries of the user's collection (CollectionIds, comma separated); this API answers a failure in "Reason".
        server.user("POST", "SaleMan/RemoveCollection", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> removed = new ArrayList<>();
                for (String id : Arrays.asList(String.valueOf(req.param("CollectionIds")).split(","))) {
                    JSONObject c = store.find("collections", "CollectionId", id.trim());
                    if (c == null || !req.user.getString("user_id").equals(c.getString("user_id"))) {
                        JSONObject answer = Server.fail(1, "收藏不存在");
                        answer.put("Reason", "收藏不存在");
                        return answer;
                    }
                    removed.add(c);
                }
                store.list("collections").removeAll(removed);
                return Server.ok();
            }
        });

        // One quotation group (MyBatchItem): the group as the lists show it, with its remark, sale areas and the dealer's review status.
        server.user("GET", "ucenter/group_quotations/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject g = store.find("quotation_groups", "id", req.var(0));
                if (g == null || g.getBooleanValue("is_deleted")) return Server.fail(1, "报价不存在");
                JSONObject item = Home.group(store, g);
                item.put("remark", g.getString("remark"));
                item.put("sale_area_codes", g.getJSONArray("sale_area_codes"));
                item.getJSONObject("user").put("approved_status_code", store.find("users", "user_id", g.getString("user_id")).getString("approved_status_code"));
                return Server.ok(item);
            }
        });
    }

    /** A new resource of the user, newest of all; photos, when announced, come later. Answers its id. */
    private static String publish(Store store, JSONObject user, String content, int imageCount) {
        JSONObject resource = new JSONObject(true);
        resource.put("user_id", user.getString("user_id"));
        resource.put("content", content);
        resource.put("image_urls", new JSONArray());
        resource.put("image_count", imageCount);
        resource.put("creation_date", System.currentTimeMillis() / 1000);
        resource.put("visitor_count", 0);
        return store.add("resources", "id", resource);
    }

    /** A comment or like as CommentItem reads it: what was written, when, and by whom. */
    private static JSONObject byUser(Store store, JSONObject record) {
        JSONObject user = store.find("users", "user_id", record.getString("user_id"));
        JSONObject item = new JSONObject(true);
        item.put("user_id", user.getString("user_id"));
        item.put("realname", user.getString("realname"));
        item.put("avatar_url", user.getString("avatar"));
        item.put("company_short_name", user.getString("company_short_name"));
        item.put("company_city_name", user.getString("city_name"));
        item.put("is_approved", user.getBooleanValue("is_approved"));
        // Dealers' staff; the platform's own people (is_inside) are not.
        item.put("is_sale", !user.getBooleanValue("is_inside"));
        item.put("content", record.getString("content"));
        item.put("creation_date", record.getLongValue("creation_date"));
        return item;
    }

    /** Yuan as the collection shows them, in 万 with two decimals: 279000 gives "27.90". */
    private static String wan(int yuan) {
        return String.format("%.2f", yuan / 10000.0);
    }

    /** The resource as ResourcesItem reads it, for the viewer: author, main brands, likes and comments. */
    static JSONObject shown(Store store, JSONObject resource, JSONObject viewer) {
        JSONObject author = author(store, resource);
        JSONObject item = Account.card(store, author, viewer);
        item.putAll(resource);
        if (item.get("image_urls") == null) item.put("image_urls", new JSONArray());
        JSONArray brands = new JSONArray();
        for (Object b : author.getJSONArray("brands")) {
            JSONObject brand = new JSONObject(true);
            brand.put("id", ((JSONObject) b).getString("id"));
            brand.put("name", ((JSONObject) b).getString("name"));
            brands.add(brand);
        }
        item.put("brands", brands);
        String id = resource.getString("id");
        item.put("like_count", store.where("resource_likes", "resource_id", id).size());
        item.put("is_like", like(store, resource, viewer.getString("user_id")) != null);
        List<JSONObject> comments = Account.newestFirst(store.where("resource_comments", "resource_id", id), "creation_date");
        JSONArray reviewers = new JSONArray();
        for (JSONObject c : comments) {
            String avatar = store.find("users", "user_id", c.getString("user_id")).getString("avatar");
            if (!reviewers.contains(avatar) && reviewers.size() < 5) reviewers.add(avatar);
        }
        item.put("comment_count", comments.size());
        item.put("reviewer_avatar_urls", reviewers);
        return item;
    }

    /**
     * One page of a feed, newest first: on a refresh (is_refresh) the newest rows, otherwise the
     * rows created before the creation_date of the last row the app holds.
     */
    private static JSONArray feed(Store store, List<JSONObject> found, Server.Req req) {
        boolean refresh = !"false".equals(req.param("is_refresh"));
        long before = refresh || req.param("creation_date") == null ? Long.MAX_VALUE : Long.parseLong(req.param("creation_date"));
        JSONArray page = new JSONArray();
        for (JSONObject r : Account.newestFirst(new ArrayList<>(found), "creation_date")) {
            if (page.size() < FEED_SIZE && r.getLongValue("creation_date") < before) page.add(shown(store, r, req.user));
        }
        return page;
    }

    /** Whether the author deals in one of the brands the request filters by (brand_ids); true without a filter. */
    private static boolean ofBrands(JSONObject author, Server.Req req) {
        JSONArray brandIds = req.json.getJSONArray("brand_ids");
        if (brandIds == null || brandIds.isEmpty()) return true;
        for (Object b : author.getJSONArray("brands")) {
            if (brandIds.contains(((JSONObject) b).getString("id"))) return true;
        }
        return false;
    }

    static JSONObject author(Store store, JSONObject resource) {
        return store.find("users", "user_id", resource.getString("user_id"));
    }

    private static JSONObject like(Store store, JSONObject resource, String userId) {
        for (JSONObject like : store.where("resource_likes", "resource_id", resource.getString("id"))) {
            if (userId.equals(like.getString("user_id"))) return like;
        }
        return null;
    }

    /** The author's notice record for the resource, made on first use. */
    static JSONObject notice(Store store, JSONObject resource) {
        JSONObject n = store.find("resource_notifies", "resource_id", resource.getString("id"));
        if (n != null) return n;
        n = new JSONObject(true);
        n.put("user_id", resource.getString("user_id"));
        n.put("resource_id", resource.getString("id"));
        n.put("comment_count", 0);
        n.put("like_comment", 0);
        store.add("resource_notifies", "id", n);
        return n;
    }
}
