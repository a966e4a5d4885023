/*
 * Stand-in for the app's servers (see C2cServer): the state, in memory, seeded from the JSON
 * files of stubs/server/data (system property c2c.server.data names another folder). Areas keep
 * their own state in their own class and read their seed through load().
 */
package c2cserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public static final class Session {
        public final String id;
        /** The logged-in customer, or null before doLogin. */
        public final Customer customer;

        Session(String id, Customer customer) {
            this.id = id;
            this.customer = customer;
        }
    }

    /** A red packet share robbed by a mobile (RedPacketDetailOperService). */
    public static final class RedPacketDetail {
        public long lRedPacketId;
        /** The mobile that robbed this share. */
        public String receiverMobile;
        /** The sender. */
        public String strUserRealName;
        public String strMobilePhone;
        public long lRedAmount;
        public String dtRobTime;
        public String strRedContent;
        public String url;
        /** 0 unclaimed, 1 added to the consumption account. */
        public int nIncomeState;
    }

    static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    final Path dataDir;
    public final Map<Long, Customer> customers = new LinkedHashMap<>();
    public final List<RedPacketDetail> redPacketDetails;
    /** The latest versions VersionService answers (seed data/version.json). */
    public final com.google.gson.JsonObject version;
    private final Map<String, Session> sessions = new HashMap<>();
    /** mobile -> the last SMS text sent to it (the More tab's codes and the card gateway's). */
    public final Map<String, String> smsOutbox = new HashMap<>();

    Store(Path dataDir) {
        this.dataDir = dataDir;
        List<Customer> seed = load("customers.json", new TypeToken<List<Customer>>() {}.getType());
        for (Customer c : seed) {
            c.passwordHash = Crypto.md5(c.salt + Crypto.md5(c.password));
            c.password = null;
            customers.put(c.customerId, c);
        }
        redPacketDetails = load("redpackets.json", new TypeToken<List<RedPacketDetail>>() {}.getType());
        version = load("version.json", com.google.gson.JsonObject.class);
    }

    static Path defaultDataDir() {
        return Paths.get(System.getProperty("c2c.server.data", "stubs/server/data"));
    }

    /** Reads a seed file of the data folder with Gson. */
    public <T> T load(String file, Type type) {
        try {
            return GSON.fromJson(Files.readString(dataDir.resolve(file), StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new IllegalStateException("seed file missing: " + dataDir.resolve(file).toAbsolutePath(), e);
        }
    }

    public Customer customer(long customerId) {
        return customers.get(customerId);
    }

    public Customer customerByMobile(String mobile) {
        for (Customer c : customers.values()) {
            if (c.mobile.equals(mobile)) {
                return c;
            }
        }
        return null;
    }

    public List<RedPacketDetail> redPacketsOf(String mobile) {
        List<RedPacketDetail> list = new ArrayList<>();
        for (RedPacketDetail d : redPacketDetails) {
            if (d.receiverMobile.equals(mobile)) {
                list.add(d);
            }
        }
        return list;
    }

    public Session newSession(Customer customer) {
        Session s = new Session(randomHex(16), customer);
        sessions.put(s.id, s);
        return s;
    }

    public Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
