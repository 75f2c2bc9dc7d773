// Stand-in for the search side of the admissions server (com.beltara.gzgzptuser): the news list of a
// channel, the university search and its filters, a university's plans by year, its enrollment scheme
// and its admission history, the major search and lists, and the university and major-library pages.
// Answers from news.json (with home.json's news), universities.json and majors.json of the data set
// AdmissionsServer reads, and from each request.
package com.beltara.gzgzptuser.server;

import static com.beltara.gzgzptuser.server.AdmissionsServer.NO_DATA_CODE;
import static com.beltara.gzgzptuser.server.AdmissionsServer.SUCCESS_CODE;
import static com.beltara.gzgzptuser.server.AdmissionsServer.number;
import static com.beltara.gzgzptuser.server.AdmissionsServer.objects;
import static com.beltara.gzgzptuser.server.AdmissionsServer.reply;
import static com.beltara.gzgzptuser.server.AdmissionsServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.function.Function;

class SearchEndpoints {
    /** The news channels and the list of the reply each one fills. */
    private static final Map<String, String> CHANNELS = Map.of("95", "newsList", "96", "policyList", "97", "univList");
    /** The university features of the filter and the flag that marks each. */
    private static final Map<String, String> FEATURES = Map.of("985", "is985", "211", "is211",
            "双一流", "isFirstRateUniv", "研究生院", "isdefence", "独立院校", "isIndependence");
    /** University search page types (allUniv): with a plan, with an admission history. */
    private static final String PLANS = "1";
    private static final String HISTORY = "2";

    private final Function<String, JsonObject> read;

    SearchEndpoints(Function<String, JsonObject> read) {
        this.read = read;
    }

    void register(Map<String, BiFunction<Map<String, String>, String, JsonObject>> endpoints, HttpServer server) {
        endpoints.put("/app/newsList", this::newsList);
        endpoints.put("/univ/search", this::search);
        endpoints.put("/univ/historyPlan", this::historyPlan);
        endpoints.put("/univ/enrollPlan", this::enrollPlan);
        endpoints.put("/univ/enrollHistory", this::enrollHistory);
        endpoints.put("/major/search", this::majorSearch);
        endpoints.put("/major/list", this::majorList);
        server.createContext("/univ/info/", this::universityPage);
        server.createContext("/univ/page/", this::universityPage);
        server.createContext("/zyk/zybk/", this::libraryPage);
    }

    /** Page pageNo of a channel's news, newest first, in the channel's own list; totalCount: the channel's size. */
    private JsonObject newsList(Map<String, String> form, String base) {
        String channel = form.getOrDefault("channelId", "");
        if (!CHANNELS.containsKey(channel)) {
            return reply(NO_DATA_CODE, "没有这个栏目");
        }
        List<JsonObject> news = objects(read.apply("home.json").getAsJsonArray("news"));
        news.addAll(objects(read.apply("news.json").getAsJsonArray("news")));
        JsonObject reply = reply(SUCCESS_CODE, "");
        reply.add(CHANNELS.get(channel), AdmissionsServer.page(news, channel, number(form, "pageNo", 1), number(form, "pageSize", 10)));
        reply.addProperty("totalCount", AdmissionsServer.page(news, channel, 1, Integer.MAX_VALUE).size());
        return reply;
    }

    private List<JsonObject> universities() {
        return objects(read.apply("universities.json").getAsJsonArray("universities"));
    }

    private JsonObject university(Map<String, String> form) {
        for (JsonObject university : universities()) {
            if (text(university, "univId").equals(form.get("univId")) && text(university, "univCode").equals(form.get("univCode"))) {
                return university;
            }
        }
        return null;
    }

    /** The name of a batch or subject-type id ("batches" / "majorTypes" of the data set). */
    private String name(String table, JsonObject object, String key) {
        return text(read.apply("universities.json").getAsJsonObject(table), text(object, key));
    }

    /** Whether the value is one of the comma-separated values of the form field; an empty field holds all. */
    private static boolean among(Map<String, String> form, String key, String value) {
        String wanted = form.getOrDefault(key, "").trim();
        return wanted.isEmpty() || Arrays.asList(wanted.split(",")).contains(value);
    }

