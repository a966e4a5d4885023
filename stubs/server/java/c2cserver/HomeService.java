/*
 * Stand-in for the app's servers (see C2cServer): the Home tab and the credit info, seeded from
 * data/home.json (banner groups) and data/files (the banner pictures).
 *   A AdvertisementService.getWhellADInfo {strAdId} -> cdosAD[]{strImageUrl} (paths under /files)
 *   E GET /files/<path of a banner> -> the picture
 *   A TransDataService.selelctWholeHistory -> {cusNum, borrowPerson{all_amount_num, all_amount_count}, repaymentCount},
 *     computed from the customers and the loan ledger (LoanService)
 *   E GET /datashow/index.html -> the big-screen page with the same figures
 *   D2 POST /customer_regist_addInfor.shtml {customer_id, customerName, cardNo, bankNo, bankName, subbranch_name,
 *     province, city} -> {ret_code, ret_reason, state}: stores the credit info of a customer in state 4 and moves
 *     the customer to 3 (under review); the card becomes the Mine account's bank card, in review (MyselfService)
 */
package c2cserver;

import com.google.gson.reflect.TypeToken;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeService implements Routes.Area {
    /** The customer's state before the credit info is in, and the one after. */
    static final String STATE_MUST_COMPLETE = "4";
    static final String STATE_UNDER_REVIEW = "3";
    private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    private static final String ID_CHECK_CODES = "10X98765432";

    static final class Seed {
        Map<String, List<String>> ads = new HashMap<>();
    }

    private final Store store;
    private final Seed seed;
    private final LoanService loans;
    private final MyselfService myself;

    public HomeService(Store store, LoanService loans, MyselfService myself) {
        this.store = store;
        this.seed = store.load("home.json", new TypeToken<Seed>() {}.getType());
        this.loans = loans;
        this.myself = myself;
    }

    @Override
    public void register(Routes routes) {
        routes.cdo("AdvertisementService", "getWhellADInfo", this::ads);
        for (List<String> group : seed.ads.values()) {
            for (String path : group) {
                routes.raw("GET", "/files" + path, r -> Files.readAllBytes(store.dataDir.resolve("files" + path)));
            }
        }
        routes.cdo("TransDataService", "selelctWholeHistory", this::wholeHistory);
        routes.raw("GET", "/datashow/index.html", r -> bigScreenPage());
        routes.signedPost("/customer_regist_addInfor.shtml", Routes.Sign.D2, this::addCreditInfo);
    }

    void ads(Routes.CdoCall call) {
        List<String> group = seed.ads.get(call.in.getString("strAdId"));
        if (group == null) {
            throw new CdoError(CdoError.REFUSED, "广告位不存在");
        }
        List<Cdo> ads = new ArrayList<>();
        for (String path : group) {
            ads.add(new Cdo().putString("strImageUrl", path));
        }
        call.out.putCdos("cdosAD", ads);
    }

    void wholeHistory(Routes.CdoCall call) {
        BigDecimal[] all = loans.figures(null);
        call.out.putLong("cusNum", store.customers.size());
        call.out.putCdo("borrowPerson", new Cdo()
                .putDouble("all_amount_num", all[0].doubleValue())
                .putLong("all_amount_count", all[2].longValue()));
        call.out.putLong("repaymentCount", all[3].longValue());
    }

    String bigScreenPage() {
        BigDecimal[] all = loans.figures(null);
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>平台数据</title></head><body>\n"
                + "<h1>平台数据统计</h1>\n<table>\n"
                + "<tr><td>客户数量</td><td>" + store.customers.size() + " 人</td></tr>\n"
                + "<tr><td>借款交易额</td><td>" + all[0].setScale(2).toPlainString() + " 元</td></tr>\n"
                + "<tr><td>借款笔数</td><td>" + all[2] + " 笔</td></tr>\n"
                + "<tr><td>还款笔数</td><td>" + all[3] + " 笔</td></tr>\n"
                + "</table>\n</body></html>\n";
    }

    Object addCreditInfo(Request r) {
        Map<String, String> reply = new HashMap<>();
        reply.put("ret_code", "0001");
        Customer c = null;
        try {
            c = store.customer(Long.parseLong(r.form.getOrDefault("customer_id", "")));
        } catch (NumberFormatException e) {
            // no such customer
        }
        String[] fields = { "customerName", "cardNo", "bankNo", "bankName", "subbranch_name", "province", "city" };
        String cardNo = r.form.getOrDefault("cardNo", "");
        String bankNo = r.form.getOrDefault("bankNo", "");
        if (c == null) {
            reply.put("ret_reason", "客户不存在");
            return reply;
        }
        for (String f : fields) {
            if (r.form.getOrDefault(f, "").trim().isEmpty()) {
                reply.put("ret_reason", "授信信息不完整");
                return reply;
            }
        }
        if (!validIdCard(cardNo)) {
            reply.put("ret_reason", "身份证号码无效");
        } else if (!bankNo.matches("\\d{16}|\\d{18}|\\d{19}")) {
            reply.put("ret_reason", "银行卡号有误");
        } else if (!STATE_MUST_COMPLETE.equals(c.state)) {
            reply.put("ret_reason", "授信信息已提交，无需重复提交");
        } else {
            c.profile.addProperty("realName", r.form.get("customerName"));
            c.profile.addProperty("thirdName", r.form.get("customerName"));
            c.profile.addProperty("card_no", cardNo);
            c.profile.addProperty("subbranchName", r.form.get("subbranch_name"));
            myself.reviewCard(c, r.form);
            c.state = STATE_UNDER_REVIEW;
            reply.put("ret_code", "0000");
            reply.put("ret_reason", "提交成功");
            reply.put("state", c.state);
        }
        return reply;
    }

    /** 18 digits with the check character of GB 11643, or the 15-digit form with a real month and day. */
    static boolean validIdCard(String id) {
        if (id.matches("\\d{17}[0-9Xx]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
        }
        return id.matches("[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}");
    }
}
