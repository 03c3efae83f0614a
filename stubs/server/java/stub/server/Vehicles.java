/*
 * Part of the stand-in back end (see Server.java): the vehicle catalogue, brands with their makers' series and each series' models (public/vehicle/).
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Vehicles {

    static void register(final Server server) {
        final Store store = server.store;

        // Every brand with its series grouped by maker: BrandItem {id, name, icon, initial, dealers: [{name, serieses: [{id, name}]}]}.
        server.open("GET", "public/vehicle/brand_dealer_series", new Server.Handler() {
            @Override
            public JSONObject handle(Server.Req req) {
                JSONArray brands = new JSONArray();
                for (Object o : store.list("brands")) {
                    JSONObject brand = Store.shown((JSONObject) o);
                    JSONArray dealers = new JSONArray();
                    for (JSONObject series : store.where("series", "brand_id", brand.getString("id"))) {
                        JSONObject dealer = group(dealers, "name", series.getString("dealer"), "serieses");
                        JSONObject s = new JSONObject(true);
                        s.put("id", series.getString("id"));
                        s.put("name", series.getString("name"));
                        dealer.getJSONArray("serieses").add(s);
                    }
                    brand.put("dealers", dealers);
                    brands.add(brand);
                }
                JSONObject data = new JSONObject();
                data.put("brands", brands);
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
}
