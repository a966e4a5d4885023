/*
 * Stand-in for the app's servers (see C2cServer): the Mine tab and the lender account, seeded per
 * customer from data/myself.json. The financing holdings are the paid purchases of FinanceService,
 * the loans those of the ledger (LoanService). Money of the B requests is in yuan, of the CDO
 * services in fen.
 *   B 062 {customerId, userName, verificationCode} -> "000", {totalAssets, allAmount, allIncome} over the
 *       financing holdings not yet redeemed (income of all)
 *   B 015 same -> "000", {creditLimit, creditTimeStart, creditTimeEnd, applyAmount, repayMoney, successCount,
 *       amount, income, allAmount, applyCount, repaymentCount} over the loans and holdings
 *   B 060 {.., investment_status 1 held / 2 redeeming / 3 redeemed} -> "000", the holdings in that state;
 *       a holding is redeemable once its product's term since the purchase is over
 *   B 061 {.., applyId, payPassword} -> "000", the holding moves to redeeming; no pay password set "0005",
 *       wrong one "0013", not redeemable "0X040"
 *   B 037 {.., bankCardNo (masked, or in full after a change)} -> "0000", the card of the customer with its
 *       review state
 *   B 024 {customerId, mobile, userName, verificationCode} -> "000", {count} of the customer's referrals
 *   B 023 {.., jsonData {date_time, referrer, referrer_tel}} -> "000"; no name, not a mobile or already
 *       referred "001"
 *   B 025 {currenPage (from 1), pageSize, ..} -> "000", a page of the referrals; past the end "888"
 *   D /customer_regist_editInfor.shtml -> ret_code "0000": the card is replaced and goes back to review;
 *       a card number not of 16, 18 or 19 digits "0002", another customer's card id "0003"
 *   A ToubiaoQueryService getMobileReceivedDetail, getBalance, getReward, getInMakeList, getInToubiaoList,
 *       getSquareList, getCanTransferList, getTransferIngList, getTransferSuccessList, getTransferedList;
 *     LicaiPackageService getLicaiBaoAccountSum; UserAccountService getUserTransactionRecord (amounts in yuan);
 *     ToubiaoService addLendAssignment (pay password checked), cancelLendAssignmentHistory.
 *     Each takes the lender's id (lLenderId or lUserId), which must be the session's customer.
 */
