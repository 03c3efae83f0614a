/*
 * Part of the stand-in back end (see Server.java): the resource feed, a user's and the followed users' resources, likes and their notices.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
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
