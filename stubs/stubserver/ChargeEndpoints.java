// Stands in for the app's servers: the charge endpoints (Q-coin charge, mobile and flow charge with
// their prices, records and details, the charge bank cards, my discounts and the flow-charge
// discount, the help pages the app's web page loads).
package stubserver;

import com.valvifen.paycentre.main.common.ApiUrls;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paths as ApiUrls.configureEnvironment builds them on HOST_URL. The mobile and flow paths are
 * sent by MobileChargeRequest, unsigned, with the session in qid/qcookie/tcookie; the web pages are
 * plain GETs of the WebView. Orders go to StubServer.newPayOrder; paying one writes its record.
 */
public final class ChargeEndpoints {
    public static final String MOBILE = "mobile";
    public static final String FLOW = "flow";
    public static final String QCOIN = "qcoin";
    /** Result code of a request this server refuses by its rules (number, amount, record). */
    public static final String REFUSED = "2001";
    static final int MAX_QCOIN = 1000;
    static final String SUCCESS = "充值成功";

    /** Operators by the first three digits of a number: name, code, price rate in per mille. */
    private static final String[][] OPERATORS = {
        {"中国移动", "cm", "995", "134,135,136,137,138,139,147,150,151,152,157,158,159,178,182,183,184,187,188"},
        {"中国联通", "cu", "990", "130,131,132,145,155,156,176,185,186"},
        {"中国电信", "ct", "985", "133,153,177,180,181,189"},
    };
    /** Mobile charge amounts in yuan; flow packages in M with their list prices in fen. */
    private static final int[] MOBILE_AMOUNTS = {10, 20, 30, 50, 100, 200, 300};
    private static final int[][] FLOW_PACKAGES = {{10, 300}, {30, 500}, {70, 1000}, {150, 2000}, {500, 3000}};

    /** One charge a user paid. */
    public static final class ChargeRecord {
        public final long id;
        /** QCOIN, MOBILE or FLOW. */
        public final String kind;
        public final StubUser user;
        /** The number charged; "" for Q-coin. */
        public final String mobile;
        /** As the record list shows it: 话费30元, 流量30M, 360币10个. */
        public final String product;
        /** The face value: yuan for Q-coin and mobile, M for flow. */
        public final int value;
        public final long priceFen;
        public final String orderNo;
        public final long time;
        public final String status;
        public final String operator;
        /** How its order was paid (PayOrder.payName). */
        public final String payName;