package c2cserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyselfService implements Routes.Area {

    static final class Referral {
        String referrer;
        String referrerTel;
        String createTime;
        String dictName;
    }

    static final class BankCard {
        String bankCardId;
        String bankCardStatus;
        String subbranchName;
        String bankCardMessage;
    }

    /** One investment of the lender; state 1 collecting, 2 in bidding, 3 settled. */
    static final class Investment {
        long id;
        String name;
        long amount;
        long interest;
        int terms;
        int received;
        int state;
        /** The transfer under way, or 0. */
        long transferId;
    }

    static final class Transfer {
        long id;
        long investmentId;
        int discount;
        /** 0 on offer, 1 taken over. */
        int state;
    }

    static final class Undertaken {
        long id;
        String name;
        long amount;
        int leftTerm;
        int state;
    }

    static final class Lender {
        long available;
        long frozen;
        long hbAmount;
        long tzAmount;
        List<Map<String, Long>> licaiBao = new ArrayList<>();
        List<Investment> investments = new ArrayList<>();
        List<Undertaken> undertaken = new ArrayList<>();
        List<Transfer> transfers = new ArrayList<>();
    }

    static final class Account {
        String payPassword;
        long score;
        BankCard bankCard;
        List<Referral> referrals = new ArrayList<>();
        Lender lender = new Lender();
    }

    private final Store store;
    private final LoanService loans;
    private final FinanceService finance;
    private final Map<Long, Account> accounts;
    private long nextTransferId = 20001;

    public MyselfService(Store store, LoanService loans, FinanceService finance) {
        this.store = store;
        this.loans = loans;
        this.finance = finance;
        Map<Long, Account> seed = store.load("myself.json", new TypeToken<Map<Long, Account>>() {}.getType());
        accounts = seed == null ? new HashMap<>() : seed;
        for (Map.Entry<Long, Account> e : accounts.entrySet()) {
            Customer c = store.customer(e.getKey());
            if (c != null && c.payPassword == null) {
                c.payPassword = e.getValue().payPassword;
            }
        }
    }

    @Override
    public void register(Routes routes) {
        routes.code("062", this::financingSummary);
        routes.code("015", this::loanAndFinancing);
        routes.code("060", this::holdings);
        routes.code("061", this::redeem);
        routes.code("037", this::bankCard);
        routes.code("024", this::recommendCount);
        routes.code("023", this::recommend);
        routes.code("025", this::customers);
        routes.signedPost("/customer_regist_editInfor.shtml", Routes.Sign.D2, this::changeBankCard);
        routes.cdo("ToubiaoQueryService", "getMobileReceivedDetail", this::receivedDetail);
        routes.cdo("LicaiPackageService", "getLicaiBaoAccountSum", this::licaiBaoSum);
        routes.cdo("ToubiaoQueryService", "getBalance", this::balance);
        routes.cdo("ToubiaoQueryService", "getReward", this::reward);
        routes.cdo("ToubiaoQueryService", "getInMakeList", c -> investments(c, 1, "cdosCollectionList"));
        routes.cdo("ToubiaoQueryService", "getInToubiaoList", c -> investments(c, 2, "cdosInToubiaoList"));
        routes.cdo("ToubiaoQueryService", "getSquareList", c -> investments(c, 3, "cdosSquareList"));
        routes.cdo("ToubiaoQueryService", "getCanTransferList", this::canTransfer);
        routes.cdo("ToubiaoQueryService", "getTransferIngList", c -> transfers(c, 0, "cdosTransferIngList"));
        routes.cdo("ToubiaoQueryService", "getTransferSuccessList", c -> transfers(c, 1, "cdosTransferSuccessList"));
        routes.cdo("ToubiaoQueryService", "getTransferedList", this::undertaken);
        routes.cdo("UserAccountService", "getUserTransactionRecord", this::transactionRecords);
        routes.cdo("ToubiaoService", "addLendAssignment", this::addTransfer);
        routes.cdo("ToubiaoService", "cancelLendAssignmentHistory", this::cancelTransfer);
    }

    private Account account(Customer c) {
        return accounts.computeIfAbsent(c.customerId, id -> new Account());
    }

    private static String yuan(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- B requests ----

    /** The purchase as the app's FinancialAccountBean reads it. */
    private Map<String, String> holding(FinanceService.Record r) {
        FinanceService.Product p = finance.product(r);
        LocalDate bought = Instant.ofEpochMilli(r.time).atZone(ZoneId.systemDefault()).toLocalDate();
        int term = Integer.parseInt(p.term);
        LocalDate end = "天".equals(p.termUnit) ? bought.plusDays(term) : bought.plusMonths(term);
        Map<String, String> h = new LinkedHashMap<>();
        h.put("id", String.valueOf(r.applyId));
        h.put("product_name", p.productName);
        h.put("amount", yuan(r.amount));
        h.put("income", yuan(FinanceService.income(r, p, System.currentTimeMillis())));
        h.put("year_return_rate", p.rate.movePointLeft(2).toPlainString());
        h.put("success_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(r.time)));
        h.put("interest_end_date", end.toString());
        h.put("status", r.holdingStatus);
        h.put("is_able", "1".equals(r.holdingStatus) && !end.isAfter(LocalDate.now()) ? "1" : "0");
        h.put("is_delay", "0");
        h.put("apply_tx_time", r.applyTxTime);
        h.put("success_time_tx", r.successTimeTx);
        return h;
    }

    Object financingSummary(Routes.CodeCall call) {
        BigDecimal held = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal heldIncome = BigDecimal.ZERO;
        for (FinanceService.Record r : finance.bought(call.user())) {
            Map<String, String> h = holding(r);
            income = income.add(new BigDecimal(h.get("income")));
            if (!"3".equals(r.holdingStatus)) {
                held = held.add(r.amount);
                heldIncome = heldIncome.add(new BigDecimal(h.get("income")));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalAssets", yuan(held.add(heldIncome)));
        o.addProperty("allAmount", yuan(held));
        o.addProperty("allIncome", yuan(income));
        return o;
    }

    Object loanAndFinancing(Routes.CodeCall call) {
        Customer c = call.user();
        BigDecimal[] loan = loans.figures(c);
        JsonObject summary = (JsonObject) financingSummary(call);
        int held = 0;
        for (FinanceService.Record r : finance.bought(c)) {
            if (!"3".equals(r.holdingStatus)) {
                held++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("creditLimit", c.profile.has("lineCredit") ? c.profile.get("lineCredit").getAsString() : "0");
        o.addProperty("creditTimeStart", c.profile.has("validStart") ? c.profile.get("validStart").getAsString() : "");
        o.addProperty("creditTimeEnd", c.profile.has("validEnd") ? c.profile.get("validEnd").getAsString() : "");
        o.addProperty("applyAmount", yuan(loan[0]));
        o.addProperty("repayMoney", yuan(loan[1]));
        o.addProperty("successCount", String.valueOf(held));
        o.addProperty("amount", summary.get("allAmount").getAsString());
        o.addProperty("income", summary.get("allIncome").getAsString());
        o.addProperty("allAmount", summary.get("totalAssets").getAsString());
        o.addProperty("applyCount", loan[2].intValue());
        o.addProperty("repaymentCount", loan[3].intValue());
        return o;
    }

    Object holdings(Routes.CodeCall call) {
        String status = call.string("investment_status");
        List<Map<String, String>> list = new ArrayList<>();
        for (FinanceService.Record r : finance.bought(call.user())) {
            if (r.holdingStatus.equals(status)) {
                list.add(holding(r));
            }
        }
        return list;
    }

    Object redeem(Routes.CodeCall call) {
        Customer c = call.user();
        if (c.payPassword == null) {
            throw new CodeError("0005", "未设置支付密码");
        }
        if (!c.payPassword.equals(call.string("payPassword"))) {
            throw new CodeError("0013", "支付密码错误");
        }
        for (FinanceService.Record r : finance.bought(c)) {
            if (String.valueOf(r.applyId).equals(call.string("applyId"))) {
                if (!"1".equals(holding(r).get("is_able"))) {
                    throw new CodeError("0X040", "该产品尚不能赎回");
                }
                r.holdingStatus = "2";
                r.applyTxTime = now();
                return null;
            }
        }
        throw new CodeError("0X040", "理财记录不存在");
    }

    Object bankCard(Routes.CodeCall call) {
        Customer c = call.user();
        BankCard card = account(c).bankCard;
        String visible = c.profile.has("visibleBankCardNo") ? c.profile.get("visibleBankCardNo").getAsString() : "";
        String asked = String.valueOf(call.string("bankCardNo"));
        String full = c.profile.has("bankCardNo") ? c.profile.get("bankCardNo").getAsString() : "";
        if (card == null || visible.isEmpty() || !(visible.equals(asked) || full.equals(asked))) {
            throw new CodeError("0001", "未绑定银行卡");
        }
        call.replyCode = "0000";
        JsonObject o = new JsonObject();
        o.addProperty("bankCardStatus", card.bankCardStatus);
        o.addProperty("bankCardId", card.bankCardId);
        o.addProperty("subbranchName", card.subbranchName);
        o.addProperty("bankCardNo", visible);
        for (String f : new String[] { "bankCode", "bankProvince", "bankCity" }) {
            o.addProperty(f, c.profile.has(f) ? c.profile.get(f).getAsString() : "");
        }
        o.addProperty("bankCardMessage", card.bankCardMessage);
        return o;
    }

    Object recommendCount(Routes.CodeCall call) {
        JsonObject o = new JsonObject();
        o.addProperty("count", account(call.user()).referrals.size());
        return o;
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    Object recommend(Routes.CodeCall call) {
        Customer c = call.user();
        JsonObject friend;
        try {
            friend = JsonParser.parseString(String.valueOf(call.string("jsonData"))).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new CodeError("001", "请求参数有误");
        }
        String name = friend.has("referrer") ? friend.get("referrer").getAsString().trim() : "";
        String tel = friend.has("referrer_tel") ? friend.get("referrer_tel").getAsString() : "";
        if (name.isEmpty() || !isMobile(tel) || tel.equals(c.mobile)) {
            throw new CodeError("001", "请求参数有误");
        }
        for (Account a : accounts.values()) {
            for (Referral r : a.referrals) {
                if (r.referrerTel.equals(tel)) {
                    throw new CodeError("001", "该好友已被推荐");
                }
            }
        }
        Referral r = new Referral();
        r.referrer = name;
        r.referrerTel = tel;
        r.createTime = friend.has("date_time") ? friend.get("date_time").getAsString() : now();
        r.dictName = store.customerByMobile(tel) != null ? "已注册" : "待联系";
        account(c).referrals.add(0, r);
        return null;
    }

    Object customers(Routes.CodeCall call) {
        List<Referral> all = account(call.user()).referrals;
        int page;
        int size;
        try {
            page = Integer.parseInt(call.string("currenPage"));
            size = Integer.parseInt(call.string("pageSize"));
        } catch (RuntimeException e) {
            throw new CodeError("001", "请求参数有误");
        }
        int from = (page - 1) * size;
        if (page < 1 || size < 1 || from >= all.size()) {
            throw new CodeError(CodeError.NO_RECORDS, "没有数据");
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- C and D ----

    Object changeBankCard(Request r) {
        Map<String, String> reply = new HashMap<>();
        Customer c = null;
        try {
            c = store.customer(Long.parseLong(r.form.getOrDefault("customer_id", "")));
        } catch (NumberFormatException e) {
            // no such customer
        }
        BankCard card = c == null ? null : account(c).bankCard;
        String no = r.form.getOrDefault("bankNo", "");
        if (card == null || !card.bankCardId.equals(r.form.get("bankCardId"))) {
            reply.put("ret_code", "0003");
            reply.put("ret_reason", "银行卡信息不存在");
        } else if (!no.matches("\\d{16}|\\d{18}|\\d{19}")) {
            reply.put("ret_code", "0002");
            reply.put("ret_reason", "银行卡号有误");
        } else {
            reviewCard(c, r.form);
            reply.put("ret_code", "0000");
            reply.put("ret_reason", "银行卡信息已提交，等待审核");
        }
        return reply;
    }

    /** The card of the form (bankNo, bankName, subbranch_name, province, city) becomes the customer's, in review. */
    void reviewCard(Customer c, Map<String, String> form) {
        BankCard card = account(c).bankCard;
        if (card == null) {
            card = account(c).bankCard = new BankCard();
            card.bankCardId = String.valueOf(c.customerId);
        }
        String no = form.getOrDefault("bankNo", "");
        c.profile.addProperty("bankCardNo", no);
        c.profile.addProperty("visibleBankCardNo", no.substring(0, 4) + "********" + no.substring(no.length() - 4));
        c.profile.addProperty("bankCode", form.getOrDefault("bankName", ""));
        c.profile.addProperty("bankProvince", form.getOrDefault("province", ""));
        c.profile.addProperty("bankCity", form.getOrDefault("city", ""));
        card.subbranchName = form.getOrDefault("subbranch_name", "");
        card.bankCardStatus = "1";
        card.bankCardMessage = "";
    }

    // ---- A: the lender account ----

    private Lender lender(Routes.CdoCall call, String idField) {
        Customer c = call.user();
        if (!call.in.has(idField) || call.in.getLong(idField) != c.customerId) {
            throw new CdoError(CdoError.REFUSED, "无权查看该账户");
        }
        return account(c).lender;
    }

    private static long receivedPrincipal(Investment i) {
        return i.terms == 0 ? 0 : i.amount * i.received / i.terms;
    }

    private static long receivedInterest(Investment i) {
        return i.terms == 0 ? 0 : i.interest * i.received / i.terms;
    }

    void receivedDetail(Routes.CdoCall call) {
        Lender l = lender(call, "lLenderId");
        long interestSum = 0, total = 0, duePrincipal = 0, dueInterest = 0;
        for (Investment i : l.investments) {
            total += i.amount;
            interestSum += receivedInterest(i);
            if (i.state == 1) {
                duePrincipal += i.amount - receivedPrincipal(i);
                dueInterest += i.interest - receivedInterest(i);
            }
        }
        call.out.putLong("cdolInterestSum", interestSum);
        call.out.putLong("cdolTotalAmount", total);
        call.out.putCdo("cdoReceivedDetail", new Cdo().putLong("lTotalPrincipal", duePrincipal).putLong("lTotalInterest", dueInterest));
    }

    void licaiBaoSum(Routes.CdoCall call) {
        Lender l = lender(call, "lUserId");
        long state = call.in.getLong("nState");
        long principal = 0, interest = 0;
        for (Map<String, Long> p : l.licaiBao) {
            if (p.get("state") == state) {
                principal += p.get("principal");
                interest += p.get("interest");
            }
        }
        call.out.putCdo("cdoLicaiBaoAccountSum", new Cdo().putLong("lPrincipal", principal).putLong("lInterest", interest));
    }

    private long onTransfer(Lender l) {
        long sum = 0;
        for (Transfer t : l.transfers) {
            if (t.state == 0) {
                sum += find(l, t.investmentId).amount - receivedPrincipal(find(l, t.investmentId));
            }
        }
        return sum;
    }

    void balance(Routes.CdoCall call) {
        Lender l = lender(call, "lUserId");
        long frozen = l.frozen + onTransfer(l);
        call.out.putLong("lAvailableBalance", l.available);
        call.out.putLong("lLenderBalance", l.available + frozen);
        call.out.putLong("lLenderFrozen", frozen);
        call.out.putLong("lRewardAmount", l.hbAmount + l.tzAmount);
    }

    void reward(Routes.CdoCall call) {
        Lender l = lender(call, "lUserId");
        call.out.putLong("lRewardAmount", l.hbAmount + l.tzAmount);
        call.out.putLong("lHBAmount", l.hbAmount);
        call.out.putLong("lTZAmount", l.tzAmount);
    }

    private static <T> List<T> page(List<T> all, Cdo in, String startField) {
        int from = Math.max(0, in.getInt(startField));
        int size = in.has("nPageSize") ? in.getInt("nPageSize") : 10;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    void investments(Routes.CdoCall call, int state, String listName) {
        Lender l = lender(call, "lLenderId");
        List<Investment> all = new ArrayList<>();
        for (Investment i : l.investments) {
            if (i.state == state) {
                all.add(i);
            }
        }
        List<Cdo> rows = new ArrayList<>();
        for (Investment i : page(all, call.in, "nPageIndex")) {
            Cdo row = new Cdo().putLong("lLenderIntentAmount", i.amount).putString("strBorrowIntentName", i.name)
                    .putInt("nTermCount", i.terms).putString("strInvestAgreementUrl", call.request.baseUrl() + "/agreement/invest.html")
                    .putLong("lMatchRelationId", i.id).putInt("nReceiptTermIndex", i.received);
            if (state == 3) {
                row.putLong("alid", i.id);
            }
            rows.add(row);
        }
        call.out.putInt("nRecordCount", all.size());
        call.out.putCdos(listName, rows);
    }

    private static Investment find(Lender l, long id) {
        for (Investment i : l.investments) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    void canTransfer(Routes.CdoCall call) {
        Lender l = lender(call, "lUserId");
        List<Investment> all = new ArrayList<>();
        for (Investment i : l.investments) {
            if (i.state == 1 && i.transferId == 0 && i.received < i.terms) {
                all.add(i);
            }
        }
        List<Cdo> rows = new ArrayList<>();
        for (Investment i : page(all, call.in, "nStartIndex")) {
            rows.add(new Cdo().putInt("nTermIndex", i.received).putInt("nTermCount", i.terms).putString("strBorrowIntentName", i.name)
                    .putLong("lLenderIntentAmount", i.amount - receivedPrincipal(i)).putLong("lId", i.id));
        }
        call.out.putInt("nRecordCount", all.size());
        call.out.putCdos("cdosCanAssignmentList", rows);
    }

    void transfers(Routes.CdoCall call, int state, String listName) {
        Lender l = lender(call, "lUserId");
        List<Transfer> all = new ArrayList<>();
        for (Transfer t : l.transfers) {
            if (t.state == state) {
                all.add(t);
            }
        }
        List<Cdo> rows = new ArrayList<>();
        for (Transfer t : page(all, call.in, "nStartIndex")) {
            Investment i = find(l, t.investmentId);
            rows.add(new Cdo().putInt("nLeftTerm", i.terms - i.received).putString("strBorrowIntentName", i.name)
                    .putLong("lLenderIntentAmount", i.amount - receivedPrincipal(i)).putLong("lOldMatchRelationId", i.id)
                    .putString("strAssignmentAgreementUrl", call.request.baseUrl() + "/agreement/assignment.html").putLong("lId", t.id));
        }
        call.out.putInt("nRecordCount", all.size());
        call.out.putCdos(listName, rows);
    }

    void undertaken(Routes.CdoCall call) {
        Lender l = lender(call, "lUserId");
        List<Cdo> rows = new ArrayList<>();
        for (Undertaken u : page(l.undertaken, call.in, "nStartIndex")) {
            rows.add(new Cdo().putInt("nLeftTerm", u.leftTerm).putString("strBorrowIntentName", u.name)
                    .putLong("lUndertakeAmount", u.amount).putInt("nState", u.state)
                    .putString("strAssignmentAgreementUrl", call.request.baseUrl() + "/agreement/assignment.html").putLong("lId", u.id));
        }
        call.out.putInt("nRecordCount", l.undertaken.size());
        call.out.putCdos("cdosTransferList", rows);
    }

    void transactionRecords(Routes.CdoCall call) {
        Lender l = lender(call, "lLenderId");
        List<Cdo> all = new ArrayList<>();
        for (Investment i : l.investments) {
            all.add(new Cdo().putInt("nTermCount", i.terms).putString("strBorrowIntentName", i.name).putLong("lLenderIntentAmount", i.amount / 100));
        }
        for (Undertaken u : l.undertaken) {
            all.add(new Cdo().putInt("nTermCount", u.leftTerm).putString("strBorrowIntentName", u.name).putLong("lLenderIntentAmount", u.amount / 100));
        }
        call.out.putInt("nRecordCount", all.size());
        call.out.putCdos("cdosFundDetail", page(all, call.in, "nStartIndex"));
    }

    void addTransfer(Routes.CdoCall call) {
        Customer c = call.user();
        Lender l = lender(call, "lLenderId");
        if (c.payPassword == null || !c.payPassword.equals(call.in.getString("strPayPasswordnDiscount"))) {
            throw new CdoError(CdoError.REFUSED, "支付密码错误");
        }
        Investment i = find(l, call.in.getLong("lId"));
        if (i == null || i.state != 1 || i.transferId != 0 || i.received >= i.terms) {
            throw new CdoError(CdoError.REFUSED, "该债权不能转让");
        }
        int discount = call.in.getInt("nDiscount");
        if (discount < 0 || discount > 1000) {
            throw new CdoError(CdoError.REFUSED, "折让比例有误");
        }
        Transfer t = new Transfer();
        t.id = nextTransferId++;
        t.investmentId = i.id;
        t.discount = discount;
        l.transfers.add(t);
        i.transferId = t.id;
    }

    void cancelTransfer(Routes.CdoCall call) {
        Customer c = call.user();
        Lender l = account(c).lender;
        for (Transfer t : l.transfers) {
            if (t.id == call.in.getLong("lId") && t.investmentId == call.in.getLong("lOldMatchRelationId")) {
                if (t.state != 0) {
                    throw new CdoError(CdoError.REFUSED, "该债权已转让成功");
                }
                l.transfers.remove(t);
                find(l, t.investmentId).transferId = 0;
                return;
            }
        }
        throw new CdoError(CdoError.REFUSED, "转让记录不存在");
    }
}
