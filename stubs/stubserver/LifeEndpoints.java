// Stands in for the app's servers: the life-service endpoints (cities, their businesses, bills per
// account number, the user's history and records).
package stubserver;

import android.util.Base64;

import com.valvifen.qihoopay.plugin.utils.PPUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paths as ApiUrls.configureEnvironment builds them. Lists go out as the app decodes them: Base64
 * of the gzip of the JSON text. The city list has a version (versionCheck tells a client whose
 * cached version differs to fetch it again); each city has the businesses it offers, each business
 * its units (the companies) and the inputs a unit asks for. A unit keeps its customers' accounts by
 * account number, each with the bills still unpaid; paying one through the plug-in settles it and
 * writes the user's record and history.
 */
public final class LifeEndpoints {
    public static final String NO_RECORDS = "9999";
    public static final String NO_CITY = "3001";
    public static final String NO_ACCOUNT = "3002";
    public static final String NO_BILL = "3003";
    public static final String BAD_AMOUNT = "3004";

    private final StubServer server;
    private final Map<String, City> cities = new LinkedHashMap<>();
    private final Map<String, Unit> units = new LinkedHashMap<>();
    /** qid → records, newest first. */
    private final Map<String, List<JSONObject>> records = new LinkedHashMap<>();
    /** qid → city code → history entries, newest first. */
    private final Map<String, Map<String, List<JSONObject>>> histories = new LinkedHashMap<>();
    private int cityListVersion = 1;
    /** The businesses of a city asked for (a client with them cached asks no more). */
    public int cityBusinessCalls;
    private int orderSeq = 1000;

    public static final class City {
        public final String name;
        public final String code;
        final String spellFull;
        final String spellShort;
        int configVersion = 1;
        final List<Business> businesses = new ArrayList<>();

        City(String name, String code, String spellFull, String spellShort) {
            this.name = name;
            this.code = code;
            this.spellFull = spellFull;
            this.spellShort = spellShort;
        }
    }

    public static final class Business {
        public final String type;
        public final String name;
        final List<Unit> units = new ArrayList<>();

