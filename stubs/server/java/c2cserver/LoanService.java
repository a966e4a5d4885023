/*
 * Stand-in for the app's servers (see C2cServer): loans and repayment, seeded from data/loans.json.
 * This is the one loan ledger: Mine's loan figures (MyselfService), Home's platform figures
 * (HomeService) and the shop's financed orders (ShopService, through grant) read and write it.
 * Each customer's credit line is UserBean.lineCredit; what is available is the line less the
 * principal still owed. A loan is paid back in "terms" monthly bills; a bill past its date runs
 * up overdue charges by the day; repaying early pays interest from the last due date and, when
 * partial, a breach fee. All amounts are yuan.
 *   B 13 available credit -> {surplusAmount}
 *   B 09 apply {borrowAmount}: 444 not credited, 0X040 (MSG) above the credit / too soon -> {surplusAmount}
 *   B 06 loans still owed, 10 a page from beginIndex (888 none)
 *   B 07 unpaid bills of a loan {applyId} (888 none)
 *   B 08 pay the earliest due bill in full {applyId}
 *   B 10 what is left {applyId} -> {applyId, customerId, laveMoney, principal}
 *   B 11 interest quote for repaying now {applyId, repayAmount} -> {is_interest, interest, applyId, repayAmount}
 *   B 12 repay now {applyId, repayAmount}
 *   B 50 partial repayment quote {applyId, repayAmount, preAmount, totalAmount, agreedRepaymentDate}
 *   B 51 partial repayment {applyId, repayAmount, agreedRepaymentDate, interest, breachMoney}
 *   B 03 loan applications, 10 a page; B 04 repayments of one loan, 10 a page
 *   A ToubiaoQueryService.getAgreeMentInfo {lMatchRelationId}, getLendAssignmentInfo {lId}
 *   E POST /agreement/invest.html, /agreement/assignment.html {data: the CDO of one of those two replies}
 *     -> the agreement's page (the app's viewer posts what it fetched)
 */
package c2cserver;

