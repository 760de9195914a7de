// Stands in for the app's financing servers: funds and their rates, each user's financing account
// (identity, bound cards, holdings), orders and their results, the notices and their pages.
package stubserver;

import android.util.Base64;

import com.valvifen.paycentre.main.common.CenUtil;
import com.zentero.framework.MD5;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paths as ApiUrls.configureEnvironment builds them on HOST_URL (and CenUrls.FINANCING_VERIFY_USER).
 * Amounts are kept in fen. A step that needs an SMS code (bind card, buy, redeem, unbind) gives the
 * app a token and "texts" a code to the card's mobile; the last step names the token and the code.
 */
public final class FinancingEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long DAY = 24L * 3600 * 1000;

    // result codes of the financing endpoints
    static final String NOT_VERIFIED = "3001";
    static final String BAD_IDENTITY = "3002";
    static final String BAD_CARD = "3003";
    static final String OVER_LIMIT = "3004";
    static final String OVER_BALANCE = "3005";
    static final String CANNOT_UNBIND = "3006";
    static final String NO_ORDER = "3007";

    /** Fast redeem pays out the same day, up to this much a day. */
    static final long FAST_REDEEM_DAILY_FEN = 1000000;

    private final StubServer server;
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Bank> banks = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Pending> pending = new LinkedHashMap<>();
    private final Map<String, Trade> orders = new LinkedHashMap<>();
    private final List<String[]> notices = new ArrayList<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();

    /** A fund: its seven-day annual rate and income per 10,000 yuan, day by day (newest first). */
    public static final class Product {
        public final String id;
        public final String companyId;
        public final String companyName;
        public final String name;
        public final String description;
        /** Newest first: {date, week_rate, ten_thousand_income}. */
        public final List<String[]> rates = new ArrayList<>();

        Product(String id, String companyId, String companyName, String name, String description) {
            this.id = id;
            this.companyId = companyId;
            this.companyName = companyName;
            this.name = name;
            this.description = description;
        }
    }

    /** A bank the funds take cards of, by the card number's first digits; limits in fen, -1 none. */
    static final class Bank {
        final String code;
        final String name;
        final long eachLimit;
        final long dailyLimit;

        Bank(String code, String name, long eachLimit, long dailyLimit) {
            this.code = code;
            this.name = name;
            this.eachLimit = eachLimit;
            this.dailyLimit = dailyLimit;
        }
    }

    /** A card bound to a fund company; the codes go to its mobile. */
    public static final class Card {
        public final String bindId;
        public final String companyId;
        public final String cardNo;
        public final String mobile;
        final Bank bank;

        Card(String bindId, String companyId, String cardNo, String mobile, Bank bank) {
            this.bindId = bindId;
            this.companyId = companyId;
            this.cardNo = cardNo;
            this.mobile = mobile;
            this.bank = bank;
        }

        /** The last four digits, as the screens show a card. */
        public String tail() {
            return cardNo.substring(cardNo.length() - 4);
        }
    }

    /** One user's financing account. */
    public static final class Account {
        public String realName;
        public String certNum;
        public final Map<String, Card> cards = new LinkedHashMap<>();
        /** Fen held, by product id and then bind id (money goes back to the card it came from). */
        public final Map<String, Map<String, Long>> holdings = new LinkedHashMap<>();
        public final List<Trade> trades = new ArrayList<>();

        public long holding(String productId) {
            long sum = 0;
            Map<String, Long> byCard = holdings.get(productId);
            if (byCard != null) {
                for (long fen : byCard.values()) {
                    sum += fen;
                }
            }
            return sum;
        }

        long holding(String productId, String bindId) {
            Map<String, Long> byCard = holdings.get(productId);
            Long fen = byCard == null ? null : byCard.get(bindId);
            return fen == null ? 0 : fen;
        }

        void addHolding(String productId, String bindId, long fen) {
            Map<String, Long> byCard = holdings.get(productId);
            if (byCard == null) {
                byCard = new LinkedHashMap<>();
                holdings.put(productId, byCard);
            }
            byCard.put(bindId, holding(productId, bindId) + fen);
        }
    }

    /**
     * A purchase, redemption or day's income of a user, as the finance bills list them. type is
     * "buy", "redeem" or "income"; state 1 done, 2 failed.
     */
    public static final class Trade {
        public final String orderId;
        public final String type;
        public final String productId;
        public final String productName;
        public final long amountFen;
        public long time;
        public final String bankName;
        public final String cardNo;
        final String bindId;
        /** For a redemption: "2" fast (paid out today), "1" normal (next day). */
        public final String redeemType;
        public int state = 1;

        Trade(String type, Product product, long amountFen, Card card, String redeemType) {
            this.orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + digits(6);
            this.type = type;
            this.productId = product.id;
            this.productName = product.name;
            this.amountFen = amountFen;
            this.time = System.currentTimeMillis();
            this.bankName = card == null ? "" : card.bank.name;
            this.cardNo = card == null ? "" : card.tail();
            this.bindId = card == null ? "" : card.bindId;
            this.redeemType = redeemType;
        }
    }

    /** A step waiting for its SMS code: what it does once the code is right. */
    private static final class Pending {
        final String token = hex(16);
        final String qid;
        final String mobile;
        final String kind;
        final Map<String, String> values = new LinkedHashMap<>();

        Pending(String qid, String mobile, String kind) {
            this.qid = qid;
            this.mobile = mobile;
            this.kind = kind;
        }
    }

    FinancingEndpoints(StubServer server) {
        this.server = server;
        addBank("622202", "ICBC", "工商银行", 5000000, 10000000);
        addBank("622700", "CCB", "建设银行", 500000, 1000000);
        addBank("621483", "CMB", "招商银行", -1, -1);
        Product first = addProduct("P1001", "C01", "汇添富基金", "360理财宝", "货币基金，随买随取", 4.250);
        addProduct("P1002", "C02", "嘉实基金", "稳健宝", "货币基金，T+1到账", 4.050);
        notices.add(new String[] {"理财宝收益发放时间调整公告", "自即日起，" + first.name + "每日收益于上午10点前发放到账。"});
        notices.add(new String[] {"节假日赎回到账说明", "节假日期间发起的普通赎回于节后第一个工作日到账。"});
        for (int i = 0; i < notices.size(); i++) {
            server.putFile(noticeFile(i), page(notices.get(i)[0], notices.get(i)[1]));
        }
        server.putFile("financing_guide.html", page("理财说明", "理财宝对接货币基金，买入次日起计收益，可随时赎回。"));
        server.putFile("financing_faq.html", page("常见问题", "赎回分快速赎回与普通赎回：快速赎回当天到账，普通赎回下一工作日到账。"));
        server.putFile("financing_redeem_rule.html", page("赎回规则", "快速赎回每日限额1万元，当天无收益；普通赎回不限额，当天有收益。"));
        server.putFile("financing_agreement.html", page("理财宝服务协议", "用户购买基金份额前应阅读基金合同与招募说明书。"));
    }

    FinancingEndpoints register() {
        server.on("/financing/indexData", server.loggedIn(this::indexData));
        server.on("/financing/rateByPid", server.loggedIn(this::rateByPid));
        server.on("/financing/userInfo", server.loggedIn(this::userInfo));
        server.on("/financing/verifyUser", server.loggedIn(this::verifyUser));
        server.on("/financing/cardInfo", server.loggedIn(this::cardInfo));
        server.on("/financing/bindCard", server.loggedIn(this::bindCard));
        server.on("/financing/doBindCard", server.loggedIn(this::doBindCard));
        server.on("/financing/buy", server.loggedIn(this::buy));
        server.on("/financing/buyFinal", server.loggedIn(this::buyFinal));
        server.on("/financing/orderResult", server.loggedIn(this::orderResult));
        server.on("/financing/bankList", server.loggedIn(this::bankList));
        server.on("/financing/unbindBankcard", server.loggedIn(this::unbindBankcard));
        server.on("/financing/redeemFirst", server.loggedIn(this::redeemFirst));
        server.on("/financing/redeemCheck", server.loggedIn(this::redeemCheck));
        server.on("/financing/redeemSubmit", server.loggedIn(this::redeemSubmit));
        server.on("/financing/sumIncomeByQid", server.loggedIn(this::sumIncome));
        return this;
    }

    private void addBank(String prefix, String code, String name, long eachLimit, long dailyLimit) {
        banks.put(prefix, new Bank(code, name, eachLimit, dailyLimit));
    }

    /** A fund whose rate moved a little each of the last 7 days around rate. */
    private Product addProduct(String id, String companyId, String companyName, String name, String description,
            double rate) {
        Product product = new Product(id, companyId, companyName, name, description);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 1; i <= 7; i++) {
            double weekRate = rate + ((i * 37) % 11 - 5) * 0.013;
            product.rates.add(new String[] {day.format(new Date(System.currentTimeMillis() - i * DAY)),
                    String.format(Locale.US, "%.3f", weekRate), String.format(Locale.US, "%.4f", weekRate / 3.65)});
        }
        products.put(id, product);
        return product;
    }

    // ---- state, as a test reads or seeds it

    /** The last code "texted" to a mobile for a financing step, as its owner reads it; null if none. */
    public String smsCode(String mobile) {
        synchronized (server) {
            return smsCodes.get(mobile);
        }
    }

    /** The user's purchases, redemptions and incomes, oldest first: what the finance bills show. */
    public List<Trade> trades(String qid) {
        synchronized (server) {
            Account account = accounts.get(qid);
            return account == null ? new ArrayList<Trade>() : new ArrayList<>(account.trades);
        }
    }

    /** The user's financing account, made on first use. */
    public Account account(String qid) {
        synchronized (server) {
            Account account = accounts.get(qid);
            if (account == null) {
                account = new Account();
                accounts.put(qid, account);
            }
            return account;
        }
    }

    public Product product(String id) {
        synchronized (server) {
            return products.get(id);
        }
    }

    public List<Product> products() {
        synchronized (server) {
            return new ArrayList<>(products.values());
        }
    }

    /**
     * A card bound to the fund company and, if fen > 0, that much of the fund bought with it: the
     * state the buy screens leave (identity verified), for a test starting from there.
     */
    public Card seedHolding(String qid, String productId, String cardNo, String mobile, long fen) {
        synchronized (server) {
            Account account = account(qid);
            Product product = products.get(productId);
            account.realName = "张三";
            account.certNum = "11010519491231002X";
            Card card = new Card(digits(10), product.companyId, cardNo, mobile, bank(cardNo));
            account.cards.put(card.bindId, card);
            if (fen > 0) {
                account.addHolding(productId, card.bindId, fen);
                Trade trade = new Trade("buy", product, fen, card, null);
                account.trades.add(trade);
                orders.put(trade.orderId, trade);
            }
            return card;
        }
    }

    /**
     * A day's income of every holding: holding × the fund's latest income per 10,000, credited to
     * the holding and written as an income trade dated a day back (what the fund pays overnight).
     */
    public void payIncome(String qid) {
        synchronized (server) {
            Account account = account(qid);
            for (Product product : products.values()) {
                Map<String, Long> byCard = account.holdings.get(product.id);
                if (byCard == null) {
                    continue;
                }
                long income = 0;
                for (Map.Entry<String, Long> entry : byCard.entrySet()) {
                    long fen = new BigDecimal(entry.getValue()).multiply(new BigDecimal(product.rates.get(0)[2]))
                            .divide(new BigDecimal(10000), 0, BigDecimal.ROUND_DOWN).longValue();
                    entry.setValue(entry.getValue() + fen);
                    income += fen;
                }
                if (income > 0) {
                    Trade trade = new Trade("income", product, income, null, null);
                    trade.time -= DAY;
                    account.trades.add(trade);
                }
            }
        }
    }

    // ---- the home page, products, notices

    /**
     * indexDataUrl: is_buy once the user has bought; totle_vol the sum held; yestoday_income the
     * income trades of yesterday; every fund with the user's holding in it; the notices.
     */
    Reply indexData(Call call) throws Exception {
        Account account = account(call.user.qid);
        boolean bought = false;
        long total = 0;
        for (Trade trade : account.trades) {
            bought |= "buy".equals(trade.type);
        }
        JSONArray records = new JSONArray();
        for (Product product : products.values()) {
            long held = account.holding(product.id);
            total += held;
            String[] latest = product.rates.get(0);
            JSONObject record = new JSONObject();
            record.put("product_id", product.id);
            record.put("company_id", product.companyId);
            record.put("product_name", product.name);
            record.put("rate", latest[1] + "%");
            record.put("description", product.description);
            record.put("expected_year_rate", latest[1]);
            record.put("income", latest[2]);
            record.put("price", yuan(held));
            record.put("period", "1");
            record.put("min_amount", "1");
            record.put("redeemable", held >= 100 ? "Y" : "N");
            record.put("holding_amount", yuan(held));
            records.put(record);
        }
        String yesterday = day(System.currentTimeMillis() - DAY);
        long income = 0;
        for (Trade trade : account.trades) {
            if ("income".equals(trade.type) && yesterday.equals(day(trade.time))) {
                income += trade.amountFen;
            }
        }
        JSONArray noticeList = new JSONArray();
        for (int i = notices.size() - 1; i >= 0; i--) {
            JSONObject notice = new JSONObject();
            notice.put("notice_url", "files/" + noticeFile(i));
            notice.put("notice_title", notices.get(i)[0]);
            noticeList.put(notice);
        }
        JSONObject reply = new JSONObject();
        reply.put("is_buy", bought ? 1 : 0);
        reply.put("totle_vol", yuan(total));
        reply.put("yestoday_income", yuan(income));
        reply.put("licai_url", server.fileUrl("financing_guide.html"));
        reply.put("problem_url", server.fileUrl("financing_faq.html"));
        reply.put("records", records);
        reply.put("notice_list", noticeList);
        return ok(reply);
    }

    /** sumIncomeByQidUrl (the tab-2 savings row): all the income the user's holdings have earned. */
    Reply sumIncome(Call call) throws Exception {
        long income = 0;
        for (Trade trade : account(call.user.qid).trades) {
            if ("income".equals(trade.type)) {
                income += trade.amountFen;
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("income_sum", yuan(income));
        return ok(reply);
    }

    /** rateByPidUrl: the fund's last 7 days, and its redeem rules. */
    Reply rateByPid(Call call) throws Exception {
        Product product = products.get(call.param("product_id"));
        if (product == null) {
            return Reply.result(StubServer.BAD_PARAMS, "产品不存在", null);
        }
        JSONArray records = new JSONArray();
        for (String[] rate : product.rates) {
            JSONObject record = new JSONObject();
            record.put("date", rate[0]);
            record.put("week_rate", rate[1]);
            record.put("ten_thousand_income", rate[2]);
            records.put(record);
        }
        JSONObject reply = new JSONObject();
        reply.put("records", records);
        reply.put("fast_redeem", "单日限额" + yuan(FAST_REDEEM_DAILY_FEN) + "元，实时到账，当天无收益");
        reply.put("common_redeem", "不限额，下一个工作日到账，当天有收益");
        return ok(reply);
    }

    /** A notice the home page shows first; its page is served under /files/. */
    public void addNotice(String title, String text) {
        synchronized (server) {
            notices.add(new String[] {title, text});
            server.putFile(noticeFile(notices.size() - 1), page(title, text));
        }
    }

    static String noticeFile(int index) {
        return "financing_notice_" + (index + 1) + ".html";
    }

    // ---- buy: identity, cards, order

    /**
     * userInfoUrl (source=buy): P01 while the identity is not verified (with what is on file,
     * encrypted as secure_url_paras), P02 with the agreements while the fund company has no card of
     * the user, else P03 with the cards and their limits.
     */
    Reply userInfo(Call call) throws Exception {
        Account account = account(call.user.qid);
        Product product = products.get(call.param("product_id"));
        if (product == null || !product.companyId.equals(call.param("company_id"))) {
            return Reply.result(StubServer.BAD_PARAMS, "产品不存在", null);
        }
        JSONObject reply = new JSONObject();
        if (account.certNum == null) {
            reply.put("page_code", "P01");
            reply.put("user_name", "");
            reply.put("cert_num", "");
            reply.put("is_password", 1);
            reply.put("is_modify", "Y");
            reply.put("secure_url_paras", encryptAes("user_name=&cert_num="));
            return ok(reply);
        }
        reply.put("service_map", agreements(product));
        List<Card> cards = cards(account, product.companyId);
        if (cards.isEmpty()) {
            reply.put("page_code", "P02");
            return ok(reply);
        }
        reply.put("page_code", "P03");
        JSONArray records = new JSONArray();
        for (Card card : cards) {
            records.put(cardJson(card, card.bank.dailyLimit < 0 ? -1 : card.bank.dailyLimit - spentToday(account, card)));
        }
        reply.put("records", records);
        reply.put("divid_desc", "今日15:00前买入，" + day(System.currentTimeMillis() + DAY) + "起计算收益");
        return ok(reply);
    }

    /**
     * FINANCING_VERIFY_USER: user_name and cert_num (18 digits with its check digit) as the owner's,
     * and password the MD5 of the user's login password. The identity is kept; then the agreements.
     */
    Reply verifyUser(Call call) throws Exception {
        Product product = products.get(call.param("product_id"));
        if (product == null) {
            return Reply.result(StubServer.BAD_PARAMS, "产品不存在", null);
        }
        String name = call.param("user_name");
        String cert = call.param("cert_num");
        if (name.length() < 2 || !validCertNum(cert)) {
            return Reply.result(BAD_IDENTITY, "姓名或身份证号有误", null);
        }
        if (!MD5.getMD5(call.user.password).equals(call.param("password"))) {
            return Reply.result(BAD_IDENTITY, "密码错误", null);
        }
        Account account = account(call.user.qid);
        account.realName = name;
        account.certNum = cert.toUpperCase(Locale.US);
        JSONObject reply = new JSONObject();
        reply.put("service_map", agreements(product));
        return ok(reply);
    }

    /** cardInfoUrl: the bank of card_no and its limits, as the tip under the card number. */
    Reply cardInfo(Call call) throws Exception {
        Bank bank = bank(call.param("card_no"));
        if (bank == null) {
            return Reply.result(BAD_CARD, "暂不支持该银行卡", null);
        }
        JSONObject reply = new JSONObject();
        reply.put("limit_desc", bank.name + "储蓄卡，" + limitText("单笔", bank.eachLimit) + "，"
                + limitText("单日", bank.dailyLimit));
        return ok(reply);
    }

    /**
     * bindCardUrl: card_no of a bank taken, not yet bound, mobile 11 digits, after the identity is
     * verified. A code goes to the mobile; need_code=1 and the token.
     */
    Reply bindCard(Call call) throws Exception {
        Account account = account(call.user.qid);
        Product product = products.get(call.param("product_id"));
        String cardNo = call.param("card_no");
        String mobile = call.param("mobile");
        if (product == null || !mobile.matches("1\\d{10}")) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        if (account.certNum == null) {
            return Reply.result(NOT_VERIFIED, "请先验证个人身份", null);
        }
        if (!cardNo.matches("\\d{16,19}") || bank(cardNo) == null) {
            return Reply.result(BAD_CARD, "暂不支持该银行卡", null);
        }
        for (Card card : cards(account, product.companyId)) {
            if (card.cardNo.equals(cardNo)) {
                return Reply.result(BAD_CARD, "该银行卡已绑定", null);
            }
        }
        Pending step = newPending(call.user.qid, mobile, "bind");
        step.values.put("card_no", cardNo);
        step.values.put("company_id", product.companyId);
        JSONObject reply = new JSONObject();
        reply.put("need_code", 1);
        reply.put("token", step.token);
        return ok(reply);
    }

    /** doBindCardUrl: token and verification_code; the card is bound to the fund company. */
    Reply doBindCard(Call call) throws Exception {
        Pending step = pending.get(call.param("token"));
        Reply wrong = checkCode(call, step, "bind");
        if (wrong != null) {
            return wrong;
        }
        String cardNo = step.values.get("card_no");
        Card card = new Card(digits(10), step.values.get("company_id"), cardNo, step.mobile, bank(cardNo));
        account(call.user.qid).cards.put(card.bindId, card);
        JSONObject reply = new JSONObject();
        reply.put("bindid", card.bindId);
        return ok(reply);
    }

    /**
     * buyUrl: bind_id one of the user's cards at the fund's company, money at least 1, within the
     * card's single and (what is left of its) daily limits. A code goes to the card's mobile.
     */
    Reply buy(Call call) throws Exception {
        Account account = account(call.user.qid);
        Product product = products.get(call.param("product_id"));
        Card card = account.cards.get(call.param("bind_id"));
        long fen = fen(call.param("money"));
        if (product == null || card == null || !card.companyId.equals(product.companyId)) {
            return Reply.result(BAD_CARD, "银行卡不可用", null);
        }
        if (fen < 100) {
            return Reply.result(StubServer.BAD_PARAMS, "购买金额不能低于1元", null);
        }
        if (card.bank.eachLimit >= 0 && fen > card.bank.eachLimit) {
            return Reply.result(OVER_LIMIT, "超出单笔限额" + yuan(card.bank.eachLimit) + "元", null);
        }
        if (card.bank.dailyLimit >= 0 && fen > card.bank.dailyLimit - spentToday(account, card)) {
            return Reply.result(OVER_LIMIT, "超出该卡当日限额", null);
        }
        Pending step = newPending(call.user.qid, card.mobile, "buy");
        step.values.put("product_id", product.id);
        step.values.put("bind_id", card.bindId);
        step.values.put("fen", String.valueOf(fen));
        JSONObject reply = new JSONObject();
        reply.put("token", step.token);
        reply.put("mobile", masked(card.mobile));
        return ok(reply);
    }

    /** buyFinalUrl: token and verification_code; the card is charged and the holding raised. */
    Reply buyFinal(Call call) throws Exception {
        Pending step = pending.get(call.param("token"));
        Reply wrong = checkCode(call, step, "buy");
        if (wrong != null) {
            return wrong;
        }
        Account account = account(call.user.qid);
        Product product = products.get(step.values.get("product_id"));
        Card card = account.cards.get(step.values.get("bind_id"));
        long fen = Long.parseLong(step.values.get("fen"));
        Trade trade = new Trade("buy", product, fen, card, null);
        if (card == null) {
            trade.state = 2;
        } else {
            account.addHolding(product.id, card.bindId, fen);
        }
        account.trades.add(trade);
        orders.put(trade.orderId, trade);
        JSONObject reply = new JSONObject();
        reply.put("purchase_id", trade.orderId);
        return ok(reply);
    }

    /**
     * orderResultUrl: order_type 01 purchase / 02 redemption and order_id of the user's; state 1 done,
     * 2 failed, with the amount, income start, payout time and the card.
     */
    Reply orderResult(Call call) throws Exception {
        Trade trade = orders.get(call.param("order_id"));
        String type = "01".equals(call.param("order_type")) ? "buy" : "02".equals(call.param("order_type")) ? "redeem" : "";
        if (trade == null || !trade.type.equals(type) || !account(call.user.qid).trades.contains(trade)) {
            return Reply.result(NO_ORDER, "订单不存在", null);
        }
        boolean buy = "buy".equals(trade.type);
        boolean today = !buy && "2".equals(trade.redeemType);
        JSONObject reply = new JSONObject();
        reply.put("order_state", String.valueOf(trade.state));
        reply.put("amount", (buy ? "+" : "-") + yuan(trade.amountFen));
        reply.put("income_date", day(trade.time + DAY));
        reply.put("to_account_time", today ? day(trade.time) : day(trade.time + DAY));
        reply.put("today_to_account", today ? "Y" : "N");
        reply.put("card_no", trade.cardNo);
        reply.put("bank_name", trade.bankName);
        reply.put("product_name", trade.productName);
        return ok(reply);
    }

    // ---- my cards, unbind

    /** bankListUrl: the user's cards by fund company; one with money still held there can't be unbound. */
    Reply bankList(Call call) throws Exception {
        Account account = account(call.user.qid);
        JSONArray records = new JSONArray();
        for (String companyId : companies()) {
            List<Card> cards = cards(account, companyId);
            if (cards.isEmpty()) {
                continue;
            }
            JSONArray list = new JSONArray();
            for (Card card : cards) {
                JSONObject item = cardJson(card, card.bank.dailyLimit);
                item.put("can_unbind", heldOn(account, card) > 0 ? "N" : "Y");
                list.put(item);
            }
            JSONObject company = new JSONObject();
            company.put("company_name", companyName(companyId));
            company.put("cards", list);
            records.put(company);
        }
        JSONObject reply = new JSONObject();
        reply.put("records", records);
        return ok(reply);
    }

    /**
     * unbindBankcardUrl: with bindid alone, a code goes to the card's mobile (need_verify=Y, token);
     * with token and verification_code too, the card is unbound. Money still on the card refuses.
     */
    Reply unbindBankcard(Call call) throws Exception {
        Account account = account(call.user.qid);
        Card card = account.cards.get(call.param("bindid"));
        if (card == null) {
            return Reply.result(BAD_CARD, "银行卡不存在", null);
        }
        if (heldOn(account, card) > 0) {
            return Reply.result(CANNOT_UNBIND, "该银行卡尚有未赎回的资金，暂时不能解绑", null);
        }
        JSONObject reply = new JSONObject();
        if (call.param("token").isEmpty()) {
            Pending step = newPending(call.user.qid, card.mobile, "unbind");
            step.values.put("bind_id", card.bindId);
            reply.put("need_verify", "Y");
            reply.put("token", step.token);
            reply.put("mobile", masked(card.mobile));
            return ok(reply);
        }
        Pending step = pending.get(call.param("token"));
        Reply wrong = checkCode(call, step, "unbind");
        if (wrong != null) {
            return wrong;
        }
        if (!card.bindId.equals(step.values.get("bind_id"))) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        account.cards.remove(card.bindId);
        reply.put("bindid", card.bindId);
        return ok(reply);
    }

    // ---- redeem

    /**
     * redeemFirstUrl: the cards holding money of the fund (money = what each can take back), and the
     * ways: fast (id 2) up to what is left of today's fast quota, normal (id 1) without limit.
     */
    Reply redeemFirst(Call call) throws Exception {
        Account account = account(call.user.qid);
        Product product = products.get(call.param("product_id"));
        if (product == null) {
            return Reply.result(StubServer.BAD_PARAMS, "产品不存在", null);
        }
        JSONArray records = new JSONArray();
        for (Card card : account.cards.values()) {
            long held = account.holding(product.id, card.bindId);
            if (held > 0) {
                JSONObject item = cardJson(card, card.bank.dailyLimit);
                item.put("money", yuan(held));
                records.put(item);
            }
        }
        if (records.length() == 0) {
            return Reply.result(OVER_BALANCE, "没有可赎回的金额", null);
        }
        long fastLeft = Math.max(0, FAST_REDEEM_DAILY_FEN - fastRedeemedToday(account));
        JSONArray ways = new JSONArray();
        ways.put(new JSONObject().put("id", "2").put("name", "快速赎回").put("max_money", yuan(fastLeft))
                .put("desc", "预计今天到账").put("redeem_rule", "今日还可快速赎回" + yuan(fastLeft) + "元"));
        ways.put(new JSONObject().put("id", "1").put("name", "普通赎回").put("max_money", "-1")
                .put("desc", "预计" + day(System.currentTimeMillis() + DAY) + "到账").put("redeem_rule", "不限额"));
        JSONObject reply = new JSONObject();
        reply.put("redeem_rule_url", server.fileUrl("financing_redeem_rule.html"));
        reply.put("records", records);
        reply.put("redeem_way", ways);
        return ok(reply);
    }

    /** redeemCheckUrl: when the amount would be paid out, for the tip. */
    Reply redeemCheck(Call call) throws Exception {
        Product product = products.get(call.param("product_id"));
        long fen = fen(call.param("amount"));
        if (product == null || fen < 100) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        if (fen > account(call.user.qid).holding(product.id)) {
            return Reply.result(OVER_BALANCE, "超出可赎回金额", null);
        }
        JSONObject reply = new JSONObject();
        reply.put("desc", "赎回" + yuan(fen) + "元，预计" + day(System.currentTimeMillis() + DAY) + "到账");
        return ok(reply);
    }

    /**
     * redeemSubmitUrl: with bind_id, money, product_id (and redeem_type), money at least 1 and within
     * what the card holds and the way allows; a code goes to the card's mobile. With token and
     * verification_code, the holding is lowered and the order's purchase_id returned.
     */
    Reply redeemSubmit(Call call) throws Exception {
        Account account = account(call.user.qid);
        JSONObject reply = new JSONObject();
        if (!call.param("token").isEmpty()) {
            Pending step = pending.get(call.param("token"));
            Reply wrong = checkCode(call, step, "redeem");
            if (wrong != null) {
                return wrong;
            }
            Product product = products.get(step.values.get("product_id"));
            Card card = account.cards.get(step.values.get("bind_id"));
            long fen = Long.parseLong(step.values.get("fen"));
            Trade trade = new Trade("redeem", product, fen, card, step.values.get("redeem_type"));
            if (card == null || fen > account.holding(product.id, card.bindId)) {
                trade.state = 2;
            } else {
                account.addHolding(product.id, card.bindId, -fen);
            }
            account.trades.add(trade);
            orders.put(trade.orderId, trade);
            reply.put("purchase_id", trade.orderId);
            return ok(reply);
        }
        Product product = products.get(call.param("product_id"));
        Card card = account.cards.get(call.param("bind_id"));
        long fen = fen(call.param("money"));
        String way = call.param("redeem_type").isEmpty() ? "1" : call.param("redeem_type");
        if (product == null || card == null) {
            return Reply.result(BAD_CARD, "银行卡不可用", null);
        }
        if (fen < 100 || fen > account.holding(product.id, card.bindId)) {
            return Reply.result(OVER_BALANCE, "赎回金额超出可赎回金额", null);
        }
        if ("2".equals(way) && fen > FAST_REDEEM_DAILY_FEN - fastRedeemedToday(account)) {
            return Reply.result(OVER_LIMIT, "超出今日快速赎回额度", null);
        }
        Pending step = newPending(call.user.qid, card.mobile, "redeem");
        step.values.put("product_id", product.id);
        step.values.put("bind_id", card.bindId);
        step.values.put("fen", String.valueOf(fen));
        step.values.put("redeem_type", way);
        reply.put("token", step.token);
        reply.put("mobile", masked(card.mobile));
        return ok(reply);
    }

    // ---- codes

    /**
     * sendCaptchaUrl with the token of a financing step: a new code to that step's mobile. (The same
     * path with a mobile instead of a token is the bound-phone code of the security screens, which
     * checks the login before it hands a token on here.)
     */
    Reply sendCode(Call call) throws Exception {
        Pending step = pending.get(call.param("token"));
        if (step == null || !step.qid.equals(call.user.qid)) {
            return Reply.result(StubServer.BAD_PARAMS, "验证码已失效，请重新提交", null);
        }
        smsCodes.put(step.mobile, digits(6));
        return ok(new JSONObject());
    }

    private Pending newPending(String qid, String mobile, String kind) {
        Pending step = new Pending(qid, mobile, kind);
        pending.put(step.token, step);
        smsCodes.put(mobile, digits(6));
        return step;
    }

    /** Null when the token is the user's step of that kind and the code the one last sent for it. */
    private Reply checkCode(Call call, Pending step, String kind) {
        if (step == null || !step.qid.equals(call.user.qid) || !step.kind.equals(kind)) {
            return Reply.result(StubServer.BAD_PARAMS, "验证码已失效，请重新提交", null);
        }
        String code = smsCodes.get(step.mobile);
        if (code == null || !code.equals(call.param("verification_code"))) {
            return Reply.result(StubServer.BAD_CAPTCHA, "验证码错误", null);
        }
        smsCodes.remove(step.mobile);
        pending.remove(step.token);
        return null;
    }

    // ---- helpers

    private JSONArray agreements(Product product) throws Exception {
        JSONArray list = new JSONArray();
        list.put(new JSONObject().put("title", product.name + "服务协议").put("url", server.fileUrl("financing_agreement.html")));
        list.put(new JSONObject().put("title", product.companyName + "合同").put("url", server.fileUrl("financing_agreement.html")));
        return list;
    }

    private JSONObject cardJson(Card card, long useLimit) throws Exception {
        JSONObject item = new JSONObject();
        item.put("bindid", card.bindId);
        item.put("bank_name", card.bank.name);
        item.put("bank_code", card.bank.code);
        item.put("card_no", card.tail());
        item.put("logo_url", "");
        item.put("card_type", "2");
        item.put("each_limit", card.bank.eachLimit < 0 ? "-1" : yuan(card.bank.eachLimit));
        item.put("use_limit", useLimit < 0 ? "-1" : yuan(useLimit));
        return item;
    }

    private List<Card> cards(Account account, String companyId) {
        List<Card> list = new ArrayList<>();
        for (Card card : account.cards.values()) {
            if (card.companyId.equals(companyId)) {
                list.add(card);
            }
        }
        return list;
    }

    private List<String> companies() {
        List<String> ids = new ArrayList<>();
        for (Product product : products.values()) {
            if (!ids.contains(product.companyId)) {
                ids.add(product.companyId);
            }
        }
        return ids;
    }

    private String companyName(String companyId) {
        for (Product product : products.values()) {
            if (product.companyId.equals(companyId)) {
                return product.companyName;
            }
        }
        return "";
    }

    private static long heldOn(Account account, Card card) {
        long sum = 0;
        for (String productId : account.holdings.keySet()) {
            sum += account.holding(productId, card.bindId);
        }
        return sum;
    }

    private static long spentToday(Account account, Card card) {
        long sum = 0;
        String today = day(System.currentTimeMillis());
        for (Trade trade : account.trades) {
            if ("buy".equals(trade.type) && trade.state == 1 && card.bindId.equals(trade.bindId)
                    && today.equals(day(trade.time))) {
                sum += trade.amountFen;
            }
        }
        return sum;
    }

    private static long fastRedeemedToday(Account account) {
        long sum = 0;
        String today = day(System.currentTimeMillis());
        for (Trade trade : account.trades) {
            if ("redeem".equals(trade.type) && "2".equals(trade.redeemType) && trade.state == 1
                    && today.equals(day(trade.time))) {
                sum += trade.amountFen;
            }
        }
        return sum;
    }

    private Bank bank(String cardNo) {
        for (Map.Entry<String, Bank> entry : banks.entrySet()) {
            if (cardNo.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** The check digit rule of the 18-digit resident id. */
    static boolean validCertNum(String cert) {
        if (cert == null || !cert.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (cert.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(cert.charAt(17));
    }

    private static String limitText(String what, long fen) {
        return fen < 0 ? what + "不限额" : what + "限额" + yuan(fen) + "元";
    }

    /** The fields at the top of the reply, beside result_code, as the financing handlers read them. */
    private static Reply ok(JSONObject fields) throws Exception {
        Reply reply = Reply.ok(null);
        JSONObject json = new JSONObject(new String(reply.body, StandardCharsets.UTF_8));
        for (java.util.Iterator<String> it = fields.keys(); it.hasNext();) {
            String key = it.next();
            json.put(key, fields.get(key));
        }
        reply.body = json.toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    /** As CenFinancingBuyActivity reads it: Base64 of AES (CenUtil's key, also the IV). */
    static String encryptAes(String text) throws Exception {
        byte[] key = CenUtil.AES_KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** "100", "100.5", "100.50" in fen; -1 if it is no amount. */
    static long fen(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Fen as the replies write yuan: "100.00". */
    public static String yuanText(long fen) {
        return yuan(fen);
    }

    static String yuan(long fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static String masked(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    private static byte[] page(String title, String text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }
}
