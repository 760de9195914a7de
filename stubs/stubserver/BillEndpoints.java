// Stands in for the app's servers: the bill and record endpoints (Q-coin bills, financing bills,
// mobile and flow charge records, game charge records), answered from each user's records here.
package stubserver;

import android.text.TextUtils;

import com.valvifen.paycentre.main.gamecharge.CenGameChargeHttpClient;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each user's history is kept here, keyed by the server's user record. Other areas add to it when
 * money moves (the public add* methods, called under the server's lock from their endpoints or a
 * PayOrder's onPaid); tests seed it the same way. Every list is answered newest first, paged as
 * the app asks.
 */
public final class BillEndpoints {
    static final String BUSY = "1500";
    static final String NO_MORE = "9999";
    private static final Map<StubUser, History> HISTORIES = new WeakHashMap<>();
    private static int nextId = 1;
    /** While set, every bill and record list answers "busy", as the bill service under load. */
    private static volatile boolean busy;

    /** One user's records, in the order they were added. */
    private static final class History {
        final List<JSONObject> qcoin = new ArrayList<>();
        final List<JSONObject> gains = new ArrayList<>();
        final List<JSONObject> financeOrders = new ArrayList<>();
        final List<JSONObject> mobile = new ArrayList<>();
        final List<JSONObject> flow = new ArrayList<>();
        final List<JSONObject> game = new ArrayList<>();
    }

    private final StubServer server;

    BillEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("/bill/billSummary", this::billSummary);
        server.on("/bill/billList", this::billList);
        server.on("/bill/incomeList", this::incomeList);
        server.on("/bill/orderList", this::orderList);
        server.onUnsigned("/mobileCharge/chongzhiQuery", call -> chargeList(call, false));
        server.onUnsigned("/flowCharge/flowQuery", call -> chargeList(call, true));
        server.onUnsigned("/mobileCharge/chongzhiQueryDetail", call -> chargeDetail(call, false));
        server.onUnsigned("/flowCharge/flowQueryDetail", call -> chargeDetail(call, true));
        server.onUnsigned("/mobileCharge/deleteMobileRecord", call -> chargeDelete(call, false));
        server.onUnsigned("/flowCharge/deleteFlowRecord", call -> chargeDelete(call, true));
        server.onUnsigned("/gameCharge/transQuery", this::gameCharges);
    }

    // ---- the records, as other areas and tests add them

    /**
     * A Q-coin income (a charge: deal_type addfunds) or payout (spent in a game or an app) of fen
     * at time (ms); returns its order id.
     */
    public static String addQcoin(StubUser user, boolean income, long fen, String goodsName, String payName, long time) {
        JSONObject record = new JSONObject();
        String orderId = newId("Q", time);
        put(record, "deal_type", income ? "addfunds" : "payout");
        put(record, "deal_time", format("yyyy-MM-dd HH:mm:ss", time));
        put(record, "deal_amt", yuan(fen));
        put(record, "order_id", orderId);
        put(record, "from_qid", user.qid);
        put(record, "goods_name", goodsName);
        put(record, "bank_code", "");
        put(record, "deal_money", String.valueOf(fen));
        put(record, "pay_name", payName);
        add(user, history(user).qcoin, record, time);
        return orderId;
    }

    /** A financing earning of fen on the product, for the day of time. */
    public static void addFinanceEarning(StubUser user, String productName, long fen, long time) {
        JSONObject record = new JSONObject();
        put(record, "income_date", format("yyyy-MM-dd", time));
        put(record, "income_money", yuan(fen));
        put(record, "product_name", productName);
        add(user, history(user).gains, record, time);
    }

    /**
     * A financing order: orderType 01 purchase, 02 fast redemption, 03 normal redemption; the dates
     * are shown as given (earnings start, money arrives). Returns its order id.
     */
    public static String addFinanceOrder(StubUser user, String orderType, long fen, String productName, String orderState,
            String bankName, String cardNo, String incomeDate, String toAccountTime, long time) {
        JSONObject record = new JSONObject();
        String orderId = newId("F", time);
        put(record, "order_time", format("yyyy-MM-dd HH:mm:ss", time));
        put(record, "order_type", orderType);
        put(record, "order_amount", yuan(fen));
        put(record, "order_id", orderId);
        put(record, "product_name", productName);
        put(record, "order_state", orderState);
        put(record, "bank_name", bankName);
        put(record, "card_no", cardNo);
        put(record, "income_date", incomeDate);
        put(record, "to_account_time", toAccountTime);
        add(user, history(user).financeOrders, record, time);
        return orderId;
    }

    /**
     * A mobile (flow=false) or flow charge of the number: productValue as shown ("50元", "100M"),
     * the price paid in fen, status as shown ("充值成功", "充值失败", ...). Returns the record as
     * the list sends it; its m and p name it.
     */
    public static JSONObject addCharge(StubUser user, boolean flow, String number, String productValue, long saleFen,
            String status, String bankInfo, long time) {
        JSONObject record = new JSONObject();
        String orderNo = newId(flow ? "L" : "M", time);
        put(record, "product_value", productValue);
        put(record, "order_no", orderNo);
        put(record, "number", number);
        put(record, "sale_price", String.valueOf(saleFen));
        put(record, "create_time", format("yyyy-MM-dd HH:mm:ss", time));
        put(record, "m", number);
        put(record, "p", orderNo);
        put(record, "status", status);
        put(record, "bank_info", bankInfo);
        History history = history(user);
        add(user, flow ? history.flow : history.mobile, record, time);
        return record;
    }

    /**
     * A game charge: desc as shown ("xx游戏 100元宝"), fen paid, success (S) or failed (F), the
     * remark and the pay type as shown. Returns its order id.
     */
    public static String addGameCharge(StubUser user, String desc, long fen, boolean success, String remark, String payType,
            long time) {
        JSONObject record = new JSONObject();
        String orderId = newId("G", time);
        put(record, "order_id", orderId);
        put(record, "desc", desc);
        put(record, "amount", yuan(fen));
        put(record, "order_time", format("yyyy-MM-dd HH:mm:ss", time));
        put(record, "order_status", success ? "S" : "F");
        put(record, "remark", remark);
        put(record, "pay_type", payType);
        add(user, history(user).game, record, time);
        return orderId;
    }

    /** The records of a user, newest first, as the lists send them (copies). */
    public static synchronized List<JSONObject> qcoinRecords(StubUser user) {
        return copies(history(user).qcoin);
    }

    public static synchronized List<JSONObject> gameRecords(StubUser user) {
        return copies(history(user).game);
    }

    public static synchronized List<JSONObject> chargeRecords(StubUser user, boolean flow) {
        return copies(flow ? history(user).flow : history(user).mobile);
    }

    /** The bill service is under load (true) or answers again (false). */
    public static void setBusy(boolean isBusy) {
        busy = isBusy;
    }

    // ---- Q-coin bills

    /**
     * billSummaryUrl: query_type total/income/payout; one entry a month that has records of the
     * type, newest first: month yyyyMM, the month's income "+x" and payout "-x", cnt of the
     * type's records, isCurMonth Y for this month.
     */
    Reply billSummary(Call call) throws Exception {
        Reply denied = busy ? busyReply() : server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        String type = call.param("query_type");
        if (!"total".equals(type) && !"income".equals(type) && !"payout".equals(type)) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        Map<String, long[]> months = new LinkedHashMap<>();
        for (JSONObject record : qcoinRecords(call.user)) {
            String month = record.getString("deal_time").substring(0, 7).replace("-", "");
            long[] sums = months.get(month);
            if (sums == null) {
                sums = new long[3];
                months.put(month, sums);
            }
            boolean income = "addfunds".equals(record.getString("deal_type"));
            sums[income ? 0 : 1] += Long.parseLong(record.getString("deal_money"));
            if ("total".equals(type) || income == "income".equals(type)) {
                sums[2]++;
            }
        }
        String current = format("yyyyMM", System.currentTimeMillis());
        JSONArray list = new JSONArray();
        for (Map.Entry<String, long[]> entry : months.entrySet()) {
            long[] sums = entry.getValue();
            if (sums[2] == 0) {
                continue;
            }
            JSONObject month = new JSONObject();
            month.put("month", entry.getKey());
            month.put("income", "+" + yuan(sums[0]));
            month.put("payout", "-" + yuan(sums[1]));
            month.put("cnt", (int) sums[2]);
            month.put("isCurMonth", entry.getKey().equals(current) ? "Y" : "N");
            list.put(month);
        }
        return list(call, "record", list, null, null);
    }

    /** billListUrl: query_type, page_index (from 1), page_size; the type's records of that page. */
    Reply billList(Call call) throws Exception {
        Reply denied = busy ? busyReply() : server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        String type = call.param("query_type");
        if (!"total".equals(type) && !"income".equals(type) && !"payout".equals(type)) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : qcoinRecords(call.user)) {
            boolean income = "addfunds".equals(record.getString("deal_type"));
            if ("total".equals(type) || income == "income".equals(type)) {
                records.add(record);
            }
        }
        JSONArray page = page(records, call.param("page_index"), call.param("page_size"));
        return page == null ? badPage() : list(call, "record", page, null, null);
    }

    // ---- financing bills

    /**
     * incomeListUrl: page_no, page_size; month_income (every month with earnings, newest first:
     * month yyyy-MM, total_money, isCurMonth) and records (the page's earnings).
     */
    Reply incomeList(Call call) throws Exception {
        Reply denied = busy ? busyReply() : server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        List<JSONObject> records;
        synchronized (BillEndpoints.class) {
            records = copies(history(call.user).gains);
        }
        Map<String, BigDecimal> months = new LinkedHashMap<>();
        for (JSONObject record : records) {
            String month = record.getString("income_date").substring(0, 7);
            BigDecimal sum = months.get(month);
            months.put(month, new BigDecimal(record.getString("income_money")).add(sum == null ? BigDecimal.ZERO : sum));
        }
        String current = format("yyyy-MM", System.currentTimeMillis());
        JSONArray monthIncome = new JSONArray();
        for (Map.Entry<String, BigDecimal> entry : months.entrySet()) {
            JSONObject month = new JSONObject();
            month.put("month", entry.getKey());
            month.put("total_money", entry.getValue().setScale(2).toPlainString());
            month.put("isCurMonth", entry.getKey().equals(current) ? "Y" : "N");
            monthIncome.put(month);
        }
        JSONArray page = page(records, call.param("page_no"), call.param("page_size"));
        return page == null ? badPage() : list(call, "records", page, "month_income", monthIncome);
    }

    /** orderListUrl: page_no, page_size; records: the page's purchases and redemptions. */
    Reply orderList(Call call) throws Exception {
        Reply denied = busy ? busyReply() : server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        List<JSONObject> records;
        synchronized (BillEndpoints.class) {
            records = copies(history(call.user).financeOrders);
        }
        JSONArray page = page(records, call.param("page_no"), call.param("page_size"));
        return page == null ? badPage() : list(call, "records", page, null, null);
    }

    // ---- mobile and flow charge records (MobileChargeRequest: qid, qcookie, tcookie as fields, no sign)

    /** chongzhiQueryUrl / flowQueryUrl: c records after the one named m, p ("0", "0": from the newest). */
    Reply chargeList(Call call, boolean flow) throws Exception {
        Reply denied = chargeLogin(call);
        if (denied != null) {
            return denied;
        }
        int count;
        try {
            count = Integer.parseInt(call.param("c"));
        } catch (NumberFormatException e) {
            return badPage();
        }
        List<JSONObject> records = chargeRecords(call.user, flow);
        int start = 0;
        if (!"0".equals(call.param("p"))) {
            int at = indexOf(records, call.param("m"), call.param("p"));
            if (at < 0) {
                return Reply.result(StubServer.BAD_PARAMS, "记录不存在", null);
            }
            start = at + 1;
        }
        JSONArray page = new JSONArray();
        for (int i = start; i < records.size() && page.length() < count; i++) {
            JSONObject record = records.get(i);
            record.remove("bank_info");
            page.put(record);
        }
        return list(call, "record", page, null, null);
    }

    /** chongzhiQueryDetailUrl / flowQueryDetailUrl: m, p name the record; its details. */
    Reply chargeDetail(Call call, boolean flow) throws Exception {
        Reply denied = chargeLogin(call);
        if (denied != null) {
            return denied;
        }
        List<JSONObject> records = chargeRecords(call.user, flow);
        int at = indexOf(records, call.param("m"), call.param("p"));
        if (at < 0) {
            return Reply.result(StubServer.BAD_PARAMS, "记录不存在", null);
        }
        JSONObject record = records.get(at);
        JSONObject detail = new JSONObject();
        detail.put("order_no", record.getString("order_no"));
        detail.put("number", record.getString("number"));
        detail.put("price", yuan(Long.parseLong(record.getString("sale_price"))));
        detail.put("status", record.getString("status"));
        detail.put("order_time", record.getString("create_time"));
        detail.put("bank_info", record.optString("bank_info"));
        detail.put("desc", record.getString("product_value"));
        return Reply.ok(detail);
    }

    /** DELETE_MOBILE_RECORD_URL / DELETE_FLOW_RECORD_URL: m, p name the record the user drops. */
    Reply chargeDelete(Call call, boolean flow) throws Exception {
        Reply denied = chargeLogin(call);
        if (denied != null) {
            return denied;
        }
        synchronized (BillEndpoints.class) {
            History history = history(call.user);
            List<JSONObject> records = flow ? history.flow : history.mobile;
            for (Iterator<JSONObject> it = records.iterator(); it.hasNext();) {
                JSONObject record = it.next();
                if (record.getString("m").equals(call.param("m")) && record.getString("p").equals(call.param("p"))) {
                    it.remove();
                    return Reply.ok(null);
                }
            }
        }
        return Reply.result(StubServer.BAD_PARAMS, "记录不存在", null);
    }

    /** The session as MobileChargeRequest and CenGameChargeHttpClient send it: qid, qcookie, tcookie fields. */
    private Reply chargeLogin(Call call) {
        if (busy) {
            return busyReply();
        }
        StubUser user = server.user(call.param("qid"));
        if (user != null && TextUtils.equals(user.qCookie, call.param("qcookie"))
                && TextUtils.equals(user.tCookie, call.param("tcookie"))) {
            call.user = user;
        }
        return server.checkLogin(call);
    }

    // ---- game charge records (CenGameChargeHttpClient: signed with its own key, session as fields)

    /**
     * transQueryUrl: num records of status (S: paid ones) after the one named stpos (its order id;
     * none: from the newest); orders = Base64 of the gzipped JSON list, with stpos and stmon (the
     * last record's id and month) to ask for the next page; 9999 when there are none.
     */
    Reply gameCharges(Call call) throws Exception {
        if (!call.param("sign").equals(AppUtils.sign(call.params, CenGameChargeHttpClient.signKey))) {
            return Reply.result(StubServer.BAD_SIGN, "签名错误", null);
        }
        Reply denied = chargeLogin(call);
        if (denied != null) {
            return denied;
        }
        int count;
        try {
            count = Integer.parseInt(call.param("num"));
        } catch (NumberFormatException e) {
            return badPage();
        }
        List<JSONObject> records;
        synchronized (BillEndpoints.class) {
            records = copies(history(call.user).game);
        }
        boolean after = call.param("stpos").isEmpty();
        JSONArray page = new JSONArray();
        for (JSONObject record : records) {
            if (!after) {
                after = record.getString("order_id").equals(call.param("stpos"));
            } else if (page.length() < count
                    && (call.param("status").isEmpty() || call.param("status").equals(record.getString("order_status")))) {
                page.put(record);
            }
        }
        if (page.length() == 0) {
            // the app's "no (more) records": page 0 shows the empty view, a later one ends the list
            return Reply.result(NO_MORE, "暂无记录", null);
        }
        JSONObject last = page.getJSONObject(page.length() - 1);
        JSONObject json = new JSONObject();
        json.put("result_code", StubServer.OK);
        json.put("result_msg", "成功");
        json.put("orders", EncodeUtils.encode(gzip(page.toString())));
        json.put("stpos", last.getString("order_id"));
        json.put("stmon", last.getString("order_time").substring(0, 7).replace("-", ""));
        Reply reply = Reply.result(StubServer.OK, "成功", null);
        reply.body = json.toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    // ---- helpers

    /** The page (index from 1) of size, or null if the numbers are no page. */
    private static JSONArray page(List<JSONObject> records, String index, String size) {
        int from;
        int count;
        try {
            count = Integer.parseInt(size);
            from = (Integer.parseInt(index) - 1) * count;
        } catch (NumberFormatException e) {
            return null;
        }
        if (from < 0 || count <= 0) {
            return null;
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < records.size() && i < from + count; i++) {
            page.put(records.get(i));
        }
        return page;
    }

    private static Reply busyReply() {
        return Reply.result(BUSY, "系统繁忙，请稍后再试", null);
    }

    private static Reply badPage() {
        return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
    }

    /** {result_code, result_msg, key: list[, key2: list2]}: lists are not signed (the app checks only a record object). */
    private static Reply list(Call call, String key, JSONArray list, String key2, JSONArray list2) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("result_code", StubServer.OK);
        json.put("result_msg", "成功");
        json.put(key, list);
        if (key2 != null) {
            json.put(key2, list2);
        }
        Reply reply = Reply.result(StubServer.OK, "成功", null);
        reply.body = json.toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static int indexOf(List<JSONObject> records, String m, String p) {
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).optString("m").equals(m) && records.get(i).optString("p").equals(p)) {
                return i;
            }
        }
        return -1;
    }

    private static synchronized History history(StubUser user) {
        History history = HISTORIES.get(user);
        if (history == null) {
            history = new History();
            HISTORIES.put(user, history);
        }
        return history;
    }

    /** Kept newest first: a record goes before the first one older than it. */
    private static synchronized void add(StubUser user, List<JSONObject> records, JSONObject record, long time) {
        put(record, "_time", String.valueOf(time));
        int at = 0;
        while (at < records.size() && Long.parseLong(records.get(at).optString("_time")) >= time) {
            at++;
        }
        records.add(at, record);
    }

    private static synchronized List<JSONObject> copies(List<JSONObject> records) {
        List<JSONObject> copies = new ArrayList<>();
        for (JSONObject record : records) {
            try {
                JSONObject copy = new JSONObject(record.toString());
                copy.remove("_time");
                copies.add(copy);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return copies;
    }

    private static synchronized String newId(String prefix, long time) {
        return prefix + format("yyyyMMddHHmmss", time) + String.format(Locale.ROOT, "%04d", nextId++);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(time));
    }

    /** Fen as yuan with two decimals: 1250 → "12.50". */
    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static void put(JSONObject record, String key, String value) {
        try {
            record.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
