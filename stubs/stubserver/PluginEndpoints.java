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

    final StubServer server;
    /** The cards the stand-in's banks know, by number. */
    private final Map<String, BankCard> bankCards = new LinkedHashMap<>();
    /** qid → the cards the user bound, in binding order. */
    private final Map<String, List<Binding>> bindings = new HashMap<>();
    /** qid → the Q-coin pay password as the plug-in sends it: MD5 of "SALT_PLACEHOLDER" + password. */
    private final Map<String, String> payPasswords = new HashMap<>();
    private int nextBindId = 1;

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
            user.hasPayPwd = true;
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
}
