/*
 * Stand-in for the app's servers (see C2cServer): red packets ("达赏"), amounts in fen. A packet
 * (seeded from data/redpacket-packets.json) is split into its count of shares when created; each
 * share robbed through the packet's share link becomes a Store.RedPacketDetail of the robbing
 * mobile (seeded from data/redpackets.json), which its owner then claims into the consumption
 * account. Status of a packet: 0 unpaid, 1 paid, 2 being robbed, 3 all robbed (closed), 4 expired.
 *   A RedPacketOperateService.createRedPacketInfo {lUserId, strUserName, lRedAmount, nRedCount, strRedContent}
 *     -> {lId, url}
 *   A RedPacketOperateService.pay {user_name, totalAmount, totalMoney, lId, payPassword (md5), lUserId}
 *     -> nCode 1 paid, 0 already paid, 2 no such user, 3 balance too low, -3 wrong pay password,
 *        -4 no pay password set
 *   A RedPacketOperateService.checkRedpacketStatus {lUserId} -> 0 when the user sent or robbed a packet
 *   A RedPacketQueryService.getSentRedPacketList {strUserName, nPageIndex (offset), nPageSize}
 *     -> {totalAmount, totalMoney, cdosRedPacketList[{redPacketId, money, amount, status, date, content, url}]}
 *   A RedPacketQueryService.findRedPacketDetail {redPacketId} -> cdoRedPacketDetail {amount, money, date}
 *   A RedPacketQueryService.receiveRedPacketList / getRobRedPacketList {redPacketId, nPageIndex, nPageSize}
 *     -> cdosRedPacketList / cdosRobRedPacketList [{name (customers only), phone, money, date}]; -3 none
 *   A RedPacketQueryService.findRPAmountMoney {redPacketId} -> cdoRedPacketAmountMoney {amount, money} robbed so far
 *   A RedPacketDetailOperService.getDetailByMobile {mobile, nPageIndex, nPageSize}
 *     -> {totalNumber, userStatus (0 no real name), totalMoney, list[...]}
 *   A RedPacketDetailOperService.addUserMoney {userId, mobile[, lRedPacketId]}: the unclaimed share of
 *     that packet (without a packet id: every unclaimed share, as at log-in) goes to the consumption
 *     account -> {lAmount, nCount}
 *   GET /redpacket/rob?id=[&mobile=] the share link: without mobile the packet's state, with it one share
 */
package c2cserver;

