/*
 * Stand-in for the app's servers (see C2cServer): red packets ("达赏").
 *   A RedPacketDetailOperService.addUserMoney {userId, mobile}: every unclaimed share that mobile
 *     robbed goes to the user's consumption account -> {lAmount (fen), nCount}
 */
package c2cserver;

public class RedPacketService implements Routes.Area {
    private final Store store;

    public RedPacketService(Store store) {
        this.store = store;
    }

    @Override
    public void register(Routes routes) {
        routes.cdo("RedPacketDetailOperService", "addUserMoney", this::addUserMoney);
    }

    void addUserMoney(Routes.CdoCall call) {
        Customer c = call.user();
        if (!String.valueOf(c.customerId).equals(call.in.getString("userId")) || !c.mobile.equals(call.in.getString("mobile"))) {
            throw new CdoError(CdoError.REFUSED, "用户信息不符");
        }
        long amount = 0;
        int count = 0;
        for (Store.RedPacketDetail d : store.redPacketsOf(c.mobile)) {
            if (d.nIncomeState == 0) {
                d.nIncomeState = 1;
                amount += d.lRedAmount;
                count++;
            }
        }
        c.consumeMoney += amount;
        call.out.putLong("lAmount", amount);
        call.out.putInt("nCount", count);
        call.text = count == 0 ? "没有可领取的达赏" : "领取成功";
    }
}
