// Stand-in for the admissions server's candidate services (served by AdmissionsServer): accounts (login,
// SMS codes, register, password reset), the admission and score queries, feedback, and the candidates'
// volunteer tables (reordering, a university's majors this year and in past years, the repeat check,
// saving). Answers from stubs/server/data/gzpt/candidates.json and volunteers.json (read at first use) and
// from the request; accounts, codes and tables then change in memory. Passwords arrive as the app's
// util.CryptoUtil makes them (MD5, hex) and are compared so; an SMS "sent" lands in lastCode().
package com.beltara.gzgzptuser.server;

import static com.beltara.gzgzptuser.server.AdmissionsServer.reply;
import static com.beltara.gzgzptuser.server.AdmissionsServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import okio.ByteString;

public class CandidateEndpoints {
    private static final String SUCCESS = AdmissionsServer.SUCCESS_CODE;
    private static final String NO_DATA = AdmissionsServer.NO_DATA_CODE;
    private static final String REFUSED = "1002";
    private final Function<String, JsonObject> read;
    private JsonObject people;
    private JsonObject volunteers;
    /** Codes sent and not used yet: "sendType/mobile" → code. */
    private final Map<String, String> codes = new HashMap<>();
    /** The last code each mobile got. */
    private final Map<String, String> inbox = new HashMap<>();
    private final List<Map<String, String>> advice = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    CandidateEndpoints(Map<String, BiFunction<Map<String, String>, String, JsonObject>> endpoints,
                       Function<String, JsonObject> read) {
        this.read = read;
        serve(endpoints, "/user/login", this::login);
        serve(endpoints, "/user/sendCode", this::sendCode);
        serve(endpoints, "/user/register", this::register);
        serve(endpoints, "/user/resetPassword", this::resetPassword);
        serve(endpoints, "/user/advice", this::advice);
        serve(endpoints, "/query/admission", this::admission);
        serve(endpoints, "/query/score", this::score);
        serve(endpoints, "/volunteer/table", this::table);
        serve(endpoints, "/volunteer/univOrder", this::univOrder);
        serve(endpoints, "/volunteer/majorOrder", this::majorOrder);
        serve(endpoints, "/volunteer/settingMajors", this::settingMajors);
        serve(endpoints, "/volunteer/historyMajors", this::historyMajors);
        serve(endpoints, "/volunteer/checkUniv", this::checkUniv);
        serve(endpoints, "/volunteer/submitMajors", this::submitMajors);
    }

