// Stands in for the pay plug-in's server beyond the order and the Q-coin/bank-card pay: the
// plug-in's update (apkCoreCheck and its APK), the transaction list (getTrans), unbinding a card,
// the pay modes of prepaid cards (Q-coin, mobile, Junnet and game cards) and of SMS (LCSMS: the
// phone texts the pay SMS, and the carrier hands it on; OTSMS: the server texts the phone, which
// replies to confirm), and Alipay (the order handed to Alipay's app or web cashier; Alipay itself is
// an outside service: its stand-in here answers "cancelled" unless a test sets it to pay).
package stubserver;

import com.zentero.framework.util.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PluginExtraEndpoints {
    static final String APK_CORE_CHECK = "/app/apkCoreCheck";
    /** Paths called unsigned: the plug-in's update check, its web pages, Alipay's cashiers. */
    static final String ALIPAY_SDK = "/alipay/sdkPay";
    static final String ALIPAY_WAP = "/alipay/wap";
    static final String HELP_PAGE = "/resource/html/help.html";
    static final String QCOIN_TOP_UP_PAGE = "/aliservice/index";
    static final String AGREEMENT_PAGE = "/resource/html/coinrule_3g.html";
    static final List<String> UNSIGNED = Arrays.asList(APK_CORE_CHECK, ALIPAY_SDK, ALIPAY_WAP, HELP_PAGE, QCOIN_TOP_UP_PAGE,
            AGREEMENT_PAGE);

    private final StubServer server;
    // the plug-in update offered: its pay_version, whether it must be taken, its text
    private String updateVersion;
    private boolean updateForce;
    private String updateDesc;
    private final java.util.List<String> updateChecks = new java.util.ArrayList<>();
    /** The prepaid cards the card issuers know, by number. */
    private final java.util.Map<String, PrepaidCard> prepaidCards = new java.util.HashMap<>();
    /** inner_trade_code → an SMS payment (LCSMS, OTSMS) waiting for its SMS. */
    private final java.util.Map<String, SmsTrade> smsTrades = new java.util.LinkedHashMap<>();
    /** phone → the last SMS the server texted it. */
    private final java.util.Map<String, String> textsToPhones = new java.util.HashMap<>();
    private int nextTrade = 1;
    /** Whether Alipay's stand-in pays the orders handed to it; only a test sets it. */
    private boolean alipayPays;
    /** Alipay's trade number (out_trade_no) → the order handed to Alipay. */
    private final java.util.Map<String, PayOrder> alipayTrades = new java.util.HashMap<>();

    /** An order paid by SMS: the number and text the phone must send (LCSMS), or the phone asked (OTSMS). */
    static final class SmsTrade {
        final PayOrder order;
        final String innerCode;
        final String bankCode;
        final String number;
        final String text;
        final String phone;

        SmsTrade(PayOrder order, String innerCode, String bankCode, String number, String text, String phone) {
            this.order = order;
            this.innerCode = innerCode;
            this.bankCode = bankCode;
            this.number = number;
            this.text = text;
            this.phone = phone;
        }
    }

    /** A prepaid card: its issuer's bank_code, number, password, face value; used once paid with. */
    public static final class PrepaidCard {
        public final String bankCode;
        public final String number;
        public final String password;
        public final long valueFen;
        public boolean used;

        PrepaidCard(String bankCode, String number, String password, long valueFen) {
            this.bankCode = bankCode;
            this.number = number;
            this.password = password;
            this.valueFen = valueFen;
        }
    }

    /**
     * The game cards GCARD offers: bank_code, name, face values (yuan) and the number and password
     * rules the plug-in checks (GameCardModule.validateInput).
     */
    static final String[][] GAME_CARDS = {
        {"SDCARD", "盛大卡", "10,30,50,100", "/^\\d{15}$/", "/^\\d{8}$/"},
        {"WMCARD", "完美一卡通", "15,30,50,100", "/^[A-Za-z]\\d{9}$/", "/^\\d{15}$/"},
    };

    PluginExtraEndpoints(StubServer server) {
        this.server = server;
        server.on(APK_CORE_CHECK, this::apkCoreCheck);
        server.on(PluginEndpoints.PREFIX + "getTrans", this::getTrans);
        server.on(PluginEndpoints.PREFIX + "unBindCard", this::unBindCard);
        server.on(PluginEndpoints.PREFIX + "mmpayReturn", this::mmpayReturn);
        server.plugin.payOrderModes.put("LCSMS", this::payBySms);
        server.plugin.payOrderModes.put("OTSMS", this::payByPhone);
        server.plugin.payOrderModes.put("ZFB", this::payByAlipay);
        server.plugin.payOrderModes.put("ZFBWAP", this::payByAlipay);
        server.on(ALIPAY_SDK, this::alipaySdkPay);
        server.on(ALIPAY_WAP, this::alipayWap);
        server.on(HELP_PAGE, call -> page("帮助中心", "支付遇到问题？请查看常见问题，或联系客服。"));
        server.on(QCOIN_TOP_UP_PAGE, call -> page("360币充值", "选择充值金额，使用支付宝为360币账户充值。"));
        server.on(AGREEMENT_PAGE, call -> page("用户协议", "注册即表示您同意本服务的用户协议。"));
        for (String mode : new String[] {"QHCARD", "MPCARD", "JNCARD"}) {
            server.plugin.payOrderModes.put(mode, this::payWithPrepaidCard);
        }
        for (String[] card : GAME_CARDS) {
            server.plugin.payOrderModes.put(card[0], this::payWithPrepaidCard);
        }
    }

    /** A prepaid card of the issuer bank_code (QHCARD, MPCARD, JNCARD or a game card's) worth valueFen. */
    public PrepaidCard addPrepaidCard(String bankCode, String number, String password, long valueFen) {
        synchronized (server) {
            PrepaidCard card = new PrepaidCard(bankCode, number, password, valueFen);
            prepaidCards.put(number, card);
            return card;
        }
    }

    /** The pay mode a payOrder's bank_code pays in: a game card's is GCARD. */
    String payModeOf(String bankCode) {
        for (String[] card : GAME_CARDS) {
            if (card[0].equals(bankCode)) {
                return "GCARD";
            }
        }
        return bankCode;
    }

    /**
     * The "support" entry fields of the modes of this class, as their models read them. The SMS
     * modes go by the SIM cards the getOrder call names (imsi "imsi1|imsi2").
     */
    void supportEntry(Call call, PayOrder order, String mode, JSONObject entry) throws org.json.JSONException {
        if ("QCOIN".equals(mode) && order.user != null && !entry.has("qid")) {
            // the login the Q-coin top-up page goes on with (ChargeClickListener)
            entry.put("qid", order.user.qid);
            entry.put("qcookie", order.user.qCookie);
            entry.put("tcookie", order.user.tCookie);
        }
        if (!Arrays.asList("QHCARD", "MPCARD", "JNCARD", "GCARD", "LCSMS", "OTSMS", "ZFB", "ZFBWAP").contains(mode)) {
            return;
        }
        entry.put("channel_type", mode);
        if ("QHCARD".equals(mode)) {
            // what a Q-coin card holds above the order goes to the user's 360-coin account
            entry.put("needlogin", "Y");
        } else if ("LCSMS".equals(mode)) {
            StringBuilder carriers = new StringBuilder();
            String supportImsi = "";
            for (String imsi : call.param("imsi").split("\\|")) {
                String carrier = carrierOfImsi(imsi);
                if (carrier != null && carriers.indexOf(carrier) < 0) {
                    carriers.append(carriers.length() > 0 ? "|" : "").append(carrier);
                    supportImsi = supportImsi.isEmpty() ? imsi : supportImsi;
                }
            }
            entry.put("bus_amount", PluginEndpoints.yuan(order.amountFen));
            entry.put("support_oper", carriers.toString());
            entry.put("support_imsi", supportImsi);
        } else if ("OTSMS".equals(mode)) {
            entry.put("bus_amount", PluginEndpoints.yuan(order.amountFen));
            entry.put("support_oper", "YD,DX,LT");
            entry.put("desc", "输入手机号后，您将收到确认短信，回复Y即完成支付，费用计入话费");
        } else if ("MPCARD".equals(mode)) {
            entry.put("desc", "支持移动、联通、电信充值卡");
            entry.put("desc_more", "充值卡面额须与所选面额一致，超出订单金额的部分存入360币余额");
            entry.put("amt_list", "10,20,30,50,100,300,500");
        } else if ("GCARD".equals(mode)) {
            entry.remove("bank_code");
            JSONArray cards = new JSONArray();
            for (String[] card : GAME_CARDS) {
                JSONObject item = new JSONObject();
                item.put("bank_code", card[0]);
                item.put("desc", card[1]);
                item.put("desc_more", card[1] + "，超出订单金额的部分存入360币余额");
                item.put("amt_list", card[2]);
                JSONArray rules = new JSONArray();
                rules.put(new JSONObject().put("field", "card_number").put("type", "reg").put("rule", card[3])
                        .put("desc", "卡号格式不正确"));
                rules.put(new JSONObject().put("field", "card_pwd").put("type", "reg").put("rule", card[4])
                        .put("desc", "密码格式不正确"));
                item.put("rules", rules);
                cards.put(item);
            }
            entry.put("cards", cards);
        }
    }

    /**
     * CardPayRequest: the card of that issuer with that number and password pays the order, once;
     * card_amount (yuan), when sent, must be its face value; what the card holds above the order
     * goes to the user's 360-coin balance. 8805 (number or password wrong) lets the user retry.
     */
    Reply payWithPrepaidCard(Call call) throws Exception {
        PayOrder order = PluginEndpoints.order(server, call);
        PrepaidCard card = prepaidCards.get(call.param("card_number"));
        if (card == null || !card.bankCode.equals(call.param("bank_code"))
                || !card.password.equals(call.param("card_pwd"))) {
            return PluginEndpoints.reply("8805", "卡号或密码错误，请重新输入", null, order.seckey);
        }
        if (card.used) {
            return PluginEndpoints.reply("8808", "该卡已被使用", null, order.seckey);
        }
        if ("QHCARD".equals(card.bankCode) && order.user == null) {
            return PluginEndpoints.reply(StubServer.NOT_LOGGED_IN, "请先登录", null, order.seckey);
        }
        String amount = call.param("card_amount");
        if (!amount.isEmpty() && PluginEndpoints.fen(amount) != card.valueFen) {
            return PluginEndpoints.reply("8809", "卡面额与所选面额不符", null, order.seckey);
        }
        if (card.valueFen < order.amountFen) {
            return PluginEndpoints.reply("8806", "卡内余额不足以支付本订单", null, order.seckey);
        }
        card.used = true;
        if (card.valueFen > order.amountFen && order.user != null) {
            order.user.balance = PluginEndpoints.yuan(PluginEndpoints.fen(order.user.balance) + card.valueFen - order.amountFen);
            order.user.stateChanged = true;
        }
        order.paid("充值卡");
        return PluginEndpoints.reply(StubServer.OK, "支付成功", null, order.seckey);
    }

    /**
     * An order made without a login gets the user whose login the plug-in's getOrder carries
     * (qihoo_id, qcookie, tcookie: LoginActivity's or RegistActivity's answer).
     */
    void attachLogin(Call call, PayOrder order) {
        StubUser user = server.user(call.param("qihoo_id"));
        if (order.user == null && user != null && user.qCookie.equals(call.param("qcookie"))
                && user.tCookie.equals(call.param("tcookie"))) {
            order.user = user;
            call.user = user;
        }
    }

    /**
     * What getOrder's orderdata adds for the pages and pay modes of this class: the transaction
     * list is offered; the modes' support entries get their fields.
     */
    void orderData(Call call, PayOrder order, JSONObject data) throws Exception {
        data.put("transdetail_flag", order.user != null ? "Y" : "N");
        data.put("help_url", server.url() + HELP_PAGE);
        JSONArray support = data.getJSONArray("support");
        for (int i = 0; i < support.length(); i++) {
            supportEntry(call, order, support.getJSONObject(i).getString("pay_mode"), support.getJSONObject(i));
        }
    }

    /** A plug-in update offered to clients whose pay_version is below version; apk is served as its file. */
    public void setUpdate(String version, boolean force, String desc, byte[] apk) {
        synchronized (server) {
            updateVersion = version;
            updateForce = force;
            updateDesc = desc;
            server.putFile(apkFile(version), apk);
        }
    }

    /** The versions the clients reported in their update checks, in order. */
    public List<String> updateChecks() {
        synchronized (server) {
            return new java.util.ArrayList<>(updateChecks);
        }
    }

    static String apkFile(String version) {
        return "payplugin_" + version + ".apk";
    }

    /**
     * apkCoreCheckPath (UpdateResultParser): result_code 0000 with must_update, apk_url and apk_desc
     * when an update above the client's version is offered for its package; else 0001.
     */
    Reply apkCoreCheck(Call call) throws Exception {
        String version = call.param("version");
        updateChecks.add(version);
        if (!"android".equals(call.param("platform")) || call.param("product").isEmpty() || version.isEmpty()) {
            return plain(StubServer.BAD_PARAMS, "参数错误", new JSONObject());
        }
        JSONObject json = new JSONObject();
        if (updateVersion != null && compareVersions(updateVersion, version) > 0) {
            json.put("must_update", updateForce ? 1 : 0);
            json.put("apk_url", server.fileUrl(apkFile(updateVersion)));
            json.put("apk_desc", updateDesc);
            return plain(StubServer.OK, "有新版本", json);
        }
        return plain("0001", "已是最新版本", json);
    }

    /** {result_code, result_msg, the fields}: a plain JSON reply, as the plug-in reads it. */
    private static Reply plain(String code, String message, JSONObject json) throws Exception {
        json.put("result_code", code);
        json.put("result_msg", message);
        Reply reply = new Reply();
        reply.body = json.toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    // ---- SMS pay

    /** The carrier of a Chinese SIM by its IMSI's network code: YD, LT or DX; null for another. */
    static String carrierOfImsi(String imsi) {
        if (imsi == null || imsi.length() < 5 || !imsi.startsWith("460")) {
            return null;
        }
        String mnc = imsi.substring(3, 5);
        return Arrays.asList("00", "02", "04", "07", "08").contains(mnc) ? "YD"
                : Arrays.asList("01", "06", "09").contains(mnc) ? "LT"
                : Arrays.asList("03", "05", "11").contains(mnc) ? "DX" : null;
    }

    /** The carrier of a mobile number by its first three digits; null when it is none. */
    static String carrierOfPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return null;
        }
        String head = phone.substring(0, 3);
        return Arrays.asList("134", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157", "158",
                "159", "182", "183", "184", "187", "188").contains(head) ? "YD"
                : Arrays.asList("130", "131", "132", "145", "155", "156", "185", "186").contains(head) ? "LT"
                : Arrays.asList("133", "153", "180", "181", "189").contains(head) ? "DX" : null;
    }

    /** A new SMS trade; to a number (LCSMS) its text names the trade and the amount. */
    private SmsTrade newTrade(PayOrder order, String number, String phone) {
        String inner = String.format(Locale.US, "S%08d", nextTrade++);
        String text = number == null ? null : "ZF" + inner.substring(1) + "#" + PluginEndpoints.yuan(order.amountFen);
        SmsTrade trade = new SmsTrade(order, inner, "B" + inner.substring(1), number, text, phone);
        smsTrades.put(inner, trade);
        return trade;
    }

    /**
     * MsgPayRequest.requestSmsPay (LCSMS): for the SIM named by imsi, the number of its carrier's pay
     * service and the text to send it; the order is paid once the carrier hands that SMS on
     * (carrierDelivers).
     */
    Reply payBySms(Call call) throws Exception {
        PayOrder order = PluginEndpoints.order(server, call);
        String carrier = carrierOfImsi(call.param("imsi"));
        if (carrier == null) {
            return PluginEndpoints.reply("8811", "您的手机卡不支持短信支付", null, order.seckey);
        }
        String number = "YD".equals(carrier) ? "10658008" : "DX".equals(carrier) ? "10659008" : "10655008";
        SmsTrade trade = newTrade(order, number, null);
        JSONObject record = new JSONObject();
        record.put("sms_number", number);
        record.put("sms_content", trade.text);
        record.put("inner_trade_code", trade.innerCode);
        record.put("bank_trade_code", trade.bankCode);
        return PluginEndpoints.reply(StubServer.OK, "成功", record, order.seckey);
    }

    /**
     * The carrier hands on an SMS a phone sent to number: the pay SMS of a waiting trade pays its
     * order (the carrier bills the phone). False when it is no pay SMS.
     */
    public boolean carrierDelivers(String number, String text) {
        synchronized (server) {
            for (SmsTrade trade : smsTrades.values()) {
                if (number.equals(trade.number) && text.equals(trade.text) && "W".equals(trade.order.status)) {
                    trade.order.paid("短信支付");
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * mmpayReturnPath (the SMS sent but no delivery report in time): 0000 when the trade's SMS came
     * through and the order is paid, else 8810.
     */
    Reply mmpayReturn(Call call) throws Exception {
        PayOrder order = PluginEndpoints.order(server, call);
        SmsTrade trade = smsTrades.get(call.param("inner_trade_code"));
        if (trade == null || trade.order != order || !trade.bankCode.equals(call.param("bank_trade_code"))) {
            return PluginEndpoints.reply(StubServer.BAD_PARAMS, "交易不存在", null, order.seckey);
        }
        if (!"S".equals(order.status)) {
            return PluginEndpoints.reply("8810", "暂未收到您的支付短信，请稍后查看支付结果", null, order.seckey);
        }
        return PluginEndpoints.reply(StubServer.OK, "支付成功", null, order.seckey);
    }

    /**
     * MsgWapPayRequest (OTSMS): the server texts mobile_num the order to confirm; the phone's reply
     * Y (replyFromPhone) pays it, charged to the phone's bill.
     */
    Reply payByPhone(Call call) throws Exception {
        PayOrder order = PluginEndpoints.order(server, call);
        String phone = call.param("mobile_num");
        if (carrierOfPhone(phone) == null) {
            return PluginEndpoints.reply("8805", "该手机号不支持话费支付，请重新输入", null, order.seckey);
        }
        newTrade(order, null, phone);
        textsToPhones.put(phone, "您正在支付" + PluginEndpoints.yuan(order.amountFen) + "元购买" + order.productName
                + "，回复Y确认，费用计入话费");
        return PluginEndpoints.reply(StubServer.OK, "确认短信已发送", null, order.seckey);
    }

    /** The last SMS the server texted the phone, as its owner reads it; null if none. */
    public String textTo(String phone) {
        synchronized (server) {
            return textsToPhones.get(phone);
        }
    }

    /** The phone replies to the server's text: Y confirms its last waiting OTSMS payment. */
    public boolean replyFromPhone(String phone, String text) {
        synchronized (server) {
            SmsTrade last = null;
            for (SmsTrade trade : smsTrades.values()) {
                if (phone.equals(trade.phone) && "W".equals(trade.order.status)) {
                    last = trade;
                }
            }
            if (last == null || !"Y".equalsIgnoreCase(text.trim())) {
                return false;
            }
            last.order.paid("手机号支付");
            return true;
        }
    }

    /** A web page of the plug-in's site (WapPage shows it). */
    static Reply page(String title, String text) {
        Reply reply = new Reply();
        reply.contentType = "text/html; charset=utf-8";
        reply.body = ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    // ---- Alipay

    /** Alipay's stand-in pays the orders handed to it from now on (true), or answers cancelled. */
    public void setAlipayPays(boolean pays) {
        synchronized (server) {
            alipayPays = pays;
        }
    }

    /**
     * ZfbPayRequest / ZfbWapPayRequest: the order handed to Alipay. paydata is the signed order text
     * for Alipay's app (ZFB), or the address of Alipay's web cashier for it (ZFBWAP).
     */
    Reply payByAlipay(Call call) throws Exception {
        PayOrder order = PluginEndpoints.order(server, call);
        String trade = tradeCode(order);
        alipayTrades.put(trade, order);
        String fee = PluginEndpoints.yuan(order.amountFen);
        String paydata;
        if ("ZFB".equals(call.param("bank_code"))) {
            String info = "partner=\"2088000000000001\"&seller=\"pay@alipay.stand-in\"&out_trade_no=\"" + trade
                    + "\"&subject=\"" + order.productName + "\"&total_fee=\"" + fee + "\"&notify_url=\""
                    + server.url() + "/alipay/notify\"";
            paydata = info + "&sign=\"" + com.zentero.framework.MD5.getMD5(info + order.seckey) + "\"&sign_type=\"MD5\"";
        } else {
            paydata = server.url() + ALIPAY_WAP + "?out_trade_no=" + trade + "&total_fee=" + fee;
        }
        JSONObject record = new JSONObject();
        record.put("paydata", paydata);
        record.put("mer_trade_code", trade);
        return PluginEndpoints.reply(StubServer.OK, "成功", record, order.seckey);
    }

    /** Alipay pays the trade if it is set to, for the amount it was handed; true when it did. */
    private boolean alipayPay(String trade, String fee) {
        PayOrder order = alipayTrades.get(trade);
        if (!alipayPays || order == null || !"W".equals(order.status)
                || PluginEndpoints.fen(fee) != order.amountFen) {
            return false;
        }
        order.paid("支付宝");
        return true;
    }

    /**
     * What the Alipay SDK's stand-in asks (orderInfo, the paydata of ZFB): its result text, 9000 paid
     * or 6001 cancelled by the user.
     */
    Reply alipaySdkPay(Call call) throws Exception {
        java.util.regex.Matcher trade = java.util.regex.Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(call.param("orderInfo"));
        java.util.regex.Matcher fee = java.util.regex.Pattern.compile("total_fee=\"([^\"]*)\"").matcher(call.param("orderInfo"));
        Reply reply = new Reply();
        reply.contentType = "text/plain; charset=utf-8";
        boolean paid = trade.find() && fee.find() && alipayPay(trade.group(1), fee.group(1));
        reply.body = (paid ? "resultStatus={9000};memo={};result={out_trade_no=\"" + trade.group(1) + "\"&success=\"true\"}"
                : "resultStatus={6001};memo={用户中途取消};result={}").getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    /**
     * Alipay's web cashier for a trade (WapPayPage loads it): it pays if set to and tells the plug-in
     * through its "Android" object (paySuccess, closePage); else the user leaves it unpaid.
     */
    Reply alipayWap(Call call) throws Exception {
        boolean paid = alipayPay(call.param("out_trade_no"), call.param("total_fee"));
        String script = paid ? "Android.paySuccess();Android.closePage();" : "";
        Reply reply = new Reply();
        reply.contentType = "text/html; charset=utf-8";
        reply.body = ("<html><head><title>支付宝</title></head><body><p>" + (paid ? "支付成功" : "用户取消支付")
                + "</p><button onclick=\"Android.closePage()\">返回商户</button><script>" + script
                + "</script></body></html>").getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    // ---- getTrans

    /**
     * getTransPath (BillActivity): the user's orders of the status asked (A all, S paid, W waiting),
     * newest first, num a page from position stpos on; orders = Base64 of AES (seckey) of the gzipped
     * JSON array, as BillDataCallback reads it; 9999 when no order is left.
     */
    Reply getTrans(Call call) throws Exception {
        PayOrder order = PluginEndpoints.order(server, call);
        String status = call.param("status");
        int num;
        int from;
        try {
            num = Integer.parseInt(call.param("num"));
            from = call.param("stpos").isEmpty() ? 0 : Integer.parseInt(call.param("stpos"));
        } catch (NumberFormatException e) {
            return PluginEndpoints.reply(StubServer.BAD_PARAMS, "参数错误", null, order.seckey);
        }
        if (!Arrays.asList("A", "S", "W").contains(status) || num <= 0 || from < 0 || order.user == null) {
            return PluginEndpoints.reply(StubServer.BAD_PARAMS, "参数错误", null, order.seckey);
        }
        List<PayOrder> mine = new ArrayList<>();
        for (PayOrder each : server.payOrders()) {
            if (each.user == order.user && ("A".equals(status) || status.equals(each.status))) {
                mine.add(0, each);
            }
        }
        if (from >= mine.size()) {
            return PluginEndpoints.reply("9999", "没有更多记录了", null, order.seckey);
        }
        JSONArray orders = new JSONArray();
        int to = Math.min(from + num, mine.size());
        for (PayOrder each : mine.subList(from, to)) {
            JSONObject item = new JSONObject();
            item.put("mer_trade_code", tradeCode(each));
            item.put("order_status", each.status);
            item.put("product_name", each.productName);
            item.put("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(each.created)));
            item.put("pay_desc", "S".equals(each.status) ? "实付" : "应付");
            item.put("remark", each.productName);
            item.put("rec_amount", String.valueOf(each.amountFen));
            orders.put(item);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(orders.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject json = new JSONObject();
        json.put("result_code", StubServer.OK);
        json.put("result_msg", "成功");
        json.put("stpos", String.valueOf(to));
        json.put("stmon", to < mine.size() ? new SimpleDateFormat("yyyyMM", Locale.US).format(new Date(mine.get(to).created)) : "");
        json.put("orders", EncodeUtils.encode(PluginEndpoints.encrypt(bytes.toByteArray(), order.seckey)));
        return PluginEndpoints.json(json);
    }

    /** The order's number as the lists show it: its day and time, then the start of its token. */
    public static String tradeCode(PayOrder order) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(order.created))
                + order.token.substring(0, 6).toUpperCase(Locale.US);
    }

    // ---- unBindCard

    /**
     * unBindCardPath (BindCardRequest): the user's card bindid of bank bank_code is unbound; 8802
     * when the user has no such card.
     */
    Reply unBindCard(Call call) throws Exception {
        PayOrder order = PluginEndpoints.order(server, call);
        List<PluginEndpoints.Binding> bindings = server.plugin.bindings(order.user);
        for (PluginEndpoints.Binding binding : bindings) {
            if (binding.bindId.equals(call.param("bindid")) && binding.card.bankCode.equals(call.param("bank_code"))) {
                bindings.remove(binding);
                return PluginEndpoints.reply(StubServer.OK, "解绑成功", null, order.seckey);
            }
        }
        return PluginEndpoints.reply("8802", "该银行卡不存在或已解绑", null, order.seckey);
    }

    /** Dotted versions compared part by part as numbers: "1.10" > "1.9" > "1.0". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