import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoanService implements Routes.Area {

    static final class Rules {
        int terms;
        int termDays;
        BigDecimal monthlyRate;
        BigDecimal breachRate;
        BigDecimal penaltyRate;
        BigDecimal punitiveRate;
        BigDecimal overdueServerRate;
        BigDecimal minAmount;
        BigDecimal maxAmount;
        int applyIntervalSeconds;
    }

    static final class Bill {
        LocalDate repayDate;
        /** What is left of the principal, and the term's own. */
        BigDecimal principal, termPrincipal;
        boolean paid;
    }

    static final class Repayment {
        long time;
        BigDecimal principal;
        BigDecimal interest = BigDecimal.ZERO;
        BigDecimal punishment = BigDecimal.ZERO;
        BigDecimal breach = BigDecimal.ZERO;
        BigDecimal overdueServer = BigDecimal.ZERO;
        long overdueDays;
    }

    static final class Loan {
        int applyId;
        long customerId;
        BigDecimal borrowAmount;
        long createDaysAgo;
        /** "1" granted, "0" refused. */
        String status;
        String failReason;
        String bankName;
        String cardNo;
        int paidBills;
        /** Bills and the monthly rate of this loan; the rules' when the seed leaves them out. */
        int terms;
        BigDecimal monthlyRate;
        transient LocalDate created;
        transient List<Bill> bills = new ArrayList<>();
        transient List<Repayment> repayments = new ArrayList<>();
    }

    static final class Seed {
        Rules rules;
        List<Loan> loans;
        List<Map<String, Object>> agreements;
        List<Map<String, Object>> assignments;
    }

    private static final int PAGE = 10;
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Store store;
    private final Rules rules;
    private final List<Loan> loans = new ArrayList<>();
    private final List<Map<String, Object>> agreements;
    private final List<Map<String, Object>> assignments;
    private final Map<Long, Long> lastApply = new HashMap<>();
    private int nextApplyId;

    public LoanService(Store store) {
        this.store = store;
        Seed seed = store.load("loans.json", Seed.class);
        rules = seed.rules;
        agreements = seed.agreements;
        assignments = seed.assignments;
        LocalDate today = LocalDate.now(ZONE);
        for (Loan l : seed.loans) {
            l.created = today.minusDays(l.createDaysAgo);
            l.terms = l.terms == 0 ? rules.terms : l.terms;
            l.monthlyRate = l.monthlyRate == null ? rules.monthlyRate : l.monthlyRate;
            l.bills = new ArrayList<>();
            l.repayments = new ArrayList<>();
            if ("1".equals(l.status)) {
                makeBills(l);
                for (int i = 0; i < l.paidBills; i++) {
                    Bill b = l.bills.get(i);
                    b.paid = true;
                    Repayment r = new Repayment();
                    r.time = millis(b.repayDate);
                    r.principal = b.principal;
                    r.interest = termInterest(l);
                    l.repayments.add(r);
                }
            }
            loans.add(l);
            nextApplyId = Math.max(nextApplyId, l.applyId + 1);
        }
        for (Customer c : store.customers.values()) {
            updateSurplus(c);
        }
    }

    @Override
    public void register(Routes routes) {
        routes.code("13", this::availableCredit);
        routes.code("09", this::apply);
        routes.code("06", this::owedLoans);
        routes.code("07", this::billDetails);
        routes.code("08", this::payBill);
        routes.code("10", this::repaymentInfo);
        routes.code("11", this::interestQuote);
        routes.code("12", this::repayNow);
        routes.code("50", this::partQuote);
        routes.code("51", this::partRepay);
        routes.code("03", this::applications);
        routes.code("04", this::repayments);
        routes.cdo("ToubiaoQueryService", "getAgreeMentInfo", this::agreement);
        routes.cdo("ToubiaoQueryService", "getLendAssignmentInfo", this::assignment);
        routes.raw("POST", "/agreement/invest.html", r -> agreementPage(r, "投资协议"));
        routes.raw("POST", "/agreement/assignment.html", r -> agreementPage(r, "债权转让协议"));
    }

    // ---- B requests ----

    Object availableCredit(Routes.CodeCall call) {
        JsonObject o = new JsonObject();
        o.addProperty("surplusAmount", surplus(call.user()));
        return o;
    }

    Object apply(Routes.CodeCall call) {
        Customer c = call.user();
        if (!"1".equals(c.state) && !"2".equals(c.state)) {
            throw new CodeError("444", "账户未授信");
        }
        BigDecimal amount = amount(call, "borrowAmount");
        if (amount.compareTo(rules.minAmount) < 0 || amount.compareTo(rules.maxAmount) > 0
                || amount.remainder(BigDecimal.valueOf(100)).signum() != 0) {
            throw new CodeError("0X040", "借款金额须在" + rules.minAmount + "至" + rules.maxAmount + "元之间，且为100的整数倍");
        }
        if (amount.compareTo(surplus(c)) > 0) {
            throw new CodeError("0X040", "借款金额不能大于可用额度");
        }
        Long last = lastApply.get(c.customerId);
        long now = System.currentTimeMillis();
        if (last != null && now - last < rules.applyIntervalSeconds * 1000L) {
            throw new CodeError("0X040", "两次借款申请须间隔" + rules.applyIntervalSeconds + "秒，请稍后再试");
        }
        grant(c, amount, rules.terms, rules.monthlyRate);
        lastApply.put(c.customerId, now);
        JsonObject o = new JsonObject();
        o.addProperty("surplusAmount", surplus(c));
        return o;
    }

    Object owedLoans(Routes.CodeCall call) {
        Customer c = call.user();
        List<Object> rows = new ArrayList<>();
        for (Loan l : loansOf(c)) {
            if (owed(l).signum() == 0) {
                continue;
            }
            Bill next = nextUnpaid(l);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("applyId", l.applyId);
            row.put("createDate", String.valueOf(millis(l.created)));
            row.put("dueRepayDate", String.valueOf(millis(next.repayDate)));
            row.put("residueDays", String.valueOf(ChronoUnit.DAYS.between(today(), next.repayDate)));
            row.put("repayAmount", owed(l).toPlainString());
            row.put("bankCardNo", l.cardNo);
            row.put("bankName", l.bankName);
            rows.add(row);
        }
        return page(rows, call);
    }

    Object billDetails(Routes.CodeCall call) {
        Customer c = call.user();
        Loan l = loan(c, call);
        List<Object> rows = new ArrayList<>();
        for (Bill b : l.bills) {
            if (b.paid) {
                continue;
            }
            long days = overdueDays(b);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("applyId", l.applyId);
            row.put("customerId", c.customerId);
            row.put("realName", profile(c, "realName"));
            row.put("bankCardNo", l.cardNo);
            row.put("borrowAmount", l.borrowAmount.toPlainString());
            row.put("borrowDate", String.valueOf(millis(l.created)));
            row.put("repayAmount", b.principal.toPlainString());
            row.put("repayDate", String.valueOf(millis(b.repayDate)));
            row.put("overdueDays", String.valueOf(days));
            row.put("overdueServerMoney", days > 0 ? charge(b, rules.overdueServerRate, days).toPlainString() : null);
            row.put("interest", termInterest(l).toPlainString());
            row.put("penaltyAmount", charge(b, rules.penaltyRate, days).toPlainString());
            row.put("punitiveAmount", charge(b, rules.punitiveRate, days).toPlainString());
            rows.add(row);
        }
        if (rows.isEmpty()) {
            throw new CodeError(CodeError.NO_RECORDS, "没有还款记录");
        }
        return rows;
    }

    Object payBill(Routes.CodeCall call) {
        Customer c = call.user();
        Loan l = loan(c, call);
        Bill b = nextUnpaid(l);
        if (b == null || b.repayDate.isAfter(today())) {
            throw new CodeError("0X040", "该账单未到还款日");
        }
        long days = overdueDays(b);
        Repayment r = new Repayment();
        r.time = System.currentTimeMillis();
        r.principal = b.principal;
        r.interest = termInterest(l);
        r.punishment = charge(b, rules.penaltyRate, days).add(charge(b, rules.punitiveRate, days));
        r.overdueServer = days > 0 ? charge(b, rules.overdueServerRate, days) : BigDecimal.ZERO;
        r.overdueDays = days;
        b.paid = true;
        l.repayments.add(r);
        updateSurplus(c);
        return null;
    }

    Object repaymentInfo(Routes.CodeCall call) {
        Customer c = call.user();
        Loan l = loan(c, call);
        JsonObject o = new JsonObject();
        o.addProperty("applyId", String.valueOf(l.applyId));
        o.addProperty("customerId", String.valueOf(c.customerId));
        o.addProperty("laveMoney", owed(l).toPlainString());
        o.addProperty("principal", l.borrowAmount.toPlainString());
        return o;
    }

    Object interestQuote(Routes.CodeCall call) {
        Customer c = call.user();
        Loan l = loan(c, call);
        BigDecimal amount = repayAmount(call, l);
        JsonObject o = new JsonObject();
        o.addProperty("applyId", String.valueOf(l.applyId));
        o.addProperty("repayAmount", amount.toPlainString());
        o.addProperty("is_interest", !hasDueBill(l));
        o.addProperty("interest", earlyInterest(l, amount, today()).toPlainString());
        return o;
    }

    Object repayNow(Routes.CodeCall call) {
        Customer c = call.user();
        Loan l = loan(c, call);
        BigDecimal amount = repayAmount(call, l);
        if (hasDueBill(l)) {
            throw new CodeError("0X040", "请先在账单明细中还清到期的账单");
        }
        Repayment r = new Repayment();
        r.interest = earlyInterest(l, amount, today());
        repayEarly(c, l, amount, r);
        return null;
    }

    Object partQuote(Routes.CodeCall call) {
        Customer c = call.user();
        Loan l = loan(c, call);
        BigDecimal amount = repayAmount(call, l);
        if (amount(call, "preAmount").compareTo(owed(l)) != 0 || amount(call, "totalAmount").compareTo(l.borrowAmount) != 0) {
            throw new CodeError(CodeError.BAD_REQUEST, "借款金额或待还金额与记录不符");
        }
        LocalDate agreed = agreedDate(call);
        JsonObject o = new JsonObject();
        o.addProperty("repayAmount", amount);
        o.addProperty("interest", earlyInterest(l, amount, agreed));
        o.addProperty("breachMoney", breach(amount));
        return o;
    }

    Object partRepay(Routes.CodeCall call) {
        Customer c = call.user();
        Loan l = loan(c, call);
        BigDecimal amount = repayAmount(call, l);
        LocalDate agreed = agreedDate(call);
        BigDecimal interest = earlyInterest(l, amount, agreed);
        BigDecimal breach = breach(amount);
        if (amount(call, "interest").compareTo(interest) != 0 || amount(call, "breachMoney").compareTo(breach) != 0) {
            throw new CodeError("0X040", "还款报价已变化，请重新提交");
        }
        Repayment r = new Repayment();
        r.interest = interest;
        r.breach = breach;
        repayEarly(c, l, amount, r);
        return null;
    }

    Object applications(Routes.CodeCall call) {
        Customer c = call.user();
        List<Object> rows = new ArrayList<>();
        for (Loan l : loansOf(c)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("applyId", l.applyId);
            row.put("id", String.valueOf(l.applyId));
            row.put("apply_status", "1".equals(l.status) ? "申请成功" : "申请失败");
            row.put("failReason", l.failReason);
            row.put("bankName", l.bankName);
            row.put("borrowAmount", l.borrowAmount);
            row.put("card_no", l.cardNo);
            row.put("startDate", l.created.toString());
            row.put("endDate", l.created.plusDays((long) rules.termDays * l.terms).toString());
            rows.add(row);
        }
        return page(rows, call);
    }

    Object repayments(Routes.CodeCall call) {
        Customer c = call.user();
        Loan l = loan(c, call);
        List<Object> rows = new ArrayList<>();
        for (int i = l.repayments.size() - 1; i >= 0; i--) {
            Repayment r = l.repayments.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("principal_money", r.principal.toPlainString());
            row.put("interest_money", r.interest.toPlainString());
            row.put("punishment_money", r.punishment.toPlainString());
            row.put("break_contract_money", r.breach.toPlainString());
            row.put("repay_status", "还款成功");
            row.put("failure_reason", "");
            row.put("time", TIME.format(Instant.ofEpochMilli(r.time).atZone(ZONE)));
            row.put("overdue_server_money", r.overdueServer.toPlainString());
            row.put("overdue_days", String.valueOf(r.overdueDays));
            rows.add(row);
        }
        return page(rows, call);
    }

    /** A granted loan of amount to the customer's card, paid back in terms bills at the monthly rate. */
    Loan grant(Customer c, BigDecimal amount, int terms, BigDecimal monthlyRate) {
        Loan l = new Loan();
        l.applyId = nextApplyId++;
        l.customerId = c.customerId;
        l.borrowAmount = amount;
        l.created = LocalDate.now(ZONE);
        l.status = "1";
        l.bankName = bankName(c);
        l.cardNo = profile(c, "bankCardNo");
        l.terms = terms;
        l.monthlyRate = monthlyRate;
        makeBills(l);
        loans.add(l);
        updateSurplus(c);
        return l;
    }

    /**
     * {borrowed, repaid principal, loans, repayments} of the granted loans of the customer, or of
     * every customer when c is null.
     */
    BigDecimal[] figures(Customer c) {
        BigDecimal borrowed = BigDecimal.ZERO;
        BigDecimal repaid = BigDecimal.ZERO;
        int count = 0;
        int repayments = 0;
        for (Loan l : loans) {
            if ("1".equals(l.status) && (c == null || l.customerId == c.customerId)) {
                borrowed = borrowed.add(l.borrowAmount);
                count++;
                for (Repayment r : l.repayments) {
                    repaid = repaid.add(r.principal);
                    repayments++;
                }
            }
        }
        return new BigDecimal[] { borrowed, repaid, BigDecimal.valueOf(count), BigDecimal.valueOf(repayments) };
    }

    // ---- A transactions (agreements of the lender account) ----

    void agreement(Routes.CdoCall call) {
        agreementOf(call, agreements, "lMatchRelationId", "lLenderId");
    }

    void assignment(Routes.CdoCall call) {
        agreementOf(call, assignments, "lId", "lUserId");
    }

    private void agreementOf(Routes.CdoCall call, List<Map<String, Object>> list, String key, String owner) {
        Customer c = call.user();
        String id = call.in.getString(key);
        for (Map<String, Object> a : list) {
            if (String.valueOf(((Number) a.get(key)).longValue()).equals(id)
                    && ((Number) a.get(owner)).longValue() == c.customerId) {
                for (Map.Entry<String, Object> e : a.entrySet()) {
                    if (e.getValue() instanceof Number) {
                        Number n = (Number) e.getValue();
                        if (e.getKey().startsWith("d")) {
                            call.out.putDouble(e.getKey(), n.doubleValue());
                        } else {
                            call.out.putLong(e.getKey(), n.longValue());
                        }
                    } else {
                        call.out.putString(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                return;
            }
        }
        throw new CdoError(CdoError.REFUSED, "协议不存在");
    }

    /** The fields of a posted agreement shown on its page, with their labels; amounts are fen. */
    private static final String[][] AGREEMENT_FIELDS = { { "strBorrowIntentName", "借款名称" }, { "strBorrowerName", "借款人" },
            { "strUndertakerName", "受让人" }, { "lAmount", "出借金额" }, { "lUndertakeAmount", "转让金额" },
            { "nTermCount", "期数" }, { "nLeftTerm", "剩余期数" }, { "dYearRate", "年利率" }, { "dtStart", "起息日" },
            { "dtAssign", "转让日" } };

    String agreementPage(Request r, String title) {
        Cdo a;
        try {
            a = Cdo.fromXml(r.param("data"));
        } catch (RuntimeException e) {
            return FinanceService.page(title, "<p>协议内容有误</p>");
        }
        StringBuilder body = new StringBuilder("<table>\n");
        for (String[] f : AGREEMENT_FIELDS) {
            String v = a.getString(f[0]);
            if (v == null) {
                continue;
            }
            if (f[0].endsWith("Amount")) {
                v = BigDecimal.valueOf(Long.parseLong(v.trim()), 2).toPlainString() + " 元";
            } else if (f[0].equals("dYearRate")) {
                v = new BigDecimal(v.trim()).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
            }
            body.append("<tr><td>").append(f[1]).append("</td><td>").append(Cdo.escape(v)).append("</td></tr>\n");
        }
        return FinanceService.page(title, body + "</table>");
    }

    // ---- the arithmetic ----

    private void makeBills(Loan l) {
        BigDecimal each = l.borrowAmount.divide(BigDecimal.valueOf(l.terms), 2, RoundingMode.DOWN);
        BigDecimal rest = l.borrowAmount;
        for (int i = 1; i <= l.terms; i++) {
            Bill b = new Bill();
            b.repayDate = l.created.plusDays((long) rules.termDays * i);
            b.principal = b.termPrincipal = i == l.terms ? rest : each;
            rest = rest.subtract(b.principal);
            l.bills.add(b);
        }
    }

    /** Early repayment: the principal comes off the last bills first. */
    private void repayEarly(Customer c, Loan l, BigDecimal amount, Repayment r) {
        BigDecimal left = amount;
        for (int i = l.bills.size() - 1; i >= 0 && left.signum() > 0; i--) {
            Bill b = l.bills.get(i);
            if (b.paid) {
                continue;
            }
            BigDecimal take = left.min(b.principal);
            b.principal = b.principal.subtract(take);
            left = left.subtract(take);
            if (b.principal.signum() == 0) {
                b.paid = true;
            }
        }
        r.time = System.currentTimeMillis();
        r.principal = amount;
        l.repayments.add(r);
        updateSurplus(c);
    }

    private BigDecimal repayAmount(Routes.CodeCall call, Loan l) {
        BigDecimal amount = amount(call, "repayAmount");
        if (amount.signum() <= 0 || amount.remainder(BigDecimal.valueOf(100)).signum() != 0) {
            throw new CodeError(CodeError.BAD_REQUEST, "还款金额须为100的整数倍");
        }
        if (amount.compareTo(owed(l)) > 0) {
            throw new CodeError(CodeError.BAD_REQUEST, "还款金额不能大于待还金额");
        }
        return amount;
    }

    /** Interest on amount from the last due date (or the loan's start) to the day it is repaid. */
    private BigDecimal earlyInterest(Loan l, BigDecimal amount, LocalDate until) {
        LocalDate from = l.created;
        for (Bill b : l.bills) {
            if (!b.repayDate.isAfter(today())) {
                from = b.repayDate;
            }
        }
        long days = Math.max(0, ChronoUnit.DAYS.between(from, until));
        return amount.multiply(l.monthlyRate).multiply(BigDecimal.valueOf(days))
                .divide(BigDecimal.valueOf(rules.termDays), 2, RoundingMode.HALF_UP);
    }

    private BigDecimal breach(BigDecimal amount) {
        return amount.multiply(rules.breachRate).setScale(2, RoundingMode.HALF_UP);
    }

    BigDecimal termInterest(Loan l) {
        return l.borrowAmount.multiply(l.monthlyRate).setScale(2, RoundingMode.HALF_UP);
    }

    private BigDecimal charge(Bill b, BigDecimal rate, long days) {
        return b.principal.multiply(rate).multiply(BigDecimal.valueOf(days)).setScale(2, RoundingMode.HALF_UP);
    }

    private long overdueDays(Bill b) {
        return Math.max(0, ChronoUnit.DAYS.between(b.repayDate, today()));
    }

    private boolean hasDueBill(Loan l) {
        Bill b = nextUnpaid(l);
        return b != null && !b.repayDate.isAfter(today());
    }

    private Bill nextUnpaid(Loan l) {
        for (Bill b : l.bills) {
            if (!b.paid) {
                return b;
            }
        }
        return null;
    }

    private BigDecimal owed(Loan l) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Bill b : l.bills) {
            if (!b.paid) {
                sum = sum.add(b.principal);
            }
        }
        return sum;
    }

    BigDecimal surplus(Customer c) {
        BigDecimal line = new BigDecimal(profile(c, "lineCredit").isEmpty() ? "0" : profile(c, "lineCredit"));
        for (Loan l : loansOf(c)) {
            line = line.subtract(owed(l));
        }
        return line.max(BigDecimal.ZERO);
    }

    /** Keeps the UserBean's surplusAmount (sent at log-in) equal to what is available. */
    private void updateSurplus(Customer c) {
        c.profile.addProperty("surplusAmount", surplus(c));
    }

    private List<Loan> loansOf(Customer c) {
        List<Loan> list = new ArrayList<>();
        for (int i = loans.size() - 1; i >= 0; i--) {
            if (loans.get(i).customerId == c.customerId) {
                list.add(loans.get(i));
            }
        }
        return list;
    }

    private Loan loan(Customer c, Routes.CodeCall call) {
        String id = call.string("applyId");
        for (Loan l : loansOf(c)) {
            if (String.valueOf(l.applyId).equals(id) && "1".equals(l.status)) {
                return l;
            }
        }
        throw new CodeError(CodeError.BAD_REQUEST, "借款不存在");
    }

    private static Object page(List<Object> rows, Routes.CodeCall call) {
        String begin = call.string("beginIndex");
        int from = begin == null ? 0 : Integer.parseInt(begin);
        if (from >= rows.size()) {
            throw new CodeError(CodeError.NO_RECORDS, "没有数据了");
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    private static BigDecimal amount(Routes.CodeCall call, String name) {
        try {
            return new BigDecimal(call.string(name));
        } catch (RuntimeException e) {
            throw new CodeError(CodeError.BAD_REQUEST, "金额有误");
        }
    }

    private static LocalDate agreedDate(Routes.CodeCall call) {
        try {
            return LocalDate.parse(call.string("agreedRepaymentDate"));
        } catch (RuntimeException e) {
            throw new CodeError(CodeError.BAD_REQUEST, "约定还款日有误");
        }
    }

    private static String profile(Customer c, String name) {
        return c.profile.has(name) && !c.profile.get(name).isJsonNull() ? c.profile.get(name).getAsString() : "";
    }

    /** The bank of the customer's card, as the latest loan to it names it. */
    private String bankName(Customer c) {
        List<Loan> list = loansOf(c);
        return list.isEmpty() ? "" : list.get(0).bankName;
    }

    private static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    private static long millis(LocalDate d) {
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }
}
