// Stands in for the pay plug-in's server (/securePay/): orders, Q-coin balance pay, bound and new
// bank cards, SMS codes, in the plug-in's wire format keyed on each order's seckey.
package stubserver;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.utils.HashUtil;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call names its order by token and is signed with the order's seckey (AppUtils.sign over the
 * other params); secure_url_paras is PPUtils' AES under the same key. Replies are plain JSON
 * {result_code, result_msg, record}, the record signed as AppUtils.verifySign checks it.
 */
public final class PluginEndpoints {
    public static final String PREFIX = "/securePay/";
    static final String NO_ORDER = "8801";
    /** The limits of the stand-in's banks on a card's payments, in fen: single, day, month. */
    private static final Map<String, int[]> BANK_LIMITS = Map.of("ICBC", new int[] {500000, 1000000, 5000000},
            "CMB", new int[] {500000, 2000000, 2000000}, "CCB", new int[] {200000, 500000, 3000000});

    final StubServer server;
    /** The cards the stand-in's banks know, by number. */
    private final Map<String, BankCard> bankCards = new LinkedHashMap<>();
    /** qid → the cards the user bound, in binding order. */
    private final Map<String, List<Binding>> bindings = new HashMap<>();
    /** qid → the Q-coin pay password as the plug-in sends it: MD5 of "SALT_PLACEHOLDER" + password. */
    private final Map<String, String> payPasswords = new HashMap<>();
    private int nextBindId = 1;
    /** phone → the last code "texted" to it, as its owner reads it. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** bank_code → the payOrder of that pay mode (QCOIN here; other modes add theirs). */
    final Map<String, StubServer.Endpoint> payOrderModes = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** inner_trade_code → a card payment between prepay and its end. */
    private final Map<String, Trade> trades = new HashMap<>();
    /** order token → its last card payment, which tranQry reports. */
    private final Map<String, Trade> lastTrades = new HashMap<>();
    private int nextTrade = 1;

    /** A card payment of an order: prepaid, then confirmed with the code texted to the card's phone. */
    static final class Trade {
        final String innerTradeCode;
        final PayOrder order;
        final BankCard card;
        /** unbindpay: the card is bound to the user once it has paid. */
        final boolean newCard;
        /** W until the bank has answered, then S or F (with errMsg). */
        String status = "W";
        String errMsg = "";
        /** Confirmed with the right code: handed to the bank, which answers by the second query. */
        boolean confirmed;
        int queries;

        Trade(String innerTradeCode, PayOrder order, BankCard card, boolean newCard) {
            this.innerTradeCode = innerTradeCode;
            this.order = order;
            this.card = card;
            this.newCard = newCard;
        }
    }

    /** A card of one of the stand-in's banks: who holds it, where its codes go, the money on it. */
    public static final class BankCard {
        public final String cardNo;
        public final String bankCode;
        public final String bankName;
        /** As BindBankCardModel reads card_type: "1" credit, "2" debit. */
        public final String cardType;
        public final String holder;
        public final String idNo;
        public final String phone;
        /** Credit cards: expiry as the form asks it (MMYY) and the three digits on the back. */
        public String expire;
        public String cvv2;
        /** A card whose bank asks for its 6-digit password (on the secure keyboard) with the SMS code; else null. */
        public String password;
        /** The channel of such a bank, which picks the keyboard: YEEPAY_QUICKPAY or PAYPALM_API. */
        public String passwordChannel = "YEEPAY_QUICKPAY";
        /** Debit: the money on the account; credit: the credit left. */
        public long balanceFen;

        BankCard(String cardNo, String bankCode, String bankName, String cardType, String holder, String idNo,
                String phone, long balanceFen) {
            this.cardNo = cardNo;
            this.bankCode = bankCode;
            this.bankName = bankName;
            this.cardType = cardType;
            this.holder = holder;
            this.idNo = idNo;
            this.phone = phone;
            this.balanceFen = balanceFen;
        }

        public boolean isCredit() {
            return "1".equals(cardType);
        }
    }

    /** A card a user bound; bindId names it to the plug-in. */
    static final class Binding {
        final String bindId;
        final BankCard card;