    /** Whether the value lies in the range the two form fields give; an empty field is no bound. */
    private static boolean within(Map<String, String> form, String lowKey, String highKey, int value) {
        String low = form.getOrDefault(lowKey, "").trim();
        String high = form.getOrDefault(highKey, "").trim();
        return (low.isEmpty() || value >= Integer.parseInt(low)) && (high.isEmpty() || value <= Integer.parseInt(high));
    }

    private static boolean hasFeature(Map<String, String> form, JsonObject university) {
        String wanted = form.getOrDefault("univProperty", "").trim();
        if (wanted.isEmpty()) {
            return true;
        }
        for (String feature : wanted.split(",")) {
            if (FEATURES.containsKey(feature) && university.get(FEATURES.get(feature)).getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    /** A plan group of the enrollment nature, batch and subject type the form asks for. */
    private boolean hasPlan(Map<String, String> form, JsonObject university) {
        for (JsonObject group : objects(university.getAsJsonArray("plans"))) {
            if (among(form, "planUnivType", text(group, "nature")) && among(form, "batchId", name("batches", group, "batch"))
                    && among(form, "majorTypeId", name("majorTypes", group, "majorType"))) {
                return true;
            }
        }
        return false;
    }

    /** A year whose lowest admitted score and its rank lie in the ranges the form asks for. */
    private static boolean hasHistory(Map<String, String> form, JsonObject university) {
        for (JsonObject record : objects(university.getAsJsonArray("history"))) {
            if (within(form, "scoreLow", "scoreHigh", record.get("scoreLow").getAsInt())
                    && within(form, "rankScoreLow", "rankScoreHigh", record.get("rankScoreLow").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Universities by code whose name or code holds univNameOrId and that match every filter (a filter of
     * several values: any of them); allUniv 1 keeps those with a plan, 2 those with an admission history.
     */
    private JsonObject search(Map<String, String> form, String base) {
        String keyword = form.getOrDefault("univNameOrId", "").trim();
        String type = form.getOrDefault("allUniv", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject university : universities()) {
            if ((text(university, "univName").contains(keyword) || text(university, "univCode").contains(keyword))
                    && among(form, "provId", text(university, "provId"))
                    && among(form, "univBelong", text(university, "univBelong"))
                    && among(form, "univType", text(university, "univType"))
                    && among(form, "univLevel", text(university, "univLevel"))
                    && hasFeature(form, university)
                    && (!PLANS.equals(type) || hasPlan(form, university))
                    && (!HISTORY.equals(type) || hasHistory(form, university))) {
                found.add(university);
            }
        }
        found.sort(Comparator.comparing(university -> text(university, "univCode")));
        int pageNo = number(form, "pageNo", 1);
        int pageSize = number(form, "pagesize", 10);
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            JsonObject row = found.get(i).deepCopy();
            row.remove("plans");
            row.remove("history");
            row.remove("intro");
            list.add(row);
        }
        JsonObject reply = reply(SUCCESS_CODE, "");
        reply.addProperty("totalCount", found.size());
        reply.add("list", list);
        return reply;
    }

    /** Per year, oldest first: the number planned by the universities of a base and those that enroll. */
    private JsonObject historyPlan(Map<String, String> form, String base) {
        Map<Integer, JsonObject> years = new TreeMap<>();
        for (JsonObject university : universities()) {
            if (!text(university, "baseId").equals(form.get("baseId"))) {
                continue;
            }
            for (JsonObject group : objects(university.getAsJsonArray("plans"))) {
                for (JsonObject major : objects(group.getAsJsonArray("majors"))) {
                    for (Map.Entry<String, JsonElement> planned : major.getAsJsonObject("years").entrySet()) {
                        JsonObject year = years.computeIfAbsent(Integer.valueOf(planned.getKey()), y -> {
                            JsonObject entry = new JsonObject();
                            entry.addProperty("year", y);
                            entry.addProperty("planed", 0);
                            entry.add("univList", new JsonArray());
                            return entry;
                        });
                        year.addProperty("planed", year.get("planed").getAsInt() + planned.getValue().getAsInt());
                        JsonObject enrolling = new JsonObject();
                        for (String key : new String[]{"univCode", "univId", "univName"}) {
                            enrolling.add(key, university.get(key));
                        }
                        if (!year.getAsJsonArray("univList").contains(enrolling)) {
                            year.getAsJsonArray("univList").add(enrolling);
                        }
                    }
                }
            }
        }
        if (years.isEmpty()) {
            return reply(NO_DATA_CODE, "暂无招生计划");
        }
        JsonArray list = new JsonArray();
        years.values().forEach(list::add);
        JsonObject reply = reply(SUCCESS_CODE, "");
        reply.add("zsEnrollPlanList", list);
        return reply;
    }

    /** A university's plan of a year: one titled group per batch, subject type and nature, with its majors. */
    private JsonObject enrollPlan(Map<String, String> form, String base) {
        JsonObject university = university(form);
        JsonArray groups = new JsonArray();
        for (JsonObject group : university == null ? List.<JsonObject>of() : objects(university.getAsJsonArray("plans"))) {
            JsonArray entities = new JsonArray();
            for (JsonObject major : objects(group.getAsJsonArray("majors"))) {
                JsonElement planned = major.getAsJsonObject("years").get(form.getOrDefault("year", ""));
                if (planned == null) {
                    continue;
                }
                JsonObject entity = new JsonObject();
                for (String key : new String[]{"univId", "univCode", "univName"}) {
                    entity.add(key, university.get(key));
                }
                for (String key : new String[]{"majorId", "majorCode", "majorName", "schoolLength", "tuition"}) {
                    entity.add(key, major.get(key));
                }
                entity.add("batchId", group.get("batch"));
                entity.add("majorTypeId", group.get("majorType"));
                entity.add("provinceId", university.get("provId"));
                entity.addProperty("year", Integer.parseInt(form.get("year")));
                entity.add("planNum", planned);
                entities.add(entity);
            }
            if (entities.size() > 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("title", name("batches", group, "batch") + "（" + name("majorTypes", group, "majorType")
                        + "，" + text(group, "nature") + "）");
                entry.add("zsEnrollPlanEntities", entities);
                groups.add(entry);
            }
        }
        if (groups.size() == 0) {
            return reply(NO_DATA_CODE, "暂无该年招生计划");
        }
        JsonObject reply = reply(SUCCESS_CODE, "");
        reply.add("enrollPlanEntityList", groups);
        return reply;
    }

    /** A university's admissions by year, newest first. */
    private JsonObject enrollHistory(Map<String, String> form, String base) {
        JsonObject university = university(form);
        List<JsonObject> records = university == null ? new ArrayList<>() : objects(university.getAsJsonArray("history"));
        if (records.isEmpty()) {
            return reply(NO_DATA_CODE, "暂无历年录取数据");
        }
        records.sort(Comparator.comparing((JsonObject record) -> record.get("year").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject record : records) {
            JsonObject row = record.deepCopy();
            for (String key : new String[]{"univId", "univCode", "univName"}) {
                row.add(key, university.get(key));
            }
            list.add(row);
        }
        JsonObject reply = reply(SUCCESS_CODE, "");
        reply.add("enrollHistoryList", list);
        return reply;
    }

    /** Every major of a level ("1" bachelor, "2" junior; null: both) as {category, class, major}. */
    private List<JsonObject[]> catalogue(String level) {
        List<JsonObject[]> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> levels : read.apply("majors.json").getAsJsonObject("levels").entrySet()) {
            if (level != null && !level.equals(levels.getKey())) {
                continue;
            }
            for (JsonObject category : objects(levels.getValue().getAsJsonArray())) {
                for (JsonObject group : objects(category.getAsJsonArray("classes"))) {
                    for (JsonObject major : objects(group.getAsJsonArray("majors"))) {
                        rows.add(new JsonObject[]{category, group, major});
                    }
                }
            }
        }
        return rows;
    }

    private static JsonObject idAndName(JsonObject object) {
        JsonObject copy = new JsonObject();
        copy.add("majorId", object.get("majorId"));
        copy.add("majorName", object.get("majorName"));
        return copy;
    }

    /** The categories of a level with their classes, where the category, class or a major is named like majorName. */
    private JsonObject majorSearch(Map<String, String> form, String base) {
        String keyword = form.getOrDefault("majorName", "").trim();
        Map<String, JsonArray> categories = new LinkedHashMap<>();
        Set<String> classes = new HashSet<>();
        for (JsonObject[] row : catalogue(form.getOrDefault("parentMajorId", ""))) {
            boolean named = false;
            for (JsonObject part : row) {
                named |= text(part, "majorName").contains(keyword);
            }
            if (named && classes.add(text(row[1], "majorId"))) {
                categories.computeIfAbsent(text(row[0], "majorName"), c -> new JsonArray()).add(idAndName(row[1]));
            }
        }
        if (categories.isEmpty()) {
            return reply(NO_DATA_CODE, "没有找到相关专业");
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonArray> category : categories.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("majorName", category.getKey());
            item.add("children", category.getValue());
            items.add(item);
        }
        JsonObject reply = reply(SUCCESS_CODE, "");
        reply.add("majorItems", items);
        return reply;
    }

    /** The majors of a class; majorInfo is the major's id in the major library. */
    private JsonObject majorList(Map<String, String> form, String base) {
        JsonArray items = new JsonArray();
        for (JsonObject[] row : catalogue(null)) {
            if (text(row[1], "majorId").equals(form.get("parentMajorId"))) {
                JsonObject item = idAndName(row[2]);
                item.add("majorInfo", row[2].get("majorId"));
                items.add(item);
            }
        }
        if (items.size() == 0) {
            return reply(NO_DATA_CODE, "没有这个专业类");
        }
        JsonObject reply = reply(SUCCESS_CODE, "");
        reply.add("majorItems", items);
        return reply;
    }

    /** /univ/info/<univerUrlId>.dhtml and /univ/page/...: the university's facts. */
    private void universityPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.dhtml$", "");
        for (JsonObject university : universities()) {
            if (id.equals(text(university, "univerUrlId"))) {
                AdmissionsServer.html(exchange, text(university, "univName"), String.join(" · ", text(university, "location"),
                        text(university, "univBelong"), text(university, "univType"), text(university, "univLevel"))
                        + "<br>" + text(university, "address") + " " + text(university, "telephone") + "<br>" + text(university, "intro"));
                return;
            }
        }
        AdmissionsServer.html(exchange, null, null);
    }

    /** specialityDetail.action: a major of the library; schools.action: the universities that plan it. */
    private void libraryPage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String id = query == null ? "" : query.replaceFirst("^(.*&)?specialityId=([^&]*).*$", "$2");
        String page = exchange.getRequestURI().getPath().substring("/zyk/zybk/".length());
        for (JsonObject[] row : catalogue(null)) {
            if (!id.equals(text(row[2], "majorId"))) {
                continue;
            }
            String name = text(row[2], "majorName");
            if ("specialityDetail.action".equals(page)) {
                AdmissionsServer.html(exchange, name, String.join(" · ", id, text(row[0], "majorName"),
                        text(row[1], "majorName")) + "<br>" + text(row[2], "intro"));
                return;
            }
            if ("schools.action".equals(page)) {
                List<String> schools = new ArrayList<>();
                for (JsonObject university : universities()) {
                    for (JsonObject group : objects(university.getAsJsonArray("plans"))) {
                        for (JsonObject major : objects(group.getAsJsonArray("majors"))) {
                            if (id.equals(text(major, "majorId")) && !schools.contains(text(university, "univName"))) {
                                schools.add(text(university, "univName"));
                            }
                        }
                    }
                }
                AdmissionsServer.html(exchange, "开设" + name + "专业的院校", schools.isEmpty() ? "暂无" : String.join("、", schools));
                return;
            }
        }
        AdmissionsServer.html(exchange, null, null);
    }
}