    private void serve(Map<String, BiFunction<Map<String, String>, String, JsonObject>> endpoints, String path,
                       Function<Map<String, String>, JsonObject> handler) {
        endpoints.put(path, (form, base) -> {
            synchronized (this) {
                if (people == null) {
                    people = read.apply("candidates.json");
                    volunteers = read.apply("volunteers.json");
                    objects(people, "users").forEach(user -> user.addProperty("passWord", ByteString.encodeUtf8(text(user, "password")).md5().hex()));
                }
                return handler.apply(form);
            }
        });
    }

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return inbox.get(mobile);
    }

    /** How many pieces of feedback have come with this title. */
    public synchronized int feedback(String title) {
        return (int) advice.stream().filter(item -> title.equals(item.get("title"))).count();
    }

    // --- helpers ---

    private static List<JsonObject> objects(JsonObject object, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement array = object.get(key);
        if (array != null && array.isJsonArray()) {
            array.getAsJsonArray().forEach(element -> list.add(element.getAsJsonObject()));
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        return list.stream().filter(item -> text(item, key).equals(value)).findFirst().orElse(null);
    }

    private static int number(String text, int defaultValue) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String field(Map<String, String> form, String key) {
        return form.getOrDefault(key, "").trim();
    }

    private static JsonArray page(List<JsonObject> rows, Map<String, String> form) {
        int pageNo = Math.max(1, number(form.get("pageNo"), 1));
        int pageSize = Math.max(1, number(form.get("pageSize"), 20));
        JsonArray page = new JsonArray();
        rows.stream().skip((long) (pageNo - 1) * pageSize).limit(pageSize).forEach(page::add);
        return page;
    }

    // --- accounts ---

    private JsonObject user(String mobile) {
        return find(objects(people, "users"), "userName", mobile);
    }

    private boolean isMobile(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    private JsonObject login(Map<String, String> form) {
        JsonObject user = user(field(form, "userName"));
        if (user == null) {
            return reply(REFUSED, "该手机号未注册");
        }
        if (!text(user, "passWord").equalsIgnoreCase(field(form, "passWord"))) {
            return reply(REFUSED, "密码错误");
        }
        JsonObject candidate = find(objects(people, "candidates"), "zkzh", text(user, "zkzh"));
        JsonObject reply = reply(SUCCESS, "登录成功");
        reply.addProperty("userType", text(user, "userType"));
        reply.addProperty("xm", text(candidate, "xm"));
        reply.addProperty("ksh", text(candidate, "ksh"));
        reply.addProperty("zkzh", text(candidate, "zkzh"));
        return reply;
    }

    /** sendType 0: a code to register a new mobile; 1: a code to reset a registered one's password. */
    private JsonObject sendCode(Map<String, String> form) {
        String mobile = field(form, "mobile");
        String type = field(form, "sendType");
        if (!isMobile(mobile)) {
            return reply(REFUSED, "请输入正确的手机号");
        } else if ("0".equals(type) && user(mobile) != null) {
            return reply(REFUSED, "该手机号已注册");
        } else if ("1".equals(type) && user(mobile) == null) {
            return reply(REFUSED, "该手机号未注册");
        } else if (!"0".equals(type) && !"1".equals(type)) {
            return reply(REFUSED, "发送类型错误");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(type + "/" + mobile, code);
        inbox.put(mobile, code);
        return reply(SUCCESS, "验证码已发送");
    }

    /** Whether it is the code sent to the mobile for that purpose; a right code is used up. */
    private boolean useCode(String type, String mobile, String code) {
        return !code.isEmpty() && codes.remove(type + "/" + mobile, code);
    }

    private JsonObject register(Map<String, String> form) {
        String mobile = field(form, "userName");
        JsonObject candidate = find(objects(people, "candidates"), "zkzh", field(form, "zkzh"));
        if (!isMobile(mobile)) {
            return reply(REFUSED, "请输入正确的手机号");
        } else if (field(form, "passWord").isEmpty()) {
            return reply(REFUSED, "请输入密码");
        } else if (user(mobile) != null) {
            return reply(REFUSED, "该手机号已注册");
        } else if (candidate == null || !text(candidate, "xm").equals(field(form, "xm"))
                || !text(candidate, "yhmm").equals(field(form, "yhmm"))) {
            return reply(REFUSED, "考生姓名、准考证号或准考证密码不符");
        } else if (find(objects(people, "users"), "zkzh", text(candidate, "zkzh")) != null) {
            return reply(REFUSED, "该考生已注册");
        } else if (!useCode("0", mobile, field(form, "verifyCode"))) {
            return reply(REFUSED, "验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userName", mobile);
        user.addProperty("passWord", field(form, "passWord"));
        user.addProperty("userType", "1");
        user.addProperty("zkzh", text(candidate, "zkzh"));
        people.getAsJsonArray("users").add(user);
        JsonObject reply = reply(SUCCESS, "注册成功");
        reply.addProperty("xm", text(candidate, "xm"));
        reply.addProperty("ksh", text(candidate, "ksh"));
        reply.addProperty("zkzh", text(candidate, "zkzh"));
        return reply;
    }

    private JsonObject resetPassword(Map<String, String> form) {
        JsonObject user = user(field(form, "phoneNum"));
        if (user == null) {
            return reply(REFUSED, "该手机号未注册");
        } else if (field(form, "passWord").isEmpty()) {
            return reply(REFUSED, "请输入密码");
        } else if (!useCode("1", field(form, "phoneNum"), field(form, "verifyCode"))) {
            return reply(REFUSED, "验证码错误");
        }
        user.addProperty("passWord", field(form, "passWord"));
        return reply(SUCCESS, "密码重置成功，请重新登录");
    }

    private JsonObject advice(Map<String, String> form) {
        if (field(form, "title").isEmpty() || field(form, "advise").isEmpty()) {
            return reply(REFUSED, "请填写标题和内容");
        }
        advice.add(new HashMap<>(form));
        return reply(SUCCESS, "提交成功，感谢您的宝贵意见");
    }

    // --- queries ---

    /** The candidate the numbers and the name name, or null. */
    private JsonObject candidate(Map<String, String> form) {
        JsonObject candidate = find(objects(people, "candidates"), "ksh", field(form, "ksh"));
        return candidate != null && text(candidate, "zkzh").equals(field(form, "zkzh"))
                && text(candidate, "xm").equals(field(form, "xm")) ? candidate : null;
    }

    /** The refusal for a query about a candidate with this ticket password, or null when it may go on. */
    private JsonObject refused(JsonObject candidate, Map<String, String> form) {
        if (candidate == null) {
            return reply(NO_DATA, "没有该考生的信息");
        }
        return text(candidate, "yhmm").equals(field(form, "passWord")) ? null : reply(REFUSED, "准考证密码错误");
    }

    /** The total with the bonus, or -1 when the scores are not out. */
    private static int total(JsonObject candidate) {
        JsonElement scores = candidate.get("scores");
        if (scores == null || !scores.isJsonObject()) {
            return -1;
        }
        int sum = 0;
        for (Map.Entry<String, JsonElement> subject : scores.getAsJsonObject().entrySet()) {
            sum += subject.getValue().getAsInt();
        }
        return sum + candidate.get("zcjf").getAsInt();
    }

    private JsonObject admission(Map<String, String> form) {
        JsonObject candidate = candidate(form);
        JsonObject refused = refused(candidate, form);
        if (refused != null) {
            return refused;
        }
        JsonElement admission = candidate.get("admission");
        if (admission == null || !admission.isJsonObject()) {
            return reply(SUCCESS, "暂无录取信息");
        }
        JsonObject result = admission.getAsJsonObject();
        JsonObject university = find(objects(volunteers, "universities"), "univCode", text(result, "univCode"));
        JsonObject letter = new JsonObject();
        letter.addProperty("id", objects(people, "candidates").indexOf(candidate) + 1);
        letter.addProperty("hjzf", String.valueOf(total(candidate)));
        for (String key : new String[]{"kl", "klname", "ksh", "xm"}) {
            letter.addProperty(key, text(candidate, key));
        }
        for (String key : new String[]{"lqsj", "pc", "pcname", "zymc"}) {
            letter.addProperty(key, text(result, key));
        }
        letter.addProperty("yxmc", text(university, "univName"));
        letter.addProperty("logoUrl", text(university, "logoUrl"));
        JsonObject reply = reply(SUCCESS, "");
        reply.add("enrollResults", letter);
        return reply;
    }

    private JsonObject score(Map<String, String> form) {
        JsonObject candidate = candidate(form);
        JsonObject refused = refused(candidate, form);
        if (refused != null) {
            return refused;
        }
        int total = total(candidate);
        if (total < 0) {
            return reply(SUCCESS, "成绩尚未公布");
        }
        JsonObject scores = candidate.getAsJsonObject("scores");
        JsonObject card = new JsonObject();
        card.addProperty("id", objects(people, "candidates").indexOf(candidate) + 1);
        for (String key : new String[]{"bmh", "ksh", "zkzh", "xm", "wyyzdm"}) {
            card.addProperty(key, text(candidate, key));
        }
        card.addProperty("kldm", text(candidate, "kl"));
        for (String subject : new String[]{"yw", "sx", "wy", "zh"}) {
            card.addProperty(subject, text(scores, subject));
        }
        int bonus = candidate.get("zcjf").getAsInt();
        card.addProperty("zf", String.valueOf(total - bonus));
        if (bonus > 0) {
            card.addProperty("zcjf", String.valueOf(bonus));
        }
        card.addProperty("hjzf", String.valueOf(total));
        long above = objects(people, "candidates").stream()
                .filter(other -> text(other, "kl").equals(text(candidate, "kl")) && total(other) > total).count();
        card.addProperty("pxwc", String.valueOf(above + 1));
        JsonObject reply = reply(SUCCESS, "");
        reply.add("enrollScore", card);
        return reply;
    }

    // --- volunteer tables ---

    private JsonObject plan(Map<String, String> form) {
        return find(objects(volunteers, "plans"), "volunteersId", field(form, "volunteersId"));
    }

    /** The plan's universities in a batch (the array itself), or null. */
    private static JsonArray entries(JsonObject plan, String batchId) {
        JsonElement entries = plan == null ? null : plan.getAsJsonObject("entries").get(batchId);
        return entries == null ? null : entries.getAsJsonArray();
    }

    private static List<JsonObject> sorted(JsonArray array, String orderKey) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(element -> list.add(element.getAsJsonObject()));
        list.sort(Comparator.comparingInt(item -> number(text(item, orderKey), 0)));
        return list;
    }

    private JsonObject enrollPlan(String univCode, String batchId, String majorTypeId) {
        for (JsonObject plan : objects(volunteers, "enrollPlans")) {
            if (text(plan, "univCode").equals(univCode) && text(plan, "batchId").equals(batchId)
                    && text(plan, "majorTypeId").equals(majorTypeId)) {
                return plan;
            }
        }
        return null;
    }

    private JsonObject table(Map<String, String> form) {
        JsonObject plan = plan(form);
        if (plan == null || !text(plan, "majorTypeId").equals(field(form, "majorTypeId"))) {
            return reply(NO_DATA, "没有该志愿方案");
        }
        JsonArray batches = new JsonArray();
        List<JsonObject> batchData = objects(volunteers, "batches");
        batchData.sort(Comparator.comparingInt(batch -> batch.get("batchOrder").getAsInt()));
        for (JsonObject batchInfo : batchData) {
            JsonObject batch = batchInfo.deepCopy();
            StringBuilder hasOrder = new StringBuilder();
            JsonArray univList = new JsonArray();
            JsonArray entries = entries(plan, text(batchInfo, "batchId"));
            for (JsonObject entry : sorted(entries == null ? new JsonArray() : entries, "univOrder")) {
                hasOrder.append(text(entry, "univOrder")).append(',');
                univList.add(tableRow(plan, batchInfo, entry));
            }
            batch.addProperty("hasOrder", hasOrder.toString());
            batch.add("univList", univList);
            batches.add(batch);
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.add("batchList", batches);
        return reply;
    }

    private JsonObject tableRow(JsonObject plan, JsonObject batch, JsonObject entry) {
        JsonObject university = find(objects(volunteers, "universities"), "univCode", text(entry, "univCode"));
        JsonObject enrollPlan = enrollPlan(text(entry, "univCode"), text(batch, "batchId"), text(plan, "majorTypeId"));
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "univCode", "univOrder", "isObey"}) {
            row.addProperty(key, text(entry, key));
        }
        row.addProperty("univId", text(university, "univId"));
        row.addProperty("univName", text(university, "univName"));
        row.addProperty("enrollPlanId", text(enrollPlan, "enrollPlanId"));
        for (String key : new String[]{"batchId", "batchName", "batchScore"}) {
            row.addProperty(key, text(batch, key));
        }
        row.addProperty("kbzy", batch.get("univNum").getAsInt());
        JsonArray majors = new JsonArray();
        for (JsonObject chosen : sorted(entry.getAsJsonArray("majors"), "majorOrder")) {
            JsonObject major = find(objects(enrollPlan, "majors"), "majorId", text(chosen, "majorId"));
            JsonObject cell = new JsonObject();
            cell.addProperty("id", text(major, "majorId"));
            cell.addProperty("majorCode", text(major, "majorCode"));
            cell.addProperty("majorName", text(major, "majorName"));
            cell.addProperty("majorOrder", text(chosen, "majorOrder"));
            for (String key : new String[]{"univCode", "univId", "univName", "univOrder", "isObey", "enrollPlanId", "batchName"}) {
                cell.addProperty(key, text(row, key));
            }
            cell.addProperty("univNum", batch.get("univNum").getAsInt());
            cell.addProperty("majorNum", batch.get("majorNum").getAsInt());
            majors.add(cell);
        }
        row.add("majorList", majors);
        return row;
    }

    private JsonObject batch(String batchId) {
        return find(objects(volunteers, "batches"), "batchId", batchId);
    }

    /** Swaps a university with the one in the slot it moves to (univCode2; "" for an open slot). */
    private JsonObject univOrder(Map<String, String> form) {
        JsonArray entries = entries(plan(form), field(form, "batchId"));
        if (entries == null) {
            return reply(NO_DATA, "没有该志愿方案");
        }
        List<JsonObject> list = sorted(entries, "univOrder");
        String oldOrder = field(form, "oldUnivOrder");
        int newOrder = number(form.get("newUnivOrder"), 0);
        JsonObject moving = find(list, "univOrder", oldOrder);
        JsonObject other = find(list, "univOrder", String.valueOf(newOrder));
        if (newOrder < 1 || newOrder > batch(field(form, "batchId")).get("univNum").getAsInt()) {
            return reply(REFUSED, "超出可填报的志愿范围");
        } else if (moving == null || !text(moving, "univCode").equals(field(form, "univCode1"))
                || !text(other, "univCode").equals(field(form, "univCode2"))) {
            return reply(REFUSED, "志愿顺序已变化，请刷新后再试");
        }
        if (other != null) {
            other.addProperty("univOrder", oldOrder);
        }
        moving.addProperty("univOrder", String.valueOf(newOrder));
        return reply(SUCCESS, "调整成功");
    }

    /** Swaps two majors of a university (univOrder: the university's row id). */
    private JsonObject majorOrder(Map<String, String> form) {
        JsonObject plan = plan(form);
        JsonArray entries = entries(plan, field(form, "batchId"));
        JsonObject entry = entries == null ? null : find(sorted(entries, "univOrder"), "id", field(form, "univOrder"));
        if (entry == null) {
            return reply(NO_DATA, "没有该志愿");
        }
        JsonObject enrollPlan = enrollPlan(text(entry, "univCode"), field(form, "batchId"), text(plan, "majorTypeId"));
        List<JsonObject> chosen = sorted(entry.getAsJsonArray("majors"), "majorOrder");
        JsonObject first = chosenMajor(chosen, enrollPlan, field(form, "majorCode1"), field(form, "oldMajorOrder"));
        JsonObject second = chosenMajor(chosen, enrollPlan, field(form, "majorCode2"), field(form, "newMajorOrder"));
        if (first == null || second == null || first == second) {
            return reply(REFUSED, "专业顺序已变化，请刷新后再试");
        }
        first.addProperty("majorOrder", field(form, "newMajorOrder"));
        second.addProperty("majorOrder", field(form, "oldMajorOrder"));
        return reply(SUCCESS, "调整成功");
    }

    private static JsonObject chosenMajor(List<JsonObject> chosen, JsonObject enrollPlan, String majorCode, String order) {
        JsonObject major = find(objects(enrollPlan, "majors"), "majorCode", majorCode);
        JsonObject found = find(chosen, "majorOrder", order);
        return major != null && found != null && text(found, "majorId").equals(text(major, "majorId")) ? found : null;
    }

    /** The majors of a university's enrollment plan, a page of them. */
    private JsonObject settingMajors(Map<String, String> form) {
        JsonObject enrollPlan = find(objects(volunteers, "enrollPlans"), "enrollPlanId", field(form, "enrollPlanId"));
        if (enrollPlan == null) {
            return reply(NO_DATA, "没有该招生计划");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject major : objects(enrollPlan, "majors")) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"majorCode", "majorId", "majorName", "planNum", "tuition"}) {
                row.addProperty(key, text(major, key));
            }
            rows.add(row);
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("totalCount", rows.size());
        reply.add("majorList", page(rows, form));
        return reply;
    }

    /** A university's majors of that kind in a past year, highest lowest score first, a page of them. */
    private JsonObject historyMajors(Map<String, String> form) {
        JsonObject university = find(objects(volunteers, "universities"), "univId", field(form, "univId"));
        String year = field(form, "year");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject enrollPlan : objects(volunteers, "enrollPlans")) {
            if (university == null || !text(enrollPlan, "univCode").equals(text(university, "univCode"))
                    || !text(enrollPlan, "majorTypeId").equals(field(form, "majorTypeId"))) {
                continue;
            }
            for (JsonObject major : objects(enrollPlan, "majors")) {
                JsonElement history = major.getAsJsonObject("history").get(year);
                if (history != null) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"majorCode", "majorId", "majorName"}) {
                        row.addProperty(key, text(major, key));
                    }
                    row.addProperty("scoreLow", history.getAsJsonArray().get(0).getAsString());
                    row.addProperty("rankScoreLow", history.getAsJsonArray().get(1).getAsString());
                    rows.add(row);
                }
            }
        }
        if (rows.isEmpty()) {
            return reply(NO_DATA, "暂无" + year + "年的录取数据");
        }
        rows.sort(Comparator.comparingInt((JsonObject row) -> number(text(row, "scoreLow"), 0)).reversed());
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("totalCount", rows.size());
        reply.add("historyMajorList", page(rows, form));
        return reply;
    }

    /** Refused, with its slot, when the university is in the batch already. */
    private JsonObject checkUniv(Map<String, String> form) {
        JsonArray entries = entries(plan(form), field(form, "batchId"));
        if (entries == null) {
            return reply(NO_DATA, "没有该志愿方案");
        }
        JsonObject entry = find(sorted(entries, "univOrder"), "univCode", field(form, "univCode"));
        if (entry == null) {
            return reply(SUCCESS, "");
        }
        JsonObject reply = reply(REFUSED, "该院校已在平行志愿" + text(entry, "univOrder") + "中");
        reply.addProperty("univOrder", text(entry, "univOrder"));
        return reply;
    }

    /** Puts the university with the chosen majors (comma lists) in the slot, replacing it there and elsewhere. */
    private JsonObject submitMajors(Map<String, String> form) {
        JsonObject plan = plan(form);
        JsonArray entries = entries(plan, field(form, "batchId"));
        if (entries == null) {
            return reply(NO_DATA, "没有该志愿方案");
        } else if (!text(plan, "userName").equals(field(form, "userId"))) {
            return reply(REFUSED, "不能修改他人的志愿方案");
        }
        JsonObject batch = batch(field(form, "batchId"));
        int order = number(form.get("univOrder"), 0);
        JsonObject enrollPlan = enrollPlan(field(form, "univCode"), field(form, "batchId"), text(plan, "majorTypeId"));
        List<String> ids = new ArrayList<>();
        for (String id : field(form, "majorId").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (order < 1 || order > batch.get("univNum").getAsInt()) {
            return reply(REFUSED, "超出可填报的志愿范围");
        } else if (enrollPlan == null) {
            return reply(REFUSED, "该院校本批次没有招生计划");
        } else if (ids.isEmpty()) {
            return reply(REFUSED, "请选择专业");
        } else if (ids.size() > batch.get("majorNum").getAsInt()) {
            return reply(REFUSED, "最多可报" + batch.get("majorNum").getAsInt() + "个专业");
        }
        JsonArray majors = new JsonArray();
        for (String id : ids) {
            if (find(objects(enrollPlan, "majors"), "majorId", id) == null) {
                return reply(REFUSED, "专业不在招生计划中");
            }
            JsonObject major = new JsonObject();
            major.addProperty("majorId", id);
            major.addProperty("majorOrder", String.valueOf(majors.size() + 1));
            majors.add(major);
        }
        for (Iterator<JsonElement> it = entries.iterator(); it.hasNext(); ) {
            JsonObject entry = it.next().getAsJsonObject();
            if (text(entry, "univCode").equals(field(form, "univCode")) || number(text(entry, "univOrder"), 0) == order) {
                it.remove();
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", field(form, "volunteersId") + "-" + field(form, "batchId") + "-" + field(form, "univCode"));
        entry.addProperty("univCode", field(form, "univCode"));
        entry.addProperty("univOrder", String.valueOf(order));
        entry.addProperty("isObey", field(form, "isObey"));
        entry.add("majors", majors);
        entries.add(entry);
        return reply(SUCCESS, "志愿保存成功");
    }
}