        Binding(String bindId, BankCard card) {
            this.bindId = bindId;
            this.card = card;
        }
    }

    PluginEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on(PREFIX + "getOrder/v/2", this::getOrder);
        server.on(PREFIX + "payOrder", this::payOrder);
        server.on(PREFIX + "getQidBalance", this::getQidBalance);
        server.on(PREFIX + "sendSMSCode", this::sendSmsCode);
        server.on(PREFIX + "initQidPaypwd", this::initQidPaypwd);
        server.on(PREFIX + "checkAccNo", this::checkAccNo);
        server.on(PREFIX + "prepayOrder", this::prepayOrder);
        server.on(PREFIX + "confirmPayOrder", this::confirmPayOrder);
        server.on(PREFIX + "tranQry", this::tranQry);
        payOrderModes.put("QCOIN", this::payWithQcoin);
    }

    // ---- state, as a test reads or seeds it

    /** A debit card ("2") or credit card ("1") the banks know, with the money on it. */
    public BankCard addBankCard(String cardNo, String bankCode, String bankName, String cardType, String holder,
            String idNo, String phone, long balanceFen) {
        synchronized (server) {
            BankCard card = new BankCard(cardNo, bankCode, bankName, cardType, holder, idNo, phone, balanceFen);
            bankCards.put(cardNo, card);
            return card;
        }
    }

    public BankCard bankCard(String cardNo) {
        synchronized (server) {
            return bankCards.get(cardNo);
        }
    }

    /** Binds the card to the user, as a payment with a new card does. */
    public void bind(StubUser user, BankCard card) {
        synchronized (server) {
            List<Binding> list = bindings.computeIfAbsent(user.qid, k -> new ArrayList<>());
            for (Binding binding : list) {
                if (binding.card == card) {
                    return;
                }
            }
            list.add(new Binding("b" + nextBindId++, card));
        }
    }

    /** The card numbers the user has bound, in binding order. */
    public List<String> boundCards(StubUser user) {
        synchronized (server) {
            List<String> numbers = new ArrayList<>();
            for (Binding binding : bindings(user)) {
                numbers.add(binding.card.cardNo);
            }
            return numbers;
        }
    }

    List<Binding> bindings(StubUser user) {
        List<Binding> list = user == null ? null : bindings.get(user.qid);
        return list == null ? new ArrayList<>() : list;
    }

    /** The user's Q-coin pay password, as the plug-in's PassWordPage sets it. */
    public void setPayPassword(StubUser user, String password) {
        synchronized (server) {
            payPasswords.put(user.qid, HashUtil.hash("SALT_PLACEHOLDER" + password));
        }
    }

    /** The last SMS code the plug-in's server "texted" to the phone, as its owner reads it; null if none. */
    public String smsCode(String phone) {
        synchronized (server) {
            return smsCodes.get(phone);
        }
    }

    // ---- the wire, shared by every plug-in endpoint

    /**
     * Null when the call names a waiting order and its sign holds; secure_url_paras is decrypted
     * into call.secure. Else the reply the plug-in shows as a failure.
     */
    static Reply check(StubServer server, Call call) {
        PayOrder order = server.payOrder(call.params.get("token"));
        if (order == null) {
            return Reply.result(NO_ORDER, "订单不存在", null);
        }
        String sign = call.params.get("sign");
        if (TextUtils.isEmpty(sign) || !sign.equals(AppUtils.sign(withoutSign(call.params), order.seckey))) {
            return Reply.result(StubServer.BAD_SIGN, "签名错误", null);
        }
        String secure = call.params.get("secure_url_paras");
        if (!TextUtils.isEmpty(secure)) {
            String plain = decrypt(secure, order.seckey);
            if (plain == null) {
                return Reply.result(StubServer.BAD_SECURE_PARAMS, "参数解密失败", null);
            }
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.secure.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        call.user = order.user;
        return null;
    }

    private static Map<String, String> withoutSign(Map<String, String> params) {
        Map<String, String> map = new HashMap<>(params);
        map.remove("sign");
        return map;
    }

    /** The order the (checked) call names. */
    static PayOrder order(StubServer server, Call call) {
        return server.payOrder(call.params.get("token"));
    }

    /** A field the plug-in encrypted (PPUtils.getAesSign, Base64), as text; null if it isn't one. */
    static String decrypt(String field, String seckey) {
        try {
            byte[] plain = PPUtils.getDeAesSign(null, EncodeUtils.decode(field), seckey);
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The inverse of PPUtils.getDeAesSign: AES/CBC/PKCS5, the seckey (cut or zero-padded to 16) as key and IV. */
    static byte[] encrypt(byte[] data, String seckey) throws Exception {
        byte[] key = new byte[16];
        byte[] raw = seckey.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(raw, 0, key, 0, Math.min(raw.length, key.length));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher.doFinal(data);
    }

    /** Signs a record as AppUtils.verifySign checks it: its other fields (optString) with the seckey. */
    static JSONObject signed(JSONObject record, String seckey) throws JSONException {
        Map<String, String> fields = new HashMap<>();
        for (java.util.Iterator<String> it = record.keys(); it.hasNext();) {
            String name = it.next();
            if (!"sign".equals(name)) {
                fields.put(name, record.optString(name));
            }
        }
        record.put("sign", AppUtils.sign(fields, seckey));
        return record;
    }

    /** {result_code, result_msg[, record signed with the seckey]}. */
    static Reply reply(String code, String message, JSONObject record, String seckey) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("result_code", code);
        json.put("result_msg", message);
        if (record != null) {
            json.put("record", signed(record, seckey));
        }
        return json(json);
    }

    static Reply json(JSONObject json) {
        Reply reply = new Reply();
        reply.body = json.toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    static String yuan(long fen) {
        return String.format(Locale.US, "%d.%02d", fen / 100, fen % 100);
    }

    /** Yuan as the app shows it ("12.50"), in fen; -1 when it isn't an amount. */
    static long fen(String yuan) {
        try {
            return new java.math.BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ---- getOrder

    /**
     * getOrderPath: the order as OrderCallback reads it: orderdata = Base64 of AES (seckey) of the
     * gzipped JSON of the order and one "support" entry per pay mode the order allows.
     */
    Reply getOrder(Call call) throws Exception {
        PayOrder order = order(server, call);
        if (!"W".equals(order.status)) {
            return Reply.result("8803", "订单已支付", null);
        }
        server.pluginExtra.attachLogin(call, order);
        StubUser user = order.user;
        JSONObject data = new JSONObject();
        data.put("amount", yuan(order.amountFen));
        data.put("rec_amount", String.valueOf(order.amountFen));
        data.put("product_name", order.productName);
        data.put("login_flag", user != null ? "Y" : "N");
        data.put("user_flag", user != null ? "Y" : "N");
        data.put("log_name", user != null ? user.loginName : "");
        data.put("bind_phone", user != null ? user.bindMobile : "");
        data.put("mybank_flag", "Y");
        JSONArray support = new JSONArray();
        for (String mode : order.payModes) {
            JSONObject entry = supportEntry(order, mode);
            if (entry != null) {
                support.put(entry);
            }
        }
        data.put("support", support);
        server.pluginExtra.orderData(call, order, data);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(data.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject json = new JSONObject();
        json.put("result_code", StubServer.OK);
        json.put("result_msg", "成功");
        json.put("orderdata", EncodeUtils.encode(encrypt(bytes.toByteArray(), order.seckey)));
        return json(json);
    }

    /** A bound card as BindBankCardModel reads it. */
    static JSONObject cardRecord(Binding binding) throws JSONException {
        BankCard card = binding.card;
        JSONObject json = new JSONObject();
        json.put("bind_id", binding.bindId);
        json.put("bank_code", card.bankCode);
        json.put("bank_name", card.bankName);
        json.put("card_type", card.cardType);
        json.put("card_no", masked(card.cardNo));
        json.put("card_last_no", card.cardNo.substring(card.cardNo.length() - 4));
        json.put("card_phone", card.phone);
        int[] limits = BANK_LIMITS.getOrDefault(card.bankCode, new int[3]);
        json.put("single_limit", limits[0]);
        json.put("day_limit", limits[1]);
        json.put("month_limit", limits[2]);
        json.put("need_inputs", "");
        return json;
    }

    /** "6222 **** **** 1234". */
    static String masked(String cardNo) {
        return cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /** The "support" entry of a mode as the models (QCOINModel, BANKCARDModel, ...) read it. */
    JSONObject supportEntry(PayOrder order, String mode) throws JSONException {
        JSONObject entry = new JSONObject();
        entry.put("pay_mode", mode);
        entry.put("needlogin", "N");
        if ("QCOIN".equals(mode)) {
            entry.put("bank_code", "QCOIN");
            entry.put("channel_type", "QCOIN");
            entry.put("balance", order.user.balance);
            entry.put("haspaypwd", payPasswords.containsKey(order.user.qid) ? "Y" : "N");
        } else if ("BANKCARD".equals(mode)) {
            entry.put("need_suspend", "N");
            entry.put("show_num", 2);
            entry.put("quickpay_flag", "Y");
            entry.put("default_flag", "Y");
            JSONArray cards = new JSONArray();
            for (Binding binding : bindings(order.user)) {
                cards.put(cardRecord(binding));
            }
            entry.put("cards", cards);
        } else {
            entry.put("bank_code", mode);
        }
        return entry;
    }

    // ---- payOrder and the Q-coin balance

    /** payOrderPath: the pay mode is the bank_code the mode's support entry gave. */
    Reply payOrder(Call call) throws Exception {
        PayOrder order = order(server, call);
        if (!"W".equals(order.status)) {
            return Reply.result("8803", "订单已支付", null);
        }
        StubServer.Endpoint mode = payOrderModes.get(call.param("bank_code"));
        if (mode == null || !order.payModes.contains(server.pluginExtra.payModeOf(call.param("bank_code")))) {
            return Reply.result("8804", "不支持该支付方式", null);
        }
        return mode.handle(call);
    }

    /**
     * QcoinPayRequest: qid_paypwd is the encrypted salted hash of the pay password; 8805 (wrong
     * password) lets the user try again. The balance (the user's 360-coin balance) pays the order.
     */
    Reply payWithQcoin(Call call) throws Exception {
        PayOrder order = order(server, call);
        StubUser user = order.user;
        String hash = payPasswords.get(user.qid);
        if (hash == null) {
            return Reply.result("8807", "您还没有设置支付密码，请先设置", null);
        }
        if (!hash.equals(decrypt(call.param("qid_paypwd"), order.seckey))) {
            return Reply.result("8805", "支付密码错误，请重新输入", null);
        }
        long balance = fen(user.balance);
        if (balance < order.amountFen) {
            return Reply.result("8806", "360币余额不足，请充值后再支付", null);
        }
        user.balance = yuan(balance - order.amountFen);
        user.stateChanged = true;
        BillEndpoints.addQcoin(user, false, order.amountFen, order.productName, "360币", System.currentTimeMillis());
        order.paid("360币余额");
        return Reply.result(StubServer.OK, "支付成功", null);
    }

    /** getQidBalancePath: record is the JSON text of {balance, haspaypwd}, as RefreshBalanceCallback parses it. */
    Reply getQidBalance(Call call) throws Exception {
        StubUser user = order(server, call).user;
        JSONObject record = new JSONObject();
        record.put("balance", user.balance);
        record.put("haspaypwd", payPasswords.containsKey(user.qid) ? "Y" : "N");
        JSONObject json = new JSONObject();
        json.put("result_code", StubServer.OK);
        json.put("result_msg", "成功");
        json.put("record", record.toString());
        return json(json);
    }

    /**
     * sendSmsCodePath: a 6-digit code to the phone; for setting the Q-coin pay password it goes to
     * the user's bound mobile, for a card payment to the phone the bank has for the card, whatever
     * phone the call names.
     */
    Reply sendSmsCode(Call call) throws Exception {
        PayOrder order = order(server, call);
        String phone = call.param("phone");
        Trade trade = lastTrades.get(order.token);
        if ("set_qcoin_paypwd".equals(call.param("service"))) {
            phone = order.user.bindMobile;
        } else if ("pay".equals(call.param("service")) && trade != null && "W".equals(trade.status)) {
            phone = trade.card.phone;
        }
        if (TextUtils.isEmpty(phone)) {
            return Reply.result(StubServer.BAD_PARAMS, "手机号为空", null);
        }
        sendCode(phone);
        JSONObject json = new JSONObject();
        json.put("result_code", StubServer.OK);
        json.put("result_msg", "验证码已发送");
        json.put("smscodelen", 6);
        return json(json);
    }

    String sendCode(String phone) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** True once for the code last sent to the phone: a right code is used up. */
    boolean takeCode(String phone, String code) {
        if (TextUtils.isEmpty(code) || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /**
     * initQidPaypwdPath: the first Q-coin pay password, confirmed by the SMS code sent to the bound
     * mobile (600116 when wrong) or by the login password; 600124 when one is set already.
     */
    Reply initQidPaypwd(Call call) throws Exception {
        PayOrder order = order(server, call);
        StubUser user = order.user;
        if (payPasswords.containsKey(user.qid)) {
            return Reply.result("600124", "您已设置过支付密码", null);
        }
        String loginPwd = call.param("loginpwd");
        if (!TextUtils.isEmpty(loginPwd)) {
            if (!HashUtil.hash(user.password).equals(decrypt(loginPwd, order.seckey))) {
                return Reply.result("600117", "登录密码错误", null);
            }
        } else if (!takeCode(user.bindMobile, call.param("smscode"))) {
            return Reply.result("600116", "验证码错误，请重新输入", null);
        }
        String hash = decrypt(call.param("paypwd"), order.seckey);
        if (TextUtils.isEmpty(hash) || TextUtils.isEmpty(call.param("question"))
                || TextUtils.isEmpty(decrypt(call.param("answer"), order.seckey))) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        payPasswords.put(user.qid, hash);
        user.stateChanged = true;
        return Reply.result(StubServer.OK, "设置成功", null);
    }

    // ---- bank cards: checkAccNo, prepayOrder, confirmPayOrder, tranQry

    /**
     * checkAccNoPath: a card number the banks know gives the form its pay_type asks for (debit:
     * holder, ID number, phone; credit: also the expiry and CVV2), signed; else 8810.
     */
    Reply checkAccNo(Call call) throws Exception {
        PayOrder order = order(server, call);
        BankCard card = bankCards.get(call.param("cardno"));
        if (card == null) {
            return Reply.result("8810", "暂不支持该银行卡，请换一张卡", null);
        }
        JSONObject record = new JSONObject();
        record.put("pay_type", card.isCredit() ? "credit_input2" : "debit_default");
        record.put("bank_code", card.bankCode);
        record.put("bank_name", card.bankName);
        record.put("card_type", card.cardType);
        record.put("channel_type", "BANK_QUICKPAY");
        record.put("bank_logo", "");
        record.put("need_inputs", card.isCredit() ? "user_name,user_idno,user_phone,valid_date_cvv2"
                : "user_name,user_idno,user_phone");
        return reply(StubServer.OK, "成功", record, order.seckey);
    }

    /**
     * prepayOrderPath: bindpay names a card the user bound (bindid); unbindpay a new card with the
     * holder's details, which must be the bank's. The trade then waits for the SMS code, which the
     * plug-in asks for (has_send_sms N).
     */
    Reply prepayOrder(Call call) throws Exception {
        PayOrder order = order(server, call);
        if (!"W".equals(order.status)) {
            return Reply.result("8803", "订单已支付", null);
        }
        if (!order.payModes.contains("BANKCARD")) {
            return Reply.result("8804", "不支持该支付方式", null);
        }
        BankCard card = null;
        boolean newCard = "unbindpay".equals(call.param("pay_type"));
        if (newCard) {
            card = bankCards.get(call.param("cardno"));
            if (card == null) {
                return Reply.result("8810", "暂不支持该银行卡，请换一张卡", null);
            }
            if (!card.holder.equals(call.param("accname")) || !card.idNo.equalsIgnoreCase(call.param("idno"))
                    || !card.phone.equals(call.param("cardphone"))) {
                return Reply.result("8805", "持卡人信息与银行预留信息不一致", null);
            }
            if (card.isCredit() && (!card.expire.equals(call.param("cardexpire")) || !card.cvv2.equals(call.param("cvv2")))) {
                return Reply.result("8805", "信用卡有效期或CVV2错误", null);
            }
        } else {
            for (Binding binding : bindings(order.user)) {
                if (binding.bindId.equals(call.param("bindid"))) {
                    card = binding.card;
                }
            }
            if (card == null) {
                return Reply.result("8809", "银行卡不存在或已解绑", null);
            }
        }
        Trade trade = new Trade("T" + System.currentTimeMillis() + nextTrade++, order, card, newCard);
        trades.put(trade.innerTradeCode, trade);
        lastTrades.put(order.token, trade);
        JSONObject payData = new JSONObject();
        payData.put("need_confirm_pay", "Y");
        payData.put("need_send_sms", "Y");
        payData.put("need_card_pwd", card.password != null ? "Y" : "N");
        payData.put("smscodelen", 6);
        payData.put("has_send_sms", "N");
        JSONObject record = new JSONObject();
        record.put("paydata", payData.toString());
        record.put("inner_trade_code", trade.innerTradeCode);
        record.put("channel_type", card.password != null ? card.passwordChannel : "BANK_QUICKPAY");
        return reply(StubServer.OK, "成功", record, order.seckey);
    }

    /**
     * confirmPayOrderPath: the code texted to the card's phone and, if its bank asks, the card's
     * password (8808 when wrong: the dialog stays for another try); then the trade goes to the bank.
     */
    Reply confirmPayOrder(Call call) throws Exception {
        PayOrder order = order(server, call);
        Trade trade = trades.get(call.param("inner_trade_code"));
        if (trade == null || trade.order != order || trade.confirmed) {
            return Reply.result("8809", "交易不存在", null);
        }
        if (!call.param("smscode").equals(smsCodes.get(trade.card.phone))) {
            return Reply.result("8808", "验证码错误，请重新输入", null);
        }
        if (trade.card.password != null && !trade.card.password.equals(call.param("cardpwd"))) {
            return Reply.result("8808", "银行卡密码错误，请重新输入", null);
        }
        takeCode(trade.card.phone, call.param("smscode"));
        trade.confirmed = true;
        JSONObject record = new JSONObject();
        record.put("paydata", "{}");
        record.put("inner_trade_code", trade.innerTradeCode);
        return reply(StubServer.OK, "成功", record, order.seckey);
    }

    /**
     * The bank's answer to a confirmed trade: it pays the order from the card if the money is
     * there, and a new card is bound to the user.
     */
    private void settle(Trade trade) {
        PayOrder order = trade.order;
        if (!"W".equals(order.status)) {
            trade.status = "F";
            trade.errMsg = "订单已支付";
        } else if (trade.card.balanceFen < order.amountFen) {
            trade.status = "F";
            trade.errMsg = trade.card.isCredit() ? "信用卡可用额度不足" : "银行卡余额不足";
        } else {
            trade.card.balanceFen -= order.amountFen;
            trade.status = "S";
            if (trade.newCard) {
                bind(order.user, trade.card);
            }
            order.paid(trade.card.bankName + (trade.card.isCredit() ? "信用卡" : "储蓄卡"));
        }
    }

    /**
     * tranQryPath: the status of the order's last card payment (W, S, or F with err_msg), signed.
     * The bank is still at work at the first query after confirmation and has answered by the next.
     */
    Reply tranQry(Call call) throws Exception {
        PayOrder order = order(server, call);
        Trade trade = lastTrades.get(order.token);
        if (trade == null) {
            return Reply.result("8800", "交易不存在", null);
        }
        if (trade.confirmed && "W".equals(trade.status) && trade.queries++ > 0) {
            settle(trade);
        }
        JSONObject record = new JSONObject();
        record.put("status", trade.status);
        record.put("err_msg", trade.errMsg);
        return reply(StubServer.OK, "成功", record, order.seckey);
    }
}
