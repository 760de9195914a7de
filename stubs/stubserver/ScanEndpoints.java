// Stands in for the app's servers: the pay codes (qihoo360pay://scancode/<token>) a merchant shows
// and the scan screen reads, each turned into an order of the pay plug-in for the user who scanned it.
package stubserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** Path as PayStarter builds it on HOST_URL. */
public final class ScanEndpoints {
    public static final String NO_CODE = "4001";
    public static final String CODE_PAID = "4002";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer server;
    private final Map<String, Code> codes = new LinkedHashMap<>();

    /** One pay code: what it charges; once paid it takes no other payment. */
    public static final class Code {
        public final String token;
        public final long amountFen;
        public final String productName;
        /** The user who paid it, or null. */
        public StubUser paidBy;
        /** The unpaid order of each user who scanned it: scanning again pays the same one. */
        final Map<String, PayOrder> orders = new LinkedHashMap<>();

        Code(String token, long amountFen, String productName) {
            this.token = token;
            this.amountFen = amountFen;
            this.productName = productName;
        }

        /** What the code's picture holds. */
        public String text() {
            return "qihoo360pay://scancode/" + token;
        }
    }

    ScanEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("/scancode/codeOrder", this::codeOrder);
    }

    /** A new code of a merchant's till, charging amountFen for productName. */
    public Code newCode(long amountFen, String productName) {
        synchronized (server) {
            StringBuilder token = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                token.append(Character.forDigit(RANDOM.nextInt(36), 36));
            }
            Code code = new Code(token.toString(), amountFen, productName);
            codes.put(code.token, code);
            return code;
        }
    }

    /** code_token → the order the scanning user pays: record {token, seckey}. */
    Reply codeOrder(Call call) throws Exception {
        Reply login = server.checkLogin(call);
        if (login != null) {
            return login;
        }
        Code code = codes.get(call.param("code_token"));
        if (code == null) {
            return Reply.result(NO_CODE, "二维码无效或已过期", null);
        }
        if (code.paidBy != null) {
            return Reply.result(CODE_PAID, "该二维码已支付", null);
        }
        StubUser user = call.user;
        PayOrder order = code.orders.get(user.qid);
        if (order == null || !"W".equals(order.status)) {
            order = server.newPayOrder(user, code.amountFen, code.productName, PayOrder.Buys.GOODS,
                    () -> code.paidBy = user);
            code.orders.put(user.qid, order);
        }
        JSONObject record = new JSONObject();
        record.put("token", order.token);
        record.put("seckey", order.seckey);
        return Reply.ok(record);
    }
}