        Business(String type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    /** A company of a business; errorMsg set means it takes no payments now. */
    public static final class Unit {
        public final String code;
        public final String name;
        final Business business;
        public String errorMsg = "";
        /** The inputs of the query form, as the app reads them (type, name, title, ...). */
        final JSONArray inputs = new JSONArray();
        /** Prepaid: the user types the amount (in fen within range) instead of picking a bill. */
        boolean prepaid;
        final Map<String, Account> accounts = new LinkedHashMap<>();

        Unit(String code, String name, Business business) {
            this.code = code;
            this.name = name;
            this.business = business;
        }
    }

    public static final class Account {
        public final String number;
        public final String holder;
        public final String address;
        /** Unpaid bills: month yyyyMM → amount in fen, oldest first. */
        public final Map<String, Long> bills = new LinkedHashMap<>();
        public long paidFen;

        Account(String number, String holder, String address) {
            this.number = number;
            this.holder = holder;
            this.address = address;
        }
    }

    LifeEndpoints(StubServer server) {
        this.server = server;
        City beijing = city("北京", "010", "beijing", "bj");
        Business water = business(beijing, "water", "水费");
        Unit bjWater = unit(water, "bj_water", "北京市自来水集团");
        input(bjWater, "edit", "account", "户号", "请输入8位户号", "^\\d{8}$");
        input(bjWater, "text", "notice", "说明", "户号见水费账单左上角", null);
        Business power = business(beijing, "power", "电费");
        Unit bjPower = unit(power, "bj_power", "国网北京电力");
        input(bjPower, "edit", "account", "户号", "请输入10位户号", "^\\d{10}$");
        input(bjPower, "calendar", "month", null, null, null);
        Business gas = business(beijing, "gas", "燃气费");
        Unit bjGas = unit(gas, "bj_gas", "北京燃气集团");
        bjGas.prepaid = true;
        input(bjGas, "edit", "account", "燃气卡号", "请输入燃气卡号", "^\\d{6,12}$");
        unit(gas, "bj_gas_suburb", "郊区燃气公司").errorMsg = "该单位暂停网上缴费";
        City shanghai = city("上海", "021", "shanghai", "sh");
        Unit shWater = unit(business(shanghai, "water", "水费"), "sh_water", "上海城投水务");
        input(shWater, "edit", "account", "户号", "请输入8位户号", "^\\d{8}$");
        City guangzhou = city("广州", "020", "guangzhou", "gz");
        Unit gzPower = unit(business(guangzhou, "power", "电费"), "gz_power", "广州供电局");
        input(gzPower, "edit", "account", "户号", "请输入10位户号", "^\\d{10}$");
        input(gzPower, "calendar", "month", null, null, null);
    }

    void register() {
        server.on("/lifeService/versionCheck", this::versionCheck);
        server.on("/lifeService/gjCityQuery", this::cityQuery);
        server.on("/lifeService/cityBusiness", this::cityBusiness);
        server.on("/lifeService/historyBusiness", this::historyBusiness);
        server.on("/lifeService/businessPay", this::businessPay);
        server.on("/lifeService/corderQuery", this::orderQuery);
        server.on("/lifeService/getOrderList", this::orderQuery);
    }

    // ---- state, as a test reads or seeds it

    public City city(String name, String code, String spellFull, String spellShort) {
        synchronized (server) {
            City city = new City(name, code, spellFull, spellShort);
            cities.put(code, city);
            cityListVersion++;
            return city;
        }
    }

    public Business business(City city, String type, String name) {
        synchronized (server) {
            Business business = new Business(type, name);
            city.businesses.add(business);
            // the icon the server serves for the business: a plain square of the business's colour
            server.putFile("ls_" + type + ".png", Png.gradient(96, 96, 0xff000000 | type.hashCode(), 0xff000000 | type.hashCode()));
            city.configVersion++;
            cityListVersion++;
            return business;
        }
    }

    /** A company of the business; the app offers it once it has inputs or an errorMsg. */
    public Unit unit(Business business, String code, String name) {
        synchronized (server) {
            Unit unit = new Unit(code, name, business);
            business.units.add(unit);
            units.put(code, unit);
            return unit;
        }
    }

    private static void input(Unit unit, String type, String name, String title, String hint, String rule) {
        try {
            JSONObject input = new JSONObject();
            input.put("type", type);
            input.put("name", name);
            if (title != null) {
                input.put("title", title);
                input.put("hint", hint);
            }
            if (rule != null) {
                input.put("rule", rule);
            }
            unit.inputs.put(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Unit unit(String code) {
        synchronized (server) {
            return units.get(code);
        }
    }

    /** A customer of the unit; bills are added to the returned account. */
    public Account account(String unitCode, String number, String holder, String address) {
        synchronized (server) {
            Account account = new Account(number, holder, address);
            units.get(unitCode).accounts.put(number, account);
            return account;
        }
    }

    /** The user's life-service records, newest first. */
    public List<JSONObject> records(String qid) {
        synchronized (server) {
            return new ArrayList<>(recordsOf(qid));
        }
    }

    private List<JSONObject> recordsOf(String qid) {
        List<JSONObject> list = records.get(qid);
        if (list == null) {
            list = new ArrayList<>();
            records.put(qid, list);
        }
        return list;
    }

    // ---- endpoints

    /** config_version is the client's cached list: need_update Y when it is not the current one. */
    Reply versionCheck(Call call) throws Exception {
        JSONObject record = new JSONObject();
        record.put("need_update", String.valueOf(cityListVersion).equals(call.param("config_version")) ? "N" : "Y");
        return Reply.ok(record);
    }

    Reply cityQuery(Call call) throws Exception {
        JSONArray list = new JSONArray();
        for (City city : cities.values()) {
            JSONObject item = new JSONObject();
            item.put("city_name", city.name);
            item.put("city_code", city.code);
            item.put("city_config_version", String.valueOf(city.configVersion));
            item.put("city_spell_full", city.spellFull);
            item.put("city_spell_short", city.spellShort);
            list.put(item);
        }
        JSONObject record = new JSONObject();
        record.put("config_version", String.valueOf(cityListVersion));
        record.put("city_list", pack(list));
        return Reply.ok(record);
    }

    Reply cityBusiness(Call call) throws Exception {
        cityBusinessCalls++;
        City city = cities.get(call.param("city_code"));
        if (city == null) {
            return Reply.result(NO_CITY, "该城市暂未开通生活缴费", null);
        }
        JSONArray list = new JSONArray();
        for (Business business : city.businesses) {
            JSONArray unitList = new JSONArray();
            for (Unit unit : business.units) {
                JSONObject item = new JSONObject();
                item.put("name", unit.name);
                item.put("code", unit.code);
                item.put("error_msg", unit.errorMsg);
                item.put("inputs", unit.errorMsg.isEmpty() ? unit.inputs : new JSONArray());
                unitList.put(item);
            }
            JSONObject item = new JSONObject();
            item.put("btype", business.type);
            item.put("bname", business.name);
            item.put("bicon", server.fileUrl("ls_" + business.type + ".png"));
            item.put("unit", unitList);
            list.put(item);
        }
        JSONObject record = new JSONObject();
        record.put("config_version", String.valueOf(city.configVersion));
        record.put("business_list", pack(list));
        return Reply.ok(record);
    }

    /** The user's history in the city, at the top level under data (HistoryBusinessCallback). */
    Reply historyBusiness(Call call) throws Exception {
        Reply login = server.checkLogin(call);
        if (login != null) {
            return login;
        }
        JSONArray data = new JSONArray();
        Map<String, List<JSONObject>> byCity = histories.get(call.user.qid);
        if (byCity != null && byCity.get(call.param("city_code")) != null) {
            for (JSONObject entry : byCity.get(call.param("city_code"))) {
                data.put(entry);
            }
        }
        Reply reply = Reply.ok(null);
        reply.put("data", data);
        return reply;
    }

    /**
     * Without encrypt_key: the query of the form (code = the unit, its inputs) → the bill: content
     * rows, the pay inputs (the unpaid bills to pick, or the amount of a prepaid unit) and the
     * transparent fields that come back with the pay. With encrypt_key (the key, DES-sealed as
     * secure_url_paras are): the pay → an order of the plug-in, its token and seckey AES-encrypted
     * with that key.
     */
    Reply businessPay(Call call) throws Exception {
        Reply login = server.checkLogin(call);
        if (login != null) {
            return login;
        }
        Unit unit = units.get(call.param("code"));
        if (unit == null || !unit.errorMsg.isEmpty()) {
            return Reply.result(StubServer.BAD_PARAMS, unit == null ? "缴费单位不存在" : unit.errorMsg, null);
        }
        for (int i = 0; i < unit.inputs.length(); i++) {
            JSONObject input = unit.inputs.getJSONObject(i);
            String rule = input.optString("rule");
            if (!rule.isEmpty() && !call.param(input.getString("name")).matches(rule)) {
                return Reply.result(StubServer.BAD_PARAMS, input.optString("title") + "格式不正确", null);
            }
        }
        Account account = unit.accounts.get(call.param("account"));
        if (account == null) {
            return Reply.result(NO_ACCOUNT, "未查询到该户号，请核对后重试", null);
        }
        String month = call.param("month");
        if (call.params.containsKey("encrypt_key")) {
            return pay(call, unit, account);
        }
        JSONObject record = new JSONObject();
        JSONArray content = new JSONArray();
        content.put(new JSONObject().put("缴费单位", unit.name));
        content.put(new JSONObject().put("户号", account.number));
        content.put(new JSONObject().put("户名", account.holder));
        content.put(new JSONObject().put("地址", account.address));
        JSONArray inputs = new JSONArray();
        if (unit.prepaid) {
            inputs.put(new JSONObject().put("type", "amount").put("name", "amount").put("title", "充值金额")
                    .put("hint", "请输入金额（元）").put("rule", "^\\d+(\\.\\d{1,2})?$").put("range", "100,100000"));
        } else {
            JSONArray bills = new JSONArray();
            for (Map.Entry<String, Long> bill : account.bills.entrySet()) {
                if (month.isEmpty() || month.equals(bill.getKey())) {
                    bills.put(new JSONObject().put("key", bill.getKey()).put("value", yuan(bill.getValue())));
                }
            }
            if (bills.length() == 0) {
                return Reply.result(NO_BILL, "该户号暂无待缴账单", null);
            }
            inputs.put(new JSONObject().put("type", "list").put("name", "bill").put("title", "账单")
                    .put("extra_info", bills));
        }
        record.put("content", content);
        record.put("inputs", inputs);
        JSONArray transparent = new JSONArray();
        transparent.put(new JSONObject().put("holder", account.holder));
        record.put("transparent", transparent);
        return Reply.ok(record);
    }

    private Reply pay(Call call, Unit unit, Account account) throws Exception {
        byte[] key = StubServer.decryptDes(call.param("encrypt_key"));
        if (key == null || !account.holder.equals(call.param("holder"))) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        final String billMonth;
        final long fen;
        if (unit.prepaid) {
            billMonth = "";
            try {
                // the amount input sends fen as float text ("5000.0")
                fen = Math.round(Double.parseDouble(call.param("amount")));
            } catch (NumberFormatException e) {
                return Reply.result(BAD_AMOUNT, "金额不正确", null);
            }
            if (fen < 100 || fen > 100000) {
                return Reply.result(BAD_AMOUNT, "金额须在1元至1000元之间", null);
            }
        } else {
            // the list input sends "<month>-<yuan>"
            String bill = call.param("bill");
            int dash = bill.indexOf('-');
            billMonth = dash < 0 ? bill : bill.substring(0, dash);
            Long due = account.bills.get(billMonth);
            if (due == null) {
                return Reply.result(NO_BILL, "该账单已缴清", null);
            }
            fen = due;
        }
        final StubUser user = call.user;
        final Map<String, String> inputs = new LinkedHashMap<>();
        for (int i = 0; i < unit.inputs.length(); i++) {
            String name = unit.inputs.getJSONObject(i).getString("name");
            if (call.params.containsKey(name) || call.secure.containsKey(name)) {
                inputs.put(name, call.param(name));
            }
        }
        PayOrder order = server.newPayOrder(user, fen, unit.business.name, PayOrder.Buys.GOODS,
                () -> settle(user, unit, account, billMonth, fen, inputs));
        JSONObject data = new JSONObject();
        data.put("token", order.token);
        data.put("seckey", order.seckey);
        JSONObject record = new JSONObject();
        record.put("encrypt_data", Base64.encodeToString(PPUtils.getAesSign(
                data.toString(), new String(key, StandardCharsets.UTF_8)), Base64.NO_WRAP));
        return Reply.ok(record);
    }

    /**
     * What paying does: the bill (if one was picked) is settled, the user's record written and the
     * account put first in the user's history of the city.
     */
    private void settle(StubUser user, Unit unit, Account account, String billMonth, long fen, Map<String, String> inputs) {
        try {
            if (!billMonth.isEmpty()) {
                account.bills.remove(billMonth);
            }
            account.paidFen += fen;
            JSONObject record = new JSONObject();
            record.put("order_title", unit.business.name);
            record.put("order_id", "LS" + (++orderSeq));
            record.put("order_status", "S");
            record.put("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            record.put("amount", yuan(fen));
            record.put("desc", unit.name + " " + account.number);
            record.put("缴费单位", unit.name);
            record.put("户号", account.number);
            record.put("户名", account.holder);
            if (!billMonth.isEmpty()) {
                record.put("账单月份", billMonth);
            }
            recordsOf(user.qid).add(0, record);
            JSONObject history = new JSONObject();
            history.put("btype", unit.business.type);
            history.put("code", unit.code);
            history.put("desc", unit.name);
            for (Map.Entry<String, String> input : inputs.entrySet()) {
                history.put(input.getKey(), input.getValue());
            }
            addHistory(user.qid, cityOf(unit), history, account.number);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A bill the user paid earlier (as the plug-in's pay of it would leave things). */
    public void paidEarlier(StubUser user, String unitCode, String number, String month) {
        synchronized (server) {
            Unit unit = units.get(unitCode);
            Account account = unit.accounts.get(number);
            Map<String, String> inputs = new LinkedHashMap<>();
            inputs.put("account", number);
            settle(user, unit, account, month, account.bills.get(month), inputs);
        }
    }

    /** One entry per unit and account in a city's history, the newest first. */
    private void addHistory(String qid, String cityCode, JSONObject entry, String number) {
        Map<String, List<JSONObject>> byCity = histories.get(qid);
        if (byCity == null) {
            byCity = new LinkedHashMap<>();
            histories.put(qid, byCity);
        }
        List<JSONObject> list = byCity.get(cityCode);
        if (list == null) {
            list = new ArrayList<>();
            byCity.put(cityCode, list);
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).optString("code").equals(entry.optString("code"))
                    && number.equals(list.get(i).optString("account"))) {
                list.remove(i);
            }
        }
        list.add(0, entry);
    }

    private String cityOf(Unit unit) {
        for (City city : cities.values()) {
            if (city.businesses.contains(unit.business)) {
                return city.code;
            }
        }
        return "";
    }

    /**
     * The user's records, 20 a page (num): stpos is where the next page starts, stmon the month of
     * the last record sent; 9999 when there is none from stpos on.
     */
    Reply orderQuery(Call call) throws Exception {
        Reply login = server.checkLogin(call);
        if (login != null) {
            return login;
        }
        if (!"GJ_PAYMENT".equals(call.param("service_name"))) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        List<JSONObject> all = recordsOf(call.user.qid);
        int from;
        int num;
        try {
            from = call.param("stpos").isEmpty() ? 0 : Integer.parseInt(call.param("stpos"));
            num = Integer.parseInt(call.param("num"));
        } catch (NumberFormatException e) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        if (from >= all.size()) {
            return Reply.result(NO_RECORDS, "暂无记录", null);
        }
        JSONArray orders = new JSONArray();
        int to = Math.min(all.size(), from + num);
        for (int i = from; i < to; i++) {
            orders.put(all.get(i));
        }
        Reply reply = Reply.ok(null);
        reply.put("orders", pack(orders));
        reply.put("stpos", String.valueOf(to));
        reply.put("stmon", all.get(to - 1).optString("order_time").substring(0, 7));
        return reply;
    }

    /** As the app decodes it: Base64 of the gzip of the JSON text. */
    static String pack(JSONArray list) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(list.toString().getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    static String yuan(long fen) {
        return String.format(Locale.US, "%d.%02d", fen / 100, fen % 100);
    }
}
