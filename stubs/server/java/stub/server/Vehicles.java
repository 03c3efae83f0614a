/*
 * Part of the stand-in back end (see Server.java): the vehicle catalogue (brands with their makers'
 * series, each series' models, a model's colours and configuration; public/vehicle/), the dealers'
 * quotations of single models (ucenter/vehicle/, V2B/) and of several models of one series
 * (quotation groups, 批量车源), and the pickup points.
 *
 * A quotation: {id, user_id, vehicle_id, quotation, discount_point (a fraction: 0.02 is 2点),
 * discount_amount (yuan), out_colors, interiors ([{id, name}]), status ([{type, code, name}]),
 * remark, is_sell, is_deleted, visitor_count, creation_date, last_modified_date}; the quotation is
 * the guide price less the point, less the amount. A group's vehicles hold the same three figures.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Vehicles {

    /** The order of the types in a quotation's status and in public/vehicle/status. */
    private static final String[] STATUS_TYPES = {"vehicle_status", "formality_status", "bill_type"};

    /** The sections of a model's configuration (VehicleDetail), answered empty when not known. */
    private static final String[] CONFIG_SECTIONS = {"base", "structure", "engine", "gearbox", "chassis", "wheel", "security",
            "exterior", "steering", "console", "chair", "media", "rearview", "air_conditioner", "high_tech"};

    static void register(final Server server) {
        final Store store = server.store;

        // Every brand with its series grouped by maker: BrandItem {id, name, icon, initial, dealers: [{name, serieses: [{id, name}]}]}.
        server.open("GET", "public/vehicle/brand_dealer_series", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject data = new JSONObject();
                data.put("brands", brands(store, null));
                return Server.ok(data);
            }
        });

        // The models of one series (series_id) by model year: [{style_year, vehicles: [{id, title, price}]}].
        server.open("POST", "public/vehicle/infos", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray years = new JSONArray();
                for (JSONObject vehicle : store.where("vehicles", "series_id", req.param("series_id"))) {
                    JSONObject year = group(years, "style_year", vehicle.getString("style_year"), "vehicles");
                    year.getJSONArray("vehicles").add(Store.shown(vehicle, "series_id", "style_year", "visitor_count"));
                }
                years.sort((a, b) -> ((JSONObject) b).getString("style_year").compareTo(((JSONObject) a).getString("style_year")));
                JSONObject data = new JSONObject();
                data.put("year_vehicles", years);
                return Server.ok(data);
            }
        });

        // One model with the colours of its series, for a first quotation or a deal (VehicleInfoPublish).
        server.open("POST", "public/vehicle/info", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject vehicle = store.find("vehicles", "id", req.param("vehicle_id"));
                if (vehicle == null) return Server.fail(1, "车型不存在");
                return Server.ok(publishInfo(store, vehicle, null));
            }
        });

        // A model's configuration (VehicleDetail): pictures, base figures and the fourteen sections.
        server.open("GET", "public/vehicle/detail/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject vehicle = store.find("vehicles", "id", req.var(0));
                if (vehicle == null) return Server.fail(1, "车型不存在");
                JSONObject config = store.find("vehicle_configs", "vehicle_id", vehicle.getString("id"));
                JSONObject detail = new JSONObject(true);
                detail.put("title", vehicle.getString("title"));
                detail.put("price", vehicle.getIntValue("price"));
                JSONArray images = config == null ? null : config.getJSONArray("images");
                if (images == null) {
                    images = new JSONArray();
                    images.add(series(store, vehicle).getString("image_url"));
                }
                detail.put("images", images);
                for (String section : CONFIG_SECTIONS) {
                    JSONObject values = config == null ? null : config.getJSONObject(section);
                    detail.put(section, values == null ? new JSONObject() : values);
                }
                return Server.ok(detail);
            }
        });

        // The choices of 车辆状态, 手续状态 and 开票类型: {vehicle_status: [{type, code, name}], formality_status, bill_type}.
        server.open("GET", "public/vehicle/status", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject data = new JSONObject(true);
                for (String type : STATUS_TYPES) data.put(type, store.where("vehicle_statuses", "type", type));
                return Server.ok(data);
            }
        });

        // A model's page (VehicleResourceDetailInfo): series picture and name, guide price, its colours; each view counts.
        server.user("GET", "ucenter/vehicle/homepage/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject vehicle = store.find("vehicles", "id", req.var(0));
                if (vehicle == null) return Server.fail(1, "车型不存在");
                vehicle.put("visitor_count", vehicle.getIntValue("visitor_count") + 1);
                JSONObject series = series(store, vehicle);
                JSONObject colors = colors(store, series.getString("id"));
                JSONObject info = new JSONObject(true);
                info.put("title", vehicle.getString("title"));
                info.put("price", vehicle.getIntValue("price"));
                info.put("vehicle_url", series.getString("image_url"));
                info.put("series_name", series.getString("name"));
                info.put("visitor_count", vehicle.getIntValue("visitor_count"));
                info.put("out_colors", colors.getJSONArray("out_colors"));
                info.put("interiors", colors.getJSONArray("interiors"));
                return Server.ok(info);
            }
        });

        // The dealers' quotations of one model on sale (Quotation), last changed first; opening the list counts a visit.
        server.user("GET", "ucenter/vehicles/*/quotations", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject vehicle = store.find("vehicles", "id", req.var(0));
                if (vehicle == null) return Server.fail(1, "车型不存在");
                if (req.intParam("page_index", 1) == 1) vehicle.put("visitor_count", vehicle.getIntValue("visitor_count") + 1);
                List<JSONObject> shown = new ArrayList<>();
                for (JSONObject q : Account.newestFirst(store.where("quotations", "vehicle_id", vehicle.getString("id")), "last_modified_date")) {
                    if (onSale(q)) shown.add(quotation(store, q));
                }
                return Server.ok(Server.page("quotations", shown, req));
            }
        });

        // A user's quotations on sale (is_sell=true) or taken off sale, last changed first (VehicleResourceItem).
        server.user("GET", "ucenter/users/*/quotations", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                boolean sell = !"false".equals(req.param("is_sell"));
                if (store.find("users", "user_id", req.var(0)) == null) return Server.fail(1, "用户不存在");
                List<JSONObject> shown = new ArrayList<>();
                for (JSONObject q : Account.newestFirst(store.where("quotations", "user_id", req.var(0)), "last_modified_date")) {
                    if (q.getBooleanValue("is_sell") == sell && !q.getBooleanValue("is_deleted")) shown.add(resourceItem(store, q));
                }
                JSONObject data = Server.page("quotations", shown, req);
                data.put("total_record", shown.size());
                return Server.ok(data);
            }
        });

        // Whether the user has quoted this model already, and which quotation that is.
        server.user("GET", "ucenter/vehicle/is_quote/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject q = mine(store, req.user, req.var(0));
                JSONObject data = new JSONObject(true);
                data.put("is_quote", q != null);
                if (q != null) data.put("quotation_id", q.getString("id"));
                return Server.ok(data);
            }
        });

        // One of the user's quotations for editing (VehicleInfoPublish): the colours of the series, those quoted marked is_have.
        server.user("GET", "ucenter/vehicle/quotations/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject q = store.find("quotations", "id", req.var(0));
                if (q == null || q.getBooleanValue("is_deleted") || !q.getString("user_id").equals(req.user.getString("user_id"))) {
                    return Server.fail(1, "报价不存在");
                }
                return Server.ok(publishInfo(store, store.find("vehicles", "id", q.getString("vehicle_id")), q));
            }
        });

        // Quote a model (POST, vehicle_id; the user's earlier quotation of it is replaced) or change a quotation (PUT,
        // quotation_id); either way it is on sale again, changed now.
        Server.Handler publish = new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject q;
                if (req.method.equals("POST")) {
                    if (store.find("vehicles", "id", req.param("vehicle_id")) == null) return Server.fail(1, "车型不存在");
                    q = mine(store, req.user, req.param("vehicle_id"));
                } else {
                    q = store.find("quotations", "id", req.param("quotation_id"));
                    if (q == null || q.getBooleanValue("is_deleted") || !q.getString("user_id").equals(req.user.getString("user_id"))) {
                        return Server.fail(1, "报价不存在");
                    }
                }
                JSONObject vehicle = store.find("vehicles", "id", q == null ? req.param("vehicle_id") : q.getString("vehicle_id"));
                JSONObject colors = colors(store, vehicle.getString("series_id"));
                JSONArray out = picked(colors.getJSONArray("out_colors"), req.json.getJSONArray("outside_colors"));
                if (out.isEmpty()) return Server.fail(1, "请选择外饰颜色");
                double point = Double.parseDouble(req.param("discount_point")) / 100;
                int amount = req.intParam("discount_amount", 0);
                long quotation = Math.round(vehicle.getIntValue("price") * (1 - point) - amount);
                if (quotation <= 0) return Server.fail(1, "最终报价必须大于0");
                long now = System.currentTimeMillis() / 1000;
                if (q == null) {
                    q = new JSONObject(true);
                    q.put("user_id", req.user.getString("user_id"));
                    q.put("vehicle_id", vehicle.getString("id"));
                    q.put("visitor_count", 0);
                    q.put("creation_date", now);
                    store.add("quotations", "id", q);
                }
                q.put("quotation", quotation);
                q.put("discount_point", point);
                q.put("discount_amount", amount);
                q.put("out_colors", out);
                q.put("interiors", picked(colors.getJSONArray("interiors"), req.json.getJSONArray("inside_color_ids")));
                JSONArray status = new JSONArray();
                for (String type : STATUS_TYPES) {
                    JSONObject choice = statusOf(store, type, req.param(type + "_code"));
                    if (choice != null) status.add(choice);
                }
                q.put("status", status);
                q.put("remark", req.param("remark") == null ? "" : req.param("remark"));
                q.put("is_sell", true);
                q.put("is_deleted", false);
                q.put("last_modified_date", now);
                JSONObject data = new JSONObject();
                data.put("quotation_id", q.getString("id"));
                return Server.ok(data);
            }
        };
        server.user("POST", "ucenter/vehicle/quotation", publish);
        server.user("PUT", "ucenter/vehicle/quotation", publish);

        // Takes the user's quotations (quotation_ids) off sale.
        server.user("PUT", "ucenter/vehicle/quotation/sold_out", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                for (JSONObject q : owned(store, "quotations", req.json.getJSONArray("quotation_ids"), req.user)) q.put("is_sell", false);
                return Server.ok();
            }
        });

        // The brands and series of the user's quotations on sale (V2B/GetMyOnSaleBrand) or off sale, with the orders a list can take.
        for (final boolean sell : new boolean[]{true, false}) {
            server.user("GET", sell ? "V2B/GetMyOnSaleBrand" : "V2B/GetMyUnSaleBrand", new Server.Handler() {
                @Override
                public JSONObject handle(Server.Req req) {
                    Set<String> seriesIds = new HashSet<>();
                    for (JSONObject q : myQuotations(store, req.user, sell)) {
                        seriesIds.add(store.find("vehicles", "id", q.getString("vehicle_id")).getString("series_id"));
                    }
                    JSONObject brandSeries = new JSONObject();
                    brandSeries.put("NormalBrandSeries", brands(store, seriesIds));
                    JSONObject data = new JSONObject(true);
                    data.put("OrderBy", store.list("vehicle_orderby"));
                    data.put("SaleManBrandSeries", brandSeries);
                    return Server.ok(data);
                }
            });
            // How many of those quotations are of the brand (BrandId) and series (SeriesId) given.
            server.user("POST", sell ? "V2B/VehicleCountOnSale" : "V2B/VehicleCountUnSale", new Server.Handler() {
                @Override
                public JSONObject handle(Server.Req req) {
                    int count = 0;
                    for (JSONObject q : myQuotations(store, req.user, sell)) {
                        JSONObject series = series(store, store.find("vehicles", "id", q.getString("vehicle_id")));
                        if ((req.param("BrandId") == null || req.param("BrandId").equals(series.getString("brand_id")))
                                && (req.param("SeriesId") == null || req.param("SeriesId").equals(series.getString("id")))) {
                            count++;
                        }
                    }
                    return Server.ok(count);
                }
            });
        }

        // Publish a quotation group: several models of one series, each with its point and amount off, and the sale areas.
        server.user("POST", "ucenter/group_quotations", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject g = new JSONObject(true);
                g.put("user_id", req.user.getString("user_id"));
                g.put("creation_date", System.currentTimeMillis() / 1000);
                JSONObject fail = fillGroup(store, g, req);
                if (fail != null) return fail;
                store.add("quotation_groups", "id", g);
                JSONObject data = new JSONObject();
                data.put("quotation_group_id", g.getString("id"));
                return Server.ok(data);
            }
        });

        // Change one of the user's quotation groups; it is on sale again.
        server.user("PUT", "ucenter/group_quotations/*", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONObject g = store.find("quotation_groups", "id", req.var(0));
                if (g == null || g.getBooleanValue("is_deleted") || !g.getString("user_id").equals(req.user.getString("user_id"))) {
                    return Server.fail(1, "报价不存在");
                }
                JSONObject fail = fillGroup(store, g, req);
                return fail != null ? fail : Server.ok();
            }
        });

        // The user's quotation groups on sale or off sale, last changed first.
        server.user("GET", "ucenter/my_group_quotations", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                boolean sell = !"false".equals(req.param("is_sell"));
                List<JSONObject> shown = new ArrayList<>();
                for (JSONObject g : Account.newestFirst(store.where("quotation_groups", "user_id", req.user.getString("user_id")), "last_modified_date")) {
                    if (g.getBooleanValue("is_sell") == sell && !g.getBooleanValue("is_deleted")) shown.add(batchItem(store, g));
                }
                return Server.ok(Server.page("quotation_groups", shown, req));
            }
        });

        server.user("PUT", "ucenter/my_group_quotations/sold_out", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                for (JSONObject g : owned(store, "quotation_groups", req.json.getJSONArray("quotation_group_ids"), req.user)) g.put("is_sell", false);
                return Server.ok();
            }
        });

        // 刷新: the groups count as changed now, so they head the lists again.
        server.user("PUT", "ucenter/my_group_quotations/update_time", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                for (JSONObject g : owned(store, "quotation_groups", req.json.getJSONArray("quotation_group_ids"), req.user)) {
                    g.put("last_modified_date", System.currentTimeMillis() / 1000);
                }
                return Server.ok();
            }
        });

        // The pickup points of an area (AreaId), in the older API's shape: {TotalCount, PickupPoints}.
        server.open("POST", "VehicleInfoPublish/PickupPoint", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                List<JSONObject> points = store.where("pickup_points", "AreaId", req.param("AreaId"));
                JSONObject data = new JSONObject(true);
                data.put("TotalCount", points.size());
                data.put("PickupPoints", points);
                return Server.ok(data);
            }
        });
    }

    /** The brands (all, or those with a series among seriesIds) with their series grouped by maker. */
    private static JSONArray brands(Store store, Set<String> seriesIds) {
        JSONArray brands = new JSONArray();
        for (Object o : store.list("brands")) {
            JSONObject brand = Store.shown((JSONObject) o);
            JSONArray dealers = new JSONArray();
            for (JSONObject series : store.where("series", "brand_id", brand.getString("id"))) {
                if (seriesIds != null && !seriesIds.contains(series.getString("id"))) continue;
                JSONObject dealer = group(dealers, "name", series.getString("dealer"), "serieses");
                JSONObject s = new JSONObject(true);
                s.put("id", series.getString("id"));
                s.put("name", series.getString("name"));
                dealer.getJSONArray("serieses").add(s);
            }
            brand.put("dealers", dealers);
            if (!dealers.isEmpty() || seriesIds == null) brands.add(brand);
        }
        return brands;
    }

    /** The entry of the list whose key has the value, added (with an empty list under listKey) when missing. */
    private static JSONObject group(JSONArray groups, String key, String value, String listKey) {
        for (Object o : groups) {
            if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        }
        JSONObject g = new JSONObject(true);
        g.put(key, value);
        g.put(listKey, new JSONArray());
        groups.add(g);
        return g;
    }

    private static JSONObject series(Store store, JSONObject vehicle) {
        return store.find("series", "id", vehicle.getString("series_id"));
    }

    /** The colours a series comes in: {out_colors, interiors} of [{id, name, hex_value}]. */
    static JSONObject colors(Store store, String seriesId) {
        JSONObject colors = store.find("series_colors", "series_id", seriesId);
        if (colors == null) {
            colors = new JSONObject();
            colors.put("out_colors", new JSONArray());
            colors.put("interiors", new JSONArray());
        }
        return colors;
    }

    /** The colours of the list whose ids were picked, as a quotation keeps them ({id, name}). */
    private static JSONArray picked(JSONArray colors, JSONArray ids) {
        JSONArray picked = new JSONArray();
        for (Object o : colors) {
            JSONObject color = (JSONObject) o;
            if (ids != null && ids.contains(color.getString("id"))) picked.add(Store.shown(color, "hex_value"));
        }
        return picked;
    }

    /** The colours of the list, each marked is_have when the quotation has it. */
    private static JSONArray marked(JSONArray colors, JSONArray had) {
        JSONArray marked = new JSONArray();
        for (Object o : colors) {
            JSONObject color = Store.shown((JSONObject) o);
            boolean have = false;
            for (Object h : had == null ? new JSONArray() : had) have |= color.getString("id").equals(((JSONObject) h).getString("id"));
            color.put("is_have", have);
            marked.add(color);
        }
        return marked;
    }

    private static JSONObject statusOf(Store store, String type, String code) {
        for (JSONObject s : store.where("vehicle_statuses", "type", type)) {
            if (s.getString("code").equals(code)) return s;
        }
        return null;
    }

    /** The code the quotation has for a status type, or null. */
    private static String code(JSONObject q, String type) {
        for (Object o : q.getJSONArray("status") == null ? new JSONArray() : q.getJSONArray("status")) {
            if (type.equals(((JSONObject) o).getString("type"))) return ((JSONObject) o).getString("code");
        }
        return null;
    }

    private static boolean onSale(JSONObject q) {
        return q.getBooleanValue("is_sell") && !q.getBooleanValue("is_deleted");
    }

    /** The user's quotation of the model, or null. */
    private static JSONObject mine(Store store, JSONObject user, String vehicleId) {
        for (JSONObject q : store.where("quotations", "vehicle_id", vehicleId)) {
            if (q.getString("user_id").equals(user.getString("user_id")) && !q.getBooleanValue("is_deleted")) return q;
        }
        return null;
    }

    private static List<JSONObject> myQuotations(Store store, JSONObject user, boolean sell) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject q : store.where("quotations", "user_id", user.getString("user_id"))) {
            if (q.getBooleanValue("is_sell") == sell && !q.getBooleanValue("is_deleted")) mine.add(q);
        }
        return mine;
    }

    /** The records of the list with those ids that belong to the user. */
    private static List<JSONObject> owned(Store store, String list, JSONArray ids, JSONObject user) {
        List<JSONObject> owned = new ArrayList<>();
        for (Object id : ids == null ? new JSONArray() : ids) {
            JSONObject record = store.find(list, "id", id);
            if (record != null && record.getString("user_id").equals(user.getString("user_id"))) owned.add(record);
        }
        return owned;
    }

    /** A model for quoting (VehicleInfoPublish): guide price, colours, and the quotation's figures when there is one. */
    private static JSONObject publishInfo(Store store, JSONObject vehicle, JSONObject q) {
        JSONObject colors = colors(store, vehicle.getString("series_id"));
        JSONObject info = new JSONObject(true);
        info.put("vehicle_id", vehicle.getString("id"));
        info.put("title", vehicle.getString("title"));
        info.put("price", vehicle.getIntValue("price"));
        info.put("out_colors", marked(colors.getJSONArray("out_colors"), q == null ? null : q.getJSONArray("out_colors")));
        info.put("interiors", marked(colors.getJSONArray("interiors"), q == null ? null : q.getJSONArray("interiors")));
        if (q != null) {
            info.put("quotation", q.getLongValue("quotation"));
            info.put("discount_point", q.getDoubleValue("discount_point"));
            info.put("discount_amount", q.getIntValue("discount_amount"));
            for (String type : STATUS_TYPES) info.put(type + "_code", code(q, type));
            info.put("remark", q.getString("remark"));
        }
        return info;
    }

    /** A quotation as the model's list shows it (Quotation): the figures, colours, status codes and the dealer. */
    private static JSONObject quotation(Store store, JSONObject q) {
        JSONObject user = store.find("users", "user_id", q.getString("user_id"));
        JSONObject item = new JSONObject(true);
        item.put("id", q.getString("id"));
        for (String key : new String[]{"quotation", "discount_point", "discount_amount", "out_colors", "interiors", "remark", "last_modified_date"}) {
            item.put(key, q.get(key));
        }
        for (String type : STATUS_TYPES) item.put(type + "_code", code(q, type));
        item.put("user_id", user.getString("user_id"));
        item.put("realname", user.getString("realname"));
        item.put("avatar_url", user.getString("avatar"));
        item.put("mobile", user.getString("mobile"));
        item.put("company_short_name", user.getString("company_short_name"));
        item.put("company_city_name", user.getString("city_name"));
        item.put("is_approved", user.getBooleanValue("is_approved"));
        return item;
    }

    /** A quotation with its model, series and brand (VehicleResourceItem). */
    private static JSONObject resourceItem(Store store, JSONObject q) {
        JSONObject vehicle = store.find("vehicles", "id", q.getString("vehicle_id"));
        JSONObject series = series(store, vehicle);
        JSONObject brand = store.find("brands", "id", series.getString("brand_id"));
        JSONObject item = quotation(store, q);
        item.remove("id");
        item.put("quotation_id", q.getString("id"));
        item.put("vehicle_id", vehicle.getString("id"));
        item.put("title", vehicle.getString("title"));
        item.put("price", vehicle.getIntValue("price"));
        item.put("brand_id", brand.getString("id"));
        item.put("brand_name", brand.getString("name"));
        item.put("series_id", series.getString("id"));
        item.put("series_name", series.getString("name"));
        item.put("vehicle_url", series.getString("image_url"));
        item.put("status", q.getJSONArray("status"));
        item.put("visitor_count", q.getIntValue("visitor_count"));
        item.put("user_city_id", store.find("users", "user_id", q.getString("user_id")).getString("city_id"));
        return item;
    }

    /** A quotation group as the batch screens read it (MyBatchItem). */
    private static JSONObject batchItem(Store store, JSONObject g) {
        JSONObject item = Home.group(store, g);
        item.put("remark", g.getString("remark"));
        item.put("sale_area_codes", g.getJSONArray("sale_area_codes"));
        item.getJSONObject("user").put("approved_status_code", store.find("users", "user_id", g.getString("user_id")).getString("approved_status_code"));
        return item;
    }

    /**
     * Fills a group from the request (series_id; vehicles: [{vehicle_id, discount_point in 点, discount_amount}];
     * sale_area_codes; remark) and puts it on sale, changed now. Answers the failure, or null.
     */
    private static JSONObject fillGroup(Store store, JSONObject g, Server.Req req) {
        JSONObject series = store.find("series", "id", req.param("series_id"));
        if (series == null) return Server.fail(1, "车系不存在");
        JSONArray asked = req.json.getJSONArray("vehicles");
        if (asked == null || asked.isEmpty()) return Server.fail(1, "至少保留一条报价");
        JSONArray vehicles = new JSONArray();
        for (Object o : asked) {
            JSONObject v = (JSONObject) o;
            JSONObject vehicle = store.find("vehicles", "id", v.getString("vehicle_id"));
            if (vehicle == null || !vehicle.getString("series_id").equals(series.getString("id"))) return Server.fail(1, "车型不属于该车系");
            double point = Double.parseDouble(v.getString("discount_point")) / 100;
            int amount = v.getIntValue("discount_amount");
            long quotation = Math.round(vehicle.getIntValue("price") * (1 - point) - amount);
            if (quotation <= 0) return Server.fail(1, vehicle.getString("title") + " 最终报价必须大于0");
            JSONObject quote = new JSONObject(true);
            quote.put("vehicle_id", vehicle.getString("id"));
            quote.put("amount", quotation);
            quote.put("discount_point", point);
            quote.put("discount_amount", amount);
            vehicles.add(quote);
        }
        g.put("brand_id", series.getString("brand_id"));
        g.put("series_id", series.getString("id"));
        g.put("vehicles", vehicles);
        g.put("sale_area_codes", req.json.getJSONArray("sale_area_codes"));
        g.put("remark", req.param("remark") == null ? "" : req.param("remark"));
        g.put("is_sell", true);
        g.put("is_deleted", false);
        g.put("last_modified_date", System.currentTimeMillis() / 1000);
        return null;
    }
}
