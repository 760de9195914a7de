// Stands in for the app's servers: the bill endpoints (Q-coin bills, financing bills), answered
// from each user's Q-coin history here, the Q-coin charges (ChargeEndpoints) and the financing
// trades (FinancingEndpoints).
package stubserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Q-coin bills are the user's Q-coin charges (ChargeEndpoints' QCOIN records) and the Q-coin
 * moves kept here: the payouts the pay plug-in makes from the balance, and whatever another area
 * or a test adds with addQcoin. The financing bills are FinancingEndpoints' trades. Every list is
 * answered newest first, paged as the app asks; the mobile, flow and game charge records are
 * ChargeEndpoints' and GameEndpoints' own.
 */
public final class BillEndpoints {
    static final String BUSY = "1500";
    private static final long DAY = 24L * 3600 * 1000;
    private static final Map<StubUser, List<JSONObject>> QCOIN = new WeakHashMap<>();
    private static int nextId = 1;
    /** While set, every bill list answers "busy", as the bill service under load. */
    private static volatile boolean busy;

    private final StubServer server;

    BillEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("/bill/billSummary", this::billSummary);
        server.on("/bill/billList", this::billList);
        server.on("/bill/incomeList", this::incomeList);
        server.on("/bill/orderList", this::orderList);
    }

    /**
     * A Q-coin income (deal_type addfunds) or payout (spent from the balance) of fen at time (ms);
     * returns its order id. Called under the server's lock by the areas that move Q-coins.
     */
    public static synchronized String addQcoin(StubUser user, boolean income, long fen, String goodsName, String payName,
            long time) {
        String orderId = "Q" + format("yyyyMMddHHmmss", time) + String.format(Locale.ROOT, "%04d", nextId++);
        List<JSONObject> records = QCOIN.get(user);
        if (records == null) {
            records = new ArrayList<>();
            QCOIN.put(user, records);
        }
        records.add(qcoin(user, income, fen, goodsName, payName, orderId, time));
        return orderId;
    }

    /** The bill service is under load (true) or answers again (false). */
    public static void setBusy(boolean isBusy) {
        busy = isBusy;
    }

    /** A user's Q-coin bills, newest first, as billList sends them. */
    public List<JSONObject> qcoinRecords(StubUser user) {
        List<JSONObject> records = new ArrayList<>();
        synchronized (BillEndpoints.class) {
            List<JSONObject> own = QCOIN.get(user);
            if (own != null) {
                records.addAll(own);
            }
        }
        for (ChargeEndpoints.ChargeRecord charge : server.charges.records(user)) {
            if (ChargeEndpoints.QCOIN.equals(charge.kind)) {
                records.add(qcoin(user, true, charge.value * 100L, charge.product, charge.payName, charge.orderNo, charge.time));
            }
        }
        records.sort((a, b) -> Long.compare(b.optLong("_time"), a.optLong("_time")));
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

    private static JSONObject qcoin(StubUser user, boolean income, long fen, String goodsName, String payName,
            String orderId, long time) {
        try {
            JSONObject record = new JSONObject();
            record.put("deal_type", income ? "addfunds" : "payout");
            record.put("deal_time", format("yyyy-MM-dd HH:mm:ss", time));
            record.put("deal_amt", yuan(fen));
            record.put("order_id", orderId);
            record.put("from_qid", user.qid);
            record.put("goods_name", goodsName);
            record.put("bank_code", "");
            record.put("deal_money", String.valueOf(fen));
            record.put("pay_name", payName);
            record.put("_time", time);
            return record;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Q-coin bills

    /**
     * billSummaryUrl: query_type total/income/payout; one entry a month that has records of the
     * type, newest first: month yyyyMM, the month's income "+x元" and payout "-x元", cnt of the
     * type's records, isCurMonth Y for this month.
     */
    Reply billSummary(Call call) throws Exception {
        Reply denied = checkQuery(call);
        if (denied != null) {
            return denied;
        }
        String type = call.param("query_type");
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
            month.put("income", "+" + yuan(sums[0]) + "元");
            month.put("payout", "-" + yuan(sums[1]) + "元");
            month.put("cnt", (int) sums[2]);
            month.put("isCurMonth", entry.getKey().equals(current) ? "Y" : "N");
            list.put(month);
        }
        return list("record", list, null, null);
    }

    /** The busy answer, the login check, then a query_type of total, income or payout; null when all pass. */
    private Reply checkQuery(Call call) throws Exception {
        Reply denied = busy ? busyReply() : server.checkLogin(call);
        String type = call.param("query_type");
        if (denied == null && !"total".equals(type) && !"income".equals(type) && !"payout".equals(type)) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        return denied;
    }

    /** billListUrl: query_type, page_index (from 1), page_size; the type's records of that page. */
    Reply billList(Call call) throws Exception {
        Reply denied = checkQuery(call);
        if (denied != null) {
            return denied;
        }
        String type = call.param("query_type");
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : qcoinRecords(call.user)) {
            boolean income = "addfunds".equals(record.getString("deal_type"));
            if ("total".equals(type) || income == "income".equals(type)) {
                records.add(record);
            }
        }
        JSONArray page = page(records, call.param("page_index"), call.param("page_size"));
        return page == null ? badPage() : list("record", page, null, null);
    }

    // ---- financing bills

    /** The user's financing trades of the type (buy, redeem, income), newest first. */
    private List<FinancingEndpoints.Trade> trades(StubUser user, boolean incomes) {
        List<FinancingEndpoints.Trade> trades = new ArrayList<>();
        for (FinancingEndpoints.Trade trade : server.financing().trades(user.qid)) {
            if ("income".equals(trade.type) == incomes) {
                trades.add(trade);
            }
        }
        trades.sort((a, b) -> Long.compare(b.time, a.time));
        return trades;
    }

    /**
     * incomeListUrl: page_no, page_size; month_income (every month with earnings, newest first:
     * month yyyy-MM, total_money, isCurMonth) and records (the page's earnings).
     */
    Reply incomeList(Call call) throws Exception {
        Reply denied = busy ? busyReply() : server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        Map<String, Long> months = new LinkedHashMap<>();
        List<JSONObject> records = new ArrayList<>();
        for (FinancingEndpoints.Trade trade : trades(call.user, true)) {
            String month = format("yyyy-MM", trade.time);
            months.put(month, trade.amountFen + (months.containsKey(month) ? months.get(month) : 0));
            JSONObject record = new JSONObject();
            record.put("income_date", format("yyyy-MM-dd", trade.time));
            record.put("income_money", yuan(trade.amountFen));
            record.put("product_name", trade.productName);
            records.add(record);
        }
        String current = format("yyyy-MM", System.currentTimeMillis());
        JSONArray monthIncome = new JSONArray();
        for (Map.Entry<String, Long> entry : months.entrySet()) {
            JSONObject month = new JSONObject();
            month.put("month", entry.getKey());
            month.put("total_money", yuan(entry.getValue()));
            month.put("isCurMonth", entry.getKey().equals(current) ? "Y" : "N");
            monthIncome.put(month);
        }
        JSONArray page = page(records, call.param("page_no"), call.param("page_size"));
        return page == null ? badPage() : list("records", page, "month_income", monthIncome);
    }

    /**
     * orderListUrl: page_no, page_size; records (and record, which a scroll load reads): the page's
     * purchases (order_type 01) and fast (02) or normal (03) redemptions, order_state the trade's
     * state (1 done, 2 failed). A purchase earns from the next day and shows its first earning the
     * day after; a fast redemption reaches the card the same day, a normal one the next day.
     */
    Reply orderList(Call call) throws Exception {
        Reply denied = busy ? busyReply() : server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        List<JSONObject> records = new ArrayList<>();
        for (FinancingEndpoints.Trade trade : trades(call.user, false)) {
            boolean buy = "buy".equals(trade.type);
            boolean fast = "2".equals(trade.redeemType);
            JSONObject record = new JSONObject();
            record.put("order_time", format("yyyy-MM-dd HH:mm:ss", trade.time));
            record.put("order_type", buy ? "01" : fast ? "02" : "03");
            record.put("order_amount", yuan(trade.amountFen));
            record.put("order_id", trade.orderId);
            record.put("product_name", trade.productName);
            record.put("order_state", String.valueOf(trade.state));
            record.put("bank_name", trade.bankName);
            record.put("card_no", trade.cardNo);
            record.put("income_date", buy ? format("yyyy-MM-dd", trade.time + DAY) : "");
            record.put("to_account_time", format("yyyy-MM-dd", trade.time + (buy ? 2 * DAY : fast ? 0 : DAY)));
            records.add(record);
        }
        JSONArray page = page(records, call.param("page_no"), call.param("page_size"));
        return page == null ? badPage() : list("records", page, "record", page);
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
    private static Reply list(String key, JSONArray list, String key2, JSONArray list2) throws JSONException {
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

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(time));
    }

    /** Fen as yuan with two decimals: 1250 → "12.50". */
    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