import com.google.gson.reflect.TypeToken;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RedPacketService implements Routes.Area {
    /** A packet as its sender created it. */
    static final class Packet {
        long id;
        long lUserId;
        String senderMobile;
        String senderName;
        long money;
        int count;
        String content;
        String date;
        int status;
        /** The shares not robbed yet. */
        List<Long> shares = new ArrayList<>();
    }

    static final int MIN_SHARE = 100;
    static final long MAX_MONEY = 1000000;

    private final Store store;
    private final Map<Long, Packet> packets = new LinkedHashMap<>();
    private final Random random = new Random();

    public RedPacketService(Store store) {
        this.store = store;
        List<Packet> seed = store.load("redpacket-packets.json", new TypeToken<List<Packet>>() {}.getType());
        for (Packet p : seed) {
            packets.put(p.id, p);
        }
    }

    @Override
    public void register(Routes routes) {
        routes.cdo("RedPacketOperateService", "createRedPacketInfo", this::create);
        routes.cdo("RedPacketOperateService", "pay", this::pay);
        routes.cdo("RedPacketOperateService", "checkRedpacketStatus", this::checkStatus);
        routes.cdo("RedPacketQueryService", "getSentRedPacketList", this::sentList);
        routes.cdo("RedPacketQueryService", "findRedPacketDetail", this::detail);
        routes.cdo("RedPacketQueryService", "receiveRedPacketList", call -> robList(call, "cdosRedPacketList"));
        routes.cdo("RedPacketQueryService", "getRobRedPacketList", call -> robList(call, "cdosRobRedPacketList"));
        routes.cdo("RedPacketQueryService", "findRPAmountMoney", this::amountMoney);
        routes.cdo("RedPacketDetailOperService", "getDetailByMobile", this::detailByMobile);
        routes.cdo("RedPacketDetailOperService", "addUserMoney", this::addUserMoney);
        routes.raw("GET", "/redpacket/rob", this::rob);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String url(long id) {
        return "http://127.0.0.1:" + C2cServer.port() + "/redpacket/rob?id=" + id;
    }

    private Packet packet(Routes.CdoCall call, String field) {
        Packet p = packets.get(call.in.getLong(field));
        if (p == null) {
            throw new CdoError(-5, "达赏不存在");
        }
        return p;
    }

    /** Splits money into count random shares of at least MIN_SHARE that add up to money. */
    List<Long> split(long money, int count) {
        List<Long> shares = new ArrayList<>();
        long left = money - (long) MIN_SHARE * count;
        for (int i = 0; i < count; i++) {
            long extra = i == count - 1 ? left : (long) (random.nextDouble() * 2 * left / (count - i));
            extra = Math.min(extra, left);
            shares.add(MIN_SHARE + extra);
            left -= extra;
        }
        return shares;
    }

    void create(Routes.CdoCall call) {
        Customer c = call.user();
        if (c.customerId != call.in.getLong("lUserId") || !c.mobile.equals(call.in.getString("strUserName"))) {
            throw new CdoError(CdoError.REFUSED, "用户信息不符");
        }
        long money = call.in.getLong("lRedAmount");
        int count = call.in.getInt("nRedCount");
        String content = call.in.getString("strRedContent");
        if (count < 1 || count > 100 || money < (long) MIN_SHARE * count || money > MAX_MONEY) {
            throw new CdoError(CdoError.REFUSED, "达赏个数或金额不符合规则");
        }
        if (content == null || content.trim().isEmpty() || content.length() > 20) {
            throw new CdoError(CdoError.REFUSED, "达赏祝福语长度在20字以内");
        }
        Packet p = new Packet();
        p.id = packets.keySet().stream().mapToLong(Long::longValue).max().orElse(7000) + 1;
        p.lUserId = c.customerId;
        p.senderMobile = c.mobile;
        p.senderName = c.profile.has("realName") ? c.profile.get("realName").getAsString() : "";
        p.money = money;
        p.count = count;
        p.content = content;
        p.date = now();
        p.shares = split(money, count);
        packets.put(p.id, p);
        call.out.putLong("lId", p.id);
        call.out.putString("url", url(p.id));
    }

    void pay(Routes.CdoCall call) {
        call.user();
        Customer c = store.customerByMobile(String.valueOf(call.in.getString("user_name")));
        if (c == null || !String.valueOf(c.customerId).equals(call.in.getString("lUserId"))) {
            throw new CdoError(2, "该用户不存在");
        }
        Packet p = packet(call, "lId");
        if (p.lUserId != c.customerId || p.count != call.in.getInt("totalAmount") || p.money != call.in.getLong("totalMoney")) {
            throw new CdoError(-5, "订单信息不符");
        }
        if (p.status != 0) {
            throw new CdoError(0, "订单已支付");
        }
        if (c.payPassword == null) {
            throw new CdoError(-4, "未设置支付密码");
        }
        if (!Crypto.md5(c.payPassword).equalsIgnoreCase(String.valueOf(call.in.getString("payPassword")))) {
            throw new CdoError(-3, "支付密码错误");
        }
        if (c.consumeMoney < p.money) {
            throw new CdoError(3, "余额不足");
        }
        c.consumeMoney -= p.money;
        p.status = 1;
        // the app reads nCode 1 as paid; a CdoError is how a handler answers a code other than 0
        throw new CdoError(1, "支付成功");
    }

    void checkStatus(Routes.CdoCall call) {
        Customer c = call.user();
        boolean any = !store.redPacketsOf(c.mobile).isEmpty()
                || packets.values().stream().anyMatch(p -> p.lUserId == c.customerId);
        if (!any) {
            throw new CdoError(CdoError.REFUSED, "没有达赏");
        }
    }

    void sentList(Routes.CdoCall call) {
        Customer c = call.user();
        if (!c.mobile.equals(call.in.getString("strUserName"))) {
            throw new CdoError(CdoError.REFUSED, "用户信息不符");
        }
        List<Packet> mine = new ArrayList<>();
        long total = 0;
        for (Packet p : packets.values()) {
            if (p.lUserId == c.customerId) {
                mine.add(0, p);
                total += p.status == 0 ? 0 : p.money;
            }
        }
        List<Cdo> rows = new ArrayList<>();
        for (Packet p : page(mine, call)) {
            rows.add(new Cdo().putLong("redPacketId", p.id).putLong("money", p.money).putInt("amount", p.count)
                    .putInt("status", p.status).putString("date", p.date).putString("content", p.content)
                    .putString("url", url(p.id)));
        }
        call.out.putInt("totalAmount", mine.size());
        call.out.putLong("totalMoney", total);
        call.out.putCdos("cdosRedPacketList", rows);
    }

    static <T> List<T> page(List<T> all, Routes.CdoCall call) {
        int from = Math.max(0, call.in.getInt("nPageIndex"));
        int size = call.in.getInt("nPageSize") <= 0 ? 10 : call.in.getInt("nPageSize");
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    void detail(Routes.CdoCall call) {
        Customer c = call.user();
        Packet p = packet(call, "redPacketId");
        if (p.lUserId != c.customerId) {
            throw new CdoError(-5, "达赏不存在");
        }
        call.out.putCdo("cdoRedPacketDetail", new Cdo().putInt("amount", p.count).putLong("money", p.money).putDateTime("date", p.date));
    }

    private List<Store.RedPacketDetail> robbed(long packetId) {
        List<Store.RedPacketDetail> list = new ArrayList<>();
        for (Store.RedPacketDetail d : store.redPacketDetails) {
            if (d.lRedPacketId == packetId) {
                list.add(d);
            }
        }
        return list;
    }

    void robList(Routes.CdoCall call, String listName) {
        call.user();
        Packet p = packet(call, "redPacketId");
        List<Cdo> rows = new ArrayList<>();
        for (Store.RedPacketDetail d : page(robbed(p.id), call)) {
            Cdo row = new Cdo();
            Customer robber = store.customerByMobile(d.receiverMobile);
            if (robber != null && robber.profile.has("realName") && !robber.profile.get("realName").getAsString().isEmpty()) {
                row.putString("name", robber.profile.get("realName").getAsString());
            }
            rows.add(row.putString("phone", d.receiverMobile).putLong("money", d.lRedAmount).putString("date", d.dtRobTime));
        }
        if (rows.isEmpty()) {
            throw new CdoError(-3, "还没有人抢到达赏");
        }
        call.out.putCdos(listName, rows);
    }

    void amountMoney(Routes.CdoCall call) {
        call.user();
        Packet p = packet(call, "redPacketId");
        long money = 0;
        List<Store.RedPacketDetail> robbed = robbed(p.id);
        for (Store.RedPacketDetail d : robbed) {
            money += d.lRedAmount;
        }
        call.out.putCdo("cdoRedPacketAmountMoney", new Cdo().putInt("amount", robbed.size()).putLong("money", money));
    }

    void detailByMobile(Routes.CdoCall call) {
        Customer c = call.user();
        if (!c.mobile.equals(call.in.getString("mobile"))) {
            throw new CdoError(CdoError.REFUSED, "用户信息不符");
        }
        List<Store.RedPacketDetail> mine = store.redPacketsOf(c.mobile);
        java.util.Collections.reverse(mine);
        long total = 0;
        for (Store.RedPacketDetail d : mine) {
            total += d.lRedAmount;
        }
        List<Cdo> rows = new ArrayList<>();
        for (Store.RedPacketDetail d : page(mine, call)) {
            rows.add(new Cdo().putString("strUserRealName", d.strUserRealName).putString("strMobilePhone", d.strMobilePhone)
                    .putLong("lRedAmount", d.lRedAmount).putString("dtRobTime", d.dtRobTime).putLong("lRedPacketId", d.lRedPacketId)
                    .putString("strRedContent", d.strRedContent).putString("url", url(d.lRedPacketId)).putInt("nIncomeState", d.nIncomeState));
        }
        boolean realName = c.profile.has("realName") && !c.profile.get("realName").getAsString().isEmpty();
        call.out.putInt("totalNumber", mine.size());
        call.out.putInt("userStatus", realName ? 1 : 0);
        call.out.putLong("totalMoney", total);
        call.out.putCdos("list", rows);
    }

    void addUserMoney(Routes.CdoCall call) {
        Customer c = call.user();
        if (!String.valueOf(c.customerId).equals(call.in.getString("userId")) || !c.mobile.equals(call.in.getString("mobile"))) {
            throw new CdoError(CdoError.REFUSED, "用户信息不符");
        }
        boolean one = call.in.has("lRedPacketId");
        long amount = 0;
        int count = 0;
        for (Store.RedPacketDetail d : store.redPacketsOf(c.mobile)) {
            if (d.nIncomeState == 0 && (!one || d.lRedPacketId == call.in.getLong("lRedPacketId"))) {
                d.nIncomeState = 1;
                amount += d.lRedAmount;
                count++;
            }
        }
        if (one && count == 0) {
            throw new CdoError(CdoError.REFUSED, "该达赏已领用");
        }
        c.consumeMoney += amount;
        call.out.putLong("lAmount", amount);
        call.out.putInt("nCount", count);
        call.text = count == 0 ? "没有可领取的达赏" : "领取成功";
    }

    /** The share link: one share for the mobile, once per mobile, while the packet is paid and not closed. */
    Object rob(Request r) {
        Packet p = r.param("id") == null ? null : packets.get(Long.parseLong(r.param("id")));
        if (p == null) {
            return "达赏不存在";
        }
        String mobile = r.param("mobile");
        if (mobile == null) {
            return p.content + " 共" + p.count + "个，剩余" + p.shares.size() + "个";
        }
        if (p.status != 1 && p.status != 2) {
            return p.status == 0 ? "达赏尚未支付" : p.status == 3 ? "达赏已抢完" : "达赏已过期";
        }
        for (Store.RedPacketDetail d : robbed(p.id)) {
            if (d.receiverMobile.equals(mobile)) {
                return "您已抢过该达赏";
            }
        }
        Store.RedPacketDetail d = new Store.RedPacketDetail();
        d.lRedPacketId = p.id;
        d.receiverMobile = mobile;
        d.strUserRealName = p.senderName;
        d.strMobilePhone = p.senderMobile;
        d.lRedAmount = p.shares.remove(0);
        d.dtRobTime = now();
        d.strRedContent = p.content;
        d.url = url(p.id);
        store.redPacketDetails.add(d);
        p.status = p.shares.isEmpty() ? 3 : 2;
        return "抢到" + d.lRedAmount / 100 + "." + String.format("%02d", d.lRedAmount % 100) + "元";
    }
}