        ChargeRecord(long id, String kind, StubUser user, String mobile, String product, int value, long priceFen,
                String operator, String payName) {
            this.id = id;
            this.kind = kind;
            this.user = user;
            this.mobile = mobile;
            this.product = product;
            this.value = value;
            this.priceFen = priceFen;
            this.operator = operator;
            this.payName = payName;
            this.time = System.currentTimeMillis();
            this.orderNo = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time)) + String.format("%08d", id);
            this.status = SUCCESS;
        }
    }

    /** A discount of the "my discounts" list; a flow-charge one sells flowMb at priceFen, once a user. */
    public static final class Discount {
        public final int id;
        public final String name;
        public final String title;
        public final String content;
        public final String type;
        public final String amount;
        public final String date;
        /** Opens a web page when set (the server's /discount/page), with a share board when shared. */
        public final boolean page;
        public final boolean shared;
        public final int flowMb;
        public final long priceFen;
        final Set<String> usedBy = new HashSet<>();

        Discount(int id, String name, String title, String content, String type, String amount, String date,
                boolean page, boolean shared, int flowMb, long priceFen) {
            this.id = id;
            this.name = name;
            this.title = title;
            this.content = content;
            this.type = type;
            this.amount = amount;
            this.date = date;
            this.page = page;
            this.shared = shared;
            this.flowMb = flowMb;
            this.priceFen = priceFen;
        }
    }

    private final StubServer server;
    private final List<ChargeRecord> records = new ArrayList<>();
    private final List<Discount> discounts = new ArrayList<>();
    private long nextRecordId = 1;

    ChargeEndpoints(StubServer server) {
        this.server = server;
        addDiscount("流量半价", "充流量享半价", "活动期间每个帐号可半价充值一次70M全国流量。", "flowcharge", "5元", "2026-12-31",
                false, false, 70, 500);
        addDiscount("新用户礼包", "新用户首充送360币", "新用户首次充值360币，成功后即送2个360币。", "", "2个", "2026-12-31",
                false, true, 0, 0);
        addDiscount("分享有礼", "分享活动页给好友", "把活动页分享给好友，好友充值后双方各得1个360币。", "", "1个", "2026-12-31",
                true, true, 0, 0);
    }

    void register() {
        server.on("/charge/charge", server.loggedIn(this::charge));
        server.on("/charge/bindCards", server.loggedIn(this::bindCards));
        server.on("/charge/unbindCard", server.loggedIn(this::unbindCard));
        server.on("/mobileCharge/mobileChargeQuery", server.loggedIn(call -> query(call, MOBILE)));
        server.on("/mobileCharge/mobileChargePay", server.loggedIn(call -> pay(call, MOBILE)));
        server.on("/mobileCharge/chongzhiQuery", server.loggedIn(call -> recordList(call, MOBILE)));
        server.on("/mobileCharge/chongzhiQueryDetail", server.loggedIn(call -> recordDetail(call, MOBILE)));
        server.on("/mobileCharge/deleteMobileRecord", server.loggedIn(call -> deleteRecord(call, MOBILE)));
        server.on("/flowCharge/flowChargeQuery", server.loggedIn(call -> query(call, FLOW)));
        server.on("/flowCharge/flowChargePay", server.loggedIn(call -> pay(call, FLOW)));
        server.on("/flowCharge/flowQuery", server.loggedIn(call -> recordList(call, FLOW)));
        server.on("/flowCharge/flowQueryDetail", server.loggedIn(call -> recordDetail(call, FLOW)));
        server.on("/flowCharge/deleteFlowRecord", server.loggedIn(call -> deleteRecord(call, FLOW)));
        server.on("/flowCharge/flowCheck", server.loggedIn(this::flowCheck));
        server.on("/flowCharge/flowPay", server.loggedIn(this::flowPay));
        server.on("/discount/appList", server.loggedIn(this::discountList));
        server.on("/discount/page", this::discountPage);
        server.on("/discount/poster", this::discountPoster);
        server.on("/app/helpIndex", this::helpIndex);
        server.on("/app/help", this::help);
    }

    // ---- state, as a test or another area reads or seeds it

    /** The charges a user paid, newest first (for the bills too). */
    public List<ChargeRecord> records(StubUser user) {
        synchronized (server) {
            List<ChargeRecord> list = new ArrayList<>();
            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.get(i).user == user) {
                    list.add(records.get(i));
                }
            }
            return list;
        }
    }

    /** A mobile or flow charge of value (yuan or M) the user paid before, for a test starting from a history. */
    public ChargeRecord addPaidCharge(StubUser user, String kind, String mobile, int value, long priceFen) {
        synchronized (server) {
            addRecord(kind, user, mobile, MOBILE.equals(kind) ? "话费" + value + "元" : "流量" + value + "M", value, priceFen,
                    operator(mobile)[0], "");
            return records.get(records.size() - 1);
        }
    }

    public Discount addDiscount(String name, String title, String content, String type, String amount, String date,
            boolean page, boolean shared, int flowMb, long priceFen) {
        synchronized (server) {
            Discount discount = new Discount(discounts.size() + 1, name, title, content, type, amount, date, page,
                    shared, flowMb, priceFen);
            discounts.add(discount);
            return discount;
        }
    }

    public List<Discount> discounts() {
        synchronized (server) {
            return new ArrayList<>(discounts);
        }
    }

    // ---- the checks

    /** Paths whose requests carry no sign: MobileChargeRequest's and the web pages. */
    boolean unsigned(String path) {
        return path.startsWith("/mobileCharge/") || path.startsWith("/flowCharge/") || path.startsWith("/app/help")
                || path.equals("/discount/page") || path.equals("/discount/poster");
    }

    /** MobileChargeRequest's rules: mer_code is the app's, the session is qid with qcookie/tcookie. */
    Reply check(Call call) {
        if (!call.path.startsWith("/mobileCharge/") && !call.path.startsWith("/flowCharge/")) {
            return null;
        }
        if (!ApiUrls.appId.equals(call.param("mer_code"))) {
            return Reply.result(StubServer.BAD_PARAMS, "商户号错误", null);
        }
        return null;
    }

    // ---- Q-coin charge and cards

    /** chargeUrl: order_amount in yuan, 1 to 1000; paying the order adds it to the balance. */
    Reply charge(Call call) throws Exception {
        int amount;
        try {
            amount = Integer.parseInt(call.param("order_amount"));
        } catch (NumberFormatException e) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        if (amount < 1 || amount > MAX_QCOIN) {
            return Reply.result(REFUSED, "充值金额超出限额", null);
        }
        StubUser user = call.user;
        String product = "360币" + amount + "个";
        PayOrder[] order = new PayOrder[1];
        order[0] = server.newPayOrder(user, amount * 100L, product, PayOrder.Buys.QCOIN, () -> {
            user.balance = new BigDecimal(user.balance).add(new BigDecimal(amount)).setScale(2).toPlainString();
            addRecord(QCOIN, user, "", product, amount, amount * 100L, "", order[0].payName);
        });
        return Reply.ok(tokenRecord(order[0]));
    }

    /** bindCardsUrl: the cards the user bound in the plug-in, record[] as CenBankCard reads them. */
    Reply bindCards(Call call) throws Exception {
        JSONArray list = new JSONArray();
        for (PluginEndpoints.Binding binding : server.plugin.bindings(call.user)) {
            PluginEndpoints.BankCard card = binding.card;
            JSONObject item = new JSONObject();
            item.put("bindid", binding.bindId);
            item.put("bank_code", card.bankCode);
            item.put("bank_name", card.bankName);
            item.put("card_desc", card.cardNo.substring(card.cardNo.length() - 4));
            item.put("card_type", card.cardType);
            item.put("logo_url", "");
            item.put("bank_id", card.bankCode);
            list.put(item);
        }
        return arrayReply(list, null);
    }

    /** unbindCardUrl: bindid and bank_code of one of the user's cards; 2526 if there is none. */
    Reply unbindCard(Call call) throws Exception {
        List<PluginEndpoints.Binding> bindings = server.plugin.bindings(call.user);
        for (PluginEndpoints.Binding binding : bindings) {
            if (binding.bindId.equals(call.param("bindid")) && binding.card.bankCode.equals(call.param("bank_code"))) {
                bindings.remove(binding);
                return Reply.ok(null);
            }
        }
        return Reply.result("2526", "银行卡不存在", null);
    }

    // ---- mobile and flow charge

    /** The operator row of a number, or null when the number is not an 11-digit mobile of one. */
    private static String[] operator(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return null;
        }
        for (String[] operator : OPERATORS) {
            if (("," + operator[3] + ",").contains("," + mobile.substring(0, 3) + ",")) {
                return operator;
            }
        }
        return null;
    }

    private static long price(String[] operator, long listFen) {
        return listFen * Integer.parseInt(operator[2]) / 1000;
    }

    /** The products on sale for a number: agreement_id, product_value, sale_price, as the app reads them. */
    private static JSONArray products(String kind, String[] operator) throws Exception {
        JSONArray list = new JSONArray();
        if (MOBILE.equals(kind)) {
            for (int amount : MOBILE_AMOUNTS) {
                list.put(product(kind + "-" + operator[1] + "-" + amount, String.valueOf(amount * 100),
                        price(operator, amount * 100L)));
            }
        } else {
            for (int[] pack : FLOW_PACKAGES) {
                list.put(product(kind + "-" + operator[1] + "-" + pack[0], pack[0] + "M", price(operator, pack[1])));
            }
        }
        return list;
    }

    private static JSONObject product(String agreementId, String value, long priceFen) throws Exception {
        JSONObject item = new JSONObject();
        item.put("agreement_id", agreementId);
        item.put("product_value", value);
        item.put("sale_price", String.valueOf(priceFen));
        return item;
    }

    /** mobileChargeQueryUrl / flowChargeQueryUrl: mobile_num; its operator (desc) and products. */
    Reply query(Call call, String kind) throws Exception {
        String[] operator = operator(call.param("mobile_num"));
        if (operator == null) {
            return Reply.result(REFUSED, "暂不支持该号码充值", null);
        }
        JSONObject record = new JSONObject();
        record.put("desc", operator[0]);
        record.put("list", products(kind, operator));
        return Reply.ok(record);
    }

    /** mobileChargePayUrl / flowChargePayUrl: mobile_num and agreement_id of its operator; token and seckey. */
    Reply pay(Call call, String kind) throws Exception {
        String mobile = call.param("mobile_num");
        String[] operator = operator(mobile);
        if (operator == null) {
            return Reply.result(REFUSED, "暂不支持该号码充值", null);
        }
        JSONArray list = products(kind, operator);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item.getString("agreement_id").equals(call.param("agreement_id"))) {
                int value = Integer.parseInt(item.getString("agreement_id").split("-")[2]);
                return Reply.ok(tokenRecord(chargeOrder(call.user, kind, mobile, operator, value,
                        item.getLong("sale_price"), null)));
            }
        }
        return Reply.result(REFUSED, "充值面额不存在", null);
    }

    private PayOrder chargeOrder(StubUser user, String kind, String mobile, String[] operator, int value, long priceFen,
            Discount discount) {
        String product = MOBILE.equals(kind) ? "话费" + value + "元" : "流量" + value + "M";
        PayOrder[] order = new PayOrder[1];
        order[0] = server.newPayOrder(user, priceFen, product, PayOrder.Buys.GOODS, () -> {
            if (discount != null) {
                discount.usedBy.add(user.qid);
            }
            addRecord(kind, user, mobile, product, value, priceFen, operator[0], order[0].payName);
        });
        return order[0];
    }

    private void addRecord(String kind, StubUser user, String mobile, String product, int value, long priceFen,
            String operator, String payName) {
        records.add(new ChargeRecord(nextRecordId++, kind, user, mobile, product, value, priceFen, operator, payName));
    }

    private ChargeRecord find(Call call, String kind) {
        for (ChargeRecord record : records) {
            if (record.user == call.user && record.kind.equals(kind) && String.valueOf(record.id).equals(call.param("p"))
                    && record.mobile.equals(call.param("m"))) {
                return record;
            }
        }
        return null;
    }

    /**
     * chongzhiQueryUrl / flowQueryUrl: c records, newest first, after the one named by m and p (the
     * last shown; "0", "0" for the first page).
     */
    Reply recordList(Call call, String kind) throws Exception {
        int count;
        long after;
        try {
            count = Integer.parseInt(call.param("c"));
            after = Long.parseLong(call.param("p"));
        } catch (NumberFormatException e) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        JSONArray list = new JSONArray();
        for (ChargeRecord record : records(call.user)) {
            if (list.length() < count && record.kind.equals(kind) && (after == 0 || record.id < after)) {
                JSONObject item = new JSONObject();
                item.put("product_value", record.product);
                item.put("order_no", record.orderNo);
                item.put("number", record.mobile);
                item.put("sale_price", String.valueOf(record.priceFen));
                item.put("create_time", time(record.time));
                item.put("status", record.status);
                item.put("m", record.mobile);
                item.put("p", String.valueOf(record.id));
                list.put(item);
            }
        }
        return arrayReply(list, null);
    }

    /** chongzhiQueryDetailUrl / flowQueryDetailUrl: the record named by m and p. */
    Reply recordDetail(Call call, String kind) throws Exception {
        ChargeRecord record = find(call, kind);
        if (record == null) {
            return Reply.result(REFUSED, "充值记录不存在", null);
        }
        JSONObject detail = new JSONObject();
        detail.put("status", record.status);
        detail.put("order_time", time(record.time));
        detail.put("desc", record.operator + record.product);
        detail.put("order_no", record.orderNo);
        detail.put("bank_info", record.payName);
        detail.put("price", String.valueOf(record.priceFen));
        detail.put("number", record.mobile);
        return Reply.ok(detail);
    }

    /** DELETE_MOBILE_RECORD_URL / DELETE_FLOW_RECORD_URL: the record named by m and p. */
    Reply deleteRecord(Call call, String kind) {
        ChargeRecord record = find(call, kind);
        if (record == null) {
            return Reply.result(REFUSED, "充值记录不存在", null);
        }
        records.remove(record);
        return Reply.ok(null);
    }

    // ---- discounts

    /** appListUrl: page_index (from 1) and page_size of the discounts; total and record[]. */
    Reply discountList(Call call) throws Exception {
        int index;
        int size;
        try {
            index = Integer.parseInt(call.param("page_index"));
            size = Integer.parseInt(call.param("page_size"));
        } catch (NumberFormatException e) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        if (index < 1 || size < 1) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        JSONArray list = new JSONArray();
        for (int i = (index - 1) * size; i < discounts.size() && i < index * size; i++) {
            Discount discount = discounts.get(i);
            JSONObject item = new JSONObject();
            item.put("name", discount.name);
            item.put("title", discount.title);
            item.put("content", discount.content);
            item.put("url", discount.page ? pageUrl(discount) : "");
            item.put("image_url", server.url() + "/discount/poster?id=" + discount.id);
            item.put("share_url", discount.shared ? pageUrl(discount) : "");
            item.put("promotion_id", String.valueOf(discount.id));
            item.put("type", discount.type);
            item.put("amount", discount.amount);
            item.put("date", discount.date);
            list.put(item);
        }
        return arrayReply(list, discounts.size());
    }

    private String pageUrl(Discount discount) {
        return server.url() + "/discount/page?id=" + discount.id;
    }

    /** flowCheckUrl: mobile_num and promotion_id; the discount's package for the number's operator. */
    Reply flowCheck(Call call) throws Exception {
        Discount discount = flowDiscount(call.param("promotion_id"));
        String[] operator = operator(call.param("mobile_num"));
        Reply refused = refuse(call, discount, operator);
        if (refused != null) {
            return refused;
        }
        JSONArray list = new JSONArray();
        list.put(product("d" + discount.id + "-" + operator[1], discount.flowMb + "M", discount.priceFen));
        JSONObject record = new JSONObject();
        record.put("desc", operator[0]);
        record.put("list", list);
        return Reply.ok(record);
    }

    /** flowPayUrl: mobile_num and the agreement_id flowCheck gave; token and seckey at the discount's price. */
    Reply flowPay(Call call) throws Exception {
        String[] agreement = call.param("agreement_id").split("-");
        String[] operator = operator(call.param("mobile_num"));
        Discount discount = agreement.length == 2 && agreement[0].startsWith("d")
                ? flowDiscount(agreement[0].substring(1)) : null;
        Reply refused = refuse(call, discount, operator);
        if (refused != null) {
            return refused;
        }
        if (!operator[1].equals(agreement[1])) {
            return Reply.result(REFUSED, "充值面额不存在", null);
        }
        return Reply.ok(tokenRecord(chargeOrder(call.user, FLOW, call.param("mobile_num"), operator, discount.flowMb,
                discount.priceFen, discount)));
    }

    private Discount flowDiscount(String id) {
        for (Discount discount : discounts) {
            if (String.valueOf(discount.id).equals(id) && "flowcharge".equals(discount.type)) {
                return discount;
            }
        }
        return null;
    }

    private static Reply refuse(Call call, Discount discount, String[] operator) {
        if (discount == null) {
            return Reply.result(REFUSED, "优惠活动不存在", null);
        }
        if (discount.usedBy.contains(call.user.qid)) {
            return Reply.result(REFUSED, "您已参加过该活动", null);
        }
        if (operator == null) {
            return Reply.result(REFUSED, "暂不支持该号码充值", null);
        }
        return null;
    }

    /** A discount's web page (its url and share_url): the content, a share button (qihoopay bridge). */
    Reply discountPage(Call call) {
        for (Discount discount : discounts) {
            if (String.valueOf(discount.id).equals(call.param("id"))) {
                return PassportEndpoints.html(discount.title, "<p>" + PassportEndpoints.escape(discount.content) + "</p>"
                        + (discount.shared ? "<button onclick=\"qihoopay.displayShareBoard()\">分享</button>" : "")
                        + "<p><a href=\"qihoo360pay://qcoincharge\">去充值360币</a></p>");
            }
        }
        Reply reply = PassportEndpoints.html("页面不存在", "<p>活动已结束。</p>");
        reply.status = 404;
        return reply;
    }

    /** A discount's poster (image_url): the server draws it, 720x292, in a colour of its own. */
    Reply discountPoster(Call call) {
        int id;
        try {
            id = Integer.parseInt(call.param("id"));
        } catch (NumberFormatException e) {
            return Reply.notFound();
        }
        return Reply.bytes(Png.gradient(720, 292, 0xff000000 | (id * 0x5a3f97), 0xfffff4e0));
    }

    // ---- help pages (helpIndexUrl, helpUrl)

    Reply helpIndex(Call call) {
        return PassportEndpoints.html("帮助中心", "<ul>"
                + "<li><a href=\"qihoo360pay://qcoincharge\">360币充值</a>：1元=1个360币，单笔最多充值" + MAX_QCOIN + "元。</li>"
                + "<li><a href=\"qihoo360pay://mobilecharge\">话费充值</a>：支持中国移动、中国联通、中国电信的11位手机号。</li>"
                + "<li><a href=\"qihoo360pay://flowcharge\">流量充值</a>：流量当月有效，月底清零。</li>"
                + "<li><a href=\"" + server.url() + "/app/help\">账户安全</a></li>"
                + "</ul>");
    }

    Reply help(Call call) {
        return PassportEndpoints.html("账户安全", "<p>支付密码用于确认每一笔支付，请勿告诉他人。</p>" + SecurityEndpoints.helpRules(server)
                + "<p><a href=\"" + server.url() + "/app/helpIndex\">返回帮助中心</a></p>");
    }

    // ---- replies

    private static JSONObject tokenRecord(PayOrder order) throws Exception {
        JSONObject record = new JSONObject();
        record.put("token", order.token);
        record.put("seckey", order.seckey);
        return record;
    }

    /** {result_code, result_msg, record: [...]} (a list is not signed), with total when given. */
    private static Reply arrayReply(JSONArray list, Integer total) throws Exception {
        JSONObject json = new JSONObject();
        json.put("result_code", StubServer.OK);
        json.put("result_msg", "成功");
        json.put("record", list);
        if (total != null) {
            json.put("total", total);
        }
        Reply reply = new Reply();
        reply.body = json.toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
