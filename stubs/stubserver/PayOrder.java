// Stands in for the app's servers: an order that an area's endpoint made and the pay plug-in pays.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PayOrder {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The token PayLauncher hands the plug-in; the plug-in's getOrder names the order by it. */
    public final String token;
    /** The key the plug-in signs and encrypts with (PayLauncher's seckey extra). */
    public final String seckey;
    /** Null for an order made without a login; getOrder with the login's cookies fills it in. */
    public StubUser user;
    public final long amountFen;
    public final String productName;
    /**
     * The pay modes the plug-in offers for it (getOrder's "support"), in this order: for an area's
     * order every mode but those its purchase rules out (Buys); for one a test makes BANKCARD and QCOIN
     * unless the test sets others.
     */
    public final List<String> payModes = new ArrayList<>(Arrays.asList("BANKCARD", "QCOIN"));
    /** W waiting, S paid, F failed (tranQry's statuses). */
    public String status = "W";
    /** How it was paid, as the records name it (360币余额, the card's bank, 支付宝, ...); "" until paid. */
    public String payName = "";
    public final long created = System.currentTimeMillis();
    private final Runnable onPaid;

    /** What an order buys, as far as it rules out pay modes: it is not paid in what it buys. */
    public enum Buys {
        QCOIN("QCOIN", "QHCARD"), GOODS;

        private final List<String> ruledOut;

        Buys(String... ruledOut) {
            this.ruledOut = Arrays.asList(ruledOut);
        }

        /** Every mode the plug-in implements (its ModuleManager), in its mode table's order, but those ruled out. */
        List<String> payModes() {
            List<String> modes = new ArrayList<>(Arrays.asList("BANKCARD", "QCOIN", "ZFB", "ZFBWAP", "QHCARD", "MPCARD",
                    "JNCARD", "GCARD", "LCSMS", "OTSMS"));
            modes.removeAll(ruledOut);
            return modes;
        }
    }

    PayOrder(StubUser user, long amountFen, String productName, Runnable onPaid) {
        this.token = hex(16);
        this.seckey = hex(8);
        this.user = user;
        this.amountFen = amountFen;
        this.productName = productName;
        this.onPaid = onPaid;
    }

    /** Called under the server's lock once the money has moved: the area's effect of the order. */
    void paid(String payName) {
        status = "S";
        this.payName = payName;
        if (onPaid != null) {
            onPaid.run();
        }
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }
}
